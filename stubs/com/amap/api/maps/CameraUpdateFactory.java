// Stand-in for AMap's map, a native renderer (see README).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
  public static CameraUpdate changeLatLng(LatLng latLng) {
    return new CameraUpdate(latLng, Float.NaN);
  }

  public static CameraUpdate zoomTo(float zoom) {
    return new CameraUpdate(null, zoom);
  }
}
