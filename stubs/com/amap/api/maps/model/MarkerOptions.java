// Stand-in for AMap's map, a native renderer (see README).
package com.amap.api.maps.model;

public class MarkerOptions {
  private LatLng position;
  private String snippet;
  private BitmapDescriptor icon;

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  public MarkerOptions snippet(String snippet) {
    this.snippet = snippet;
    return this;
  }

  public MarkerOptions icon(BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }

  /**
   * visible, draggable and title ignore their argument here, whereas in AMap they set the marker's
   * options.
   */
  public MarkerOptions visible(boolean visible) {
    return this;
  }

  public MarkerOptions draggable(boolean draggable) {
    return this;
  }

  public MarkerOptions title(String title) {
    return this;
  }

  public LatLng getPosition() {
    return position;
  }

  public String getSnippet() {
    return snippet;
  }

  public BitmapDescriptor getIcon() {
    return icon;
  }
}
