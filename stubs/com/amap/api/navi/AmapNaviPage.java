// Stand-in for AMap's navigation page, a device and renderer (see README). It keeps what it is given.
package com.amap.api.navi;

import android.content.Context;

public class AmapNaviPage {
  private static final AmapNaviPage INSTANCE = new AmapNaviPage();
  private AmapNaviParams params;
  private INaviInfoCallback callback;

  public static AmapNaviPage getInstance() {
    return INSTANCE;
  }

  public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
    // Only keeps the arguments, whereas AMap opens its navigation activity here.
    this.params = params;
    this.callback = callback;
  }

  public AmapNaviParams getParams() {
    return params;
  }

  public INaviInfoCallback getCallback() {
    return callback;
  }
}
