/*
 * Registers the same map view a second time, under the JS name SmoMapView; only getName differs,
 * so both names build the same view with the same props.
 */
package com.reactlibrary.sm_mapview;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * View manager "SmoMapView": the same map view and props as SmoMapTrimViewManager.
 */
public class SmoMapViewManager extends SmoMapTrimViewManager {

  public SmoMapViewManager(ReactApplicationContext reactContext) {
  }

  @Override
  public String getName() {
    return "SmoMapView";
  }
}
