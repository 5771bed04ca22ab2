// Stand-in for AMap's search client, whose server can't be reached (see README).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
  private final String formatAddress;

  /**
   * Holds only the formatted address in this stub, while AMap's also gives province, city,
   * district and more.
   */
  public RegeocodeAddress(String formatAddress) {
    this.formatAddress = formatAddress;
  }

  public String getFormatAddress() {
    return formatAddress;
  }
}
