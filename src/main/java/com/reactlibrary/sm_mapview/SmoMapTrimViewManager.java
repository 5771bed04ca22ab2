/*
 * Registers the native map view with React Native: React calls createViewInstance once for each
 * mounted SmoMapTrimView component, then calls the matching @ReactProp setter whenever that prop
 * changes, and each setter passes the raw value straight to the view.
 */
package com.reactlibrary.sm_mapview;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * View manager "SmoMapTrimView": creates SmoMapTrimView and hands it the props lat, lon, location
 * and geotype.
 */
public class SmoMapTrimViewManager extends SimpleViewManager<SmoMapTrimView> {

  @Override
  public String getName() {
    return "SmoMapTrimView";
  }

  @Override
  protected SmoMapTrimView createViewInstance(ThemedReactContext reactContext) {
    return new SmoMapTrimView(reactContext);
  }

  /**
   * A lat that JS leaves out or sets to null arrives here as 0.0, which is the default for a
   * double ReactProp.
   */
  @ReactProp(name = "lat")
  public void setLat(SmoMapTrimView view, double lat) {
    view.setLat(lat);
  }

  @ReactProp(name = "lon")
  public void setLon(SmoMapTrimView view, double lon) {
    view.setLon(lon);
  }

  @ReactProp(name = "location")
  public void setLocation(SmoMapTrimView view, String location) {
    view.setLocation(location);
  }

  @ReactProp(name = "geotype")
  public void setGeotype(SmoMapTrimView view, String geotype) {
    view.setGeotype(geotype);
  }
}
