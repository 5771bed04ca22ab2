/*
 * Registers the map native module and three view managers with React Native. The AMap services
 * privacy flags are set to shown and agreed each time the view managers are created, before the
 * map view managers are built.
 */
package com.reactlibrary.sm_mapview;

import com.amap.api.services.core.ServiceSettings;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.reactlibrary.sm_pdf.PdfViewManager;

import java.util.Arrays;
import java.util.List;

public class RNSmMapviewPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(
      new RNSmMapviewModule(reactContext)
    );
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    ServiceSettings.updatePrivacyShow(reactContext, true, true);
    ServiceSettings.updatePrivacyAgree(reactContext, true);
    return Arrays.<ViewManager>asList(
      new SmoMapViewManager(reactContext),
      new SmoMapTrimViewManager(),
      new PdfViewManager()
    );
  }

}
