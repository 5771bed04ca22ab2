/*
 * Exposes the PDF view to React Native: React creates one PdfView per mounted component and calls
 * setPath whenever the path prop changes, passing null when JS clears it.
 */
package com.reactlibrary.sm_pdf;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * View manager "PdfView": creates PdfView and hands it the prop path.
 */
public class PdfViewManager extends SimpleViewManager<PdfView> {

  @Override
  public String getName() {
    return "PdfView";
  }

  @Override
  protected PdfView createViewInstance(ThemedReactContext reactContext) {
    return new PdfView(reactContext);
  }

  @ReactProp(name = "path")
  public void setPath(PdfView view, String path) {
    view.setPath(path);
  }
}
