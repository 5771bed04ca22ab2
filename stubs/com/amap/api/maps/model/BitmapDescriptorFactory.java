// Stand-in for AMap's map, a native renderer (see README).
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDescriptorFactory {
  /** The context of the last MapView made, whose resources hold the drawables. */
  public static Context context;

  public static BitmapDescriptor fromResource(int resourceId) {
    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
    if (bitmap == null) {
      throw new IllegalArgumentException("no drawable " + resourceId);
    }
    return new BitmapDescriptor(bitmap);
  }
}
