// Stand-in for AMap's search client, whose server can't be reached (see README).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
  private final RegeocodeAddress address;

  public RegeocodeResult(RegeocodeAddress address) {
    this.address = address;
  }

  public RegeocodeAddress getRegeocodeAddress() {
    return address;
  }
}
