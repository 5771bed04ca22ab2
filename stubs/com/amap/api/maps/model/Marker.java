// Stand-in for AMap's map, a native renderer (see README). Nothing shows an info window here.
package com.amap.api.maps.model;

import android.graphics.Point;

public class Marker {
  private final MarkerOptions options;
  private Point pixelPosition;

  public Marker(MarkerOptions options) {
    this.options = options;
  }

  public MarkerOptions getOptions() {
    return options;
  }

  public LatLng getPosition() {
    return options.getPosition();
  }

  public String getSnippet() {
    return options.getSnippet();
  }

  public void setSnippet(String snippet) {
    options.snippet(snippet);
  }

  public boolean isInfoWindowShown() {
    return false;
  }

  public void hideInfoWindow() {
  }

  public void setPositionByPixels(int x, int y) {
    // Only records the point, whereas AMap draws the marker fixed at this screen position.
    pixelPosition = new Point(x, y);
  }

  /** The screen point setPositionByPixels pinned the marker to, or null. */
  public Point getPixelPosition() {
    return pixelPosition;
  }
}
