// Stand-in for AMap's map, a native renderer (see README).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
  private final LatLng target;
  private final float zoom;

  /** A null target or a NaN zoom keeps the camera's own. */
  CameraUpdate(LatLng target, float zoom) {
    this.target = target;
    this.zoom = zoom;
  }

  CameraPosition apply(CameraPosition from) {
    return new CameraPosition(target == null ? from.target : target, Float.isNaN(zoom) ? from.zoom : zoom);
  }
}
