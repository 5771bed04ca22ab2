// Stand-in for AMap's map, a native renderer (see README).
package com.amap.api.maps;

public class UiSettings {
  public void setScaleControlsEnabled(boolean enabled) {
  }

  public void setZoomControlsEnabled(boolean enabled) {
  }
}
