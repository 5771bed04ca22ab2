/*
 * Checks AMapUtil's conversions against fixed values. baiduCoords moves a point by about +0.006 on
 * each axis, and marsCoords moves it by about −0.006, each checked to 1e-9. A round trip returns
 * only to within 1e-5, so the two are not exact inverses. convertToLatLng copies a LatLonPoint
 * exactly.
 */
package com.reactlibrary.sm_mapview.util;

import static org.junit.Assert.assertEquals;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import org.junit.Test;

public class AMapUtilTest {

  private static void assertLatLng(double latitude, double longitude, LatLng actual, double delta) {
    assertEquals(latitude, actual.latitude, delta);
    assertEquals(longitude, actual.longitude, delta);
  }

  @Test
  public void convertsBetweenBd09AndGcj02() {
    assertLatLng(39.9155730161122, 116.40380056450005, AMapUtil.baiduCoords(new LatLng(39.90923, 116.397428)), 1e-9);
    assertLatLng(31.22434200031416, 121.46719514053864, AMapUtil.marsCoords(new LatLng(31.2304, 121.4737)), 1e-9);
    assertLatLng(22.5431, 114.0579, AMapUtil.marsCoords(AMapUtil.baiduCoords(new LatLng(22.5431, 114.0579))), 1e-5);
    assertLatLng(22.5431, 114.0579, AMapUtil.convertToLatLng(new LatLonPoint(22.5431, 114.0579)), 0);
  }
}
