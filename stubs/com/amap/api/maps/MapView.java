// Stand-in for AMap's map, a native renderer (see README).
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;

public class MapView extends FrameLayout {
  private final AMap map = new AMap();

  public MapView(Context context) {
    super(context);
    BitmapDescriptorFactory.context = context;
  }

  /** As on a phone, the map reports itself loaded after onCreate, not at once. */
  public void onCreate(Bundle savedInstanceState) {
    new Handler(Looper.getMainLooper()).post(map::loaded);
  }

  public AMap getMap() {
    return map;
  }

  /**
   * These are empty here, whereas in AMap they drive the map's rendering lifecycle.
   */
  public void onResume() {
  }

  public void onPause() {
  }

  public void onDestroy() {
  }
}
