/*
 * Tests the navigation module through the AmapNaviPage singleton, which keeps the params and
 * callback it was last given. Each test calls the module, then reads back what the page kept and
 * the last event the module sent to JS. Events are sent under the name pluginResult and compared
 * as maps whose type field is sm_mapview. The page outlives each test, so the refusal test first
 * opens the page itself, which lets it prove that a refused call leaves the kept params unchanged.
 */
package com.reactlibrary.sm_mapview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.ViewManager;
import com.reactlibrary.sm_mapview.util.AMapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RNSmMapviewModuleTest {
  private final Host host = new Host();
  private final AmapNaviPage page = AmapNaviPage.getInstance();

  /** count points at latitudes 39, 40, ... named 点0, 点1, ... (URL-encoded), with POI ids B+0, B+1, ... */
  private static JavaOnlyMap points(String geotype, int count) {
    JavaOnlyArray array = new JavaOnlyArray();
    for (int i = 0; i < count; i++) {
      // Point i sits at latitude 39 + i, so with two points the end is at 40.0.
      array.add(JavaOnlyMap.of("Latitude", 39.0 + i, "Longitude", 116.4, "Description", "%E7%82%B9" + i, "POIId", "B%2B" + i));
    }
    return JavaOnlyMap.of("geotype", geotype, "Point", array);
  }

  private Object lastEvent() {
    // Throws IndexOutOfBoundsException if nothing has been sent yet.
    Object[] call = host.reactContext.jsCalls.get(host.reactContext.jsCalls.size() - 1);
    assertEquals("pluginResult", call[0]);
    return call[1];
  }

  private static Map<String, Object> event(Object... fields) {
    JavaOnlyMap event = JavaOnlyMap.of(fields);
    event.put("type", "sm_mapview");
    return event;
  }

  @Test
  public void registersTheModuleAndManagersAfterPrivacyConsent() throws Exception {
    assertEquals("RNSmMapview", host.module.getName());
    assertEquals(List.of("SmoMapView", "SmoMapTrimView", "PdfView"), host.managers.stream().map(ViewManager::getName).toList());
    // The test passes only if this constructor returns without throwing once the module and
    // managers exist.
    new GeocodeSearch(host.reactContext);
  }

  @Test
  public void startNaviOpensThePageThroughConvertedDecodedPointsInOrder() {
    // Lower-case bd_09 is still converted, and five points split into a start, three ways and an
    // end.
    host.module.startNavi(points("bd_09", 5), null);
    AmapNaviParams params = page.getParams();
    assertEquals("点0", params.getStart().getName());
    assertEquals("B+0", params.getStart().getPoiId());
    // For BD_09 input the expected coordinate is AMapUtil.marsCoords of the raw point.
    LatLng converted = AMapUtil.marsCoords(new LatLng(39.0, 116.4));
    assertEquals(converted.latitude, params.getStart().getCoordinate().latitude, 0);
    assertEquals(converted.longitude, params.getStart().getCoordinate().longitude, 0);
    assertEquals(List.of("点1", "点2", "点3"), params.getWays().stream().map(Poi::getName).toList());
    assertEquals("点4", params.getEnd().getName());
    assertSame(host.module, page.getCallback());
    assertEquals(event("state", "start", "success", true, "error", ""), lastEvent());

    // With GCJ_02 the coordinates pass through unchanged, and two points give an empty ways list
    // rather than null.
    host.module.startNavi(points("GCJ_02", 2), null);
    assertEquals(List.of(), page.getParams().getWays());
    assertEquals(40.0, page.getParams().getEnd().getCoordinate().latitude, 0);
    assertEquals(116.4, page.getParams().getEnd().getCoordinate().longitude, 0);
  }

  @Test
  public void startNaviRefusesOneOrSixPoints() {
    host.module.startNavi(points("BD_09", 2), null);
    AmapNaviParams opened = page.getParams();
    // One and six points lie just outside the accepted two to five; the page keeps the two-point
    // params and the module sends the error text instead.
    for (int count : new int[] {1, 6}) {
      host.module.startNavi(points("BD_09", count), null);
      assertSame(opened, page.getParams());
      assertEquals(event("state", "start", "success", false, "error", "参数设置错误"), lastEvent());
    }
  }

  @Test
  public void startNaviWithNoTagOpensThePageWithoutPoints() {
    // With no points the page opens with no start, ways or end, whereas startNavi refuses fewer
    // than two points.
    host.module.startNaviWithNoTag(new JavaOnlyMap(), null);
    AmapNaviParams params = page.getParams();
    assertNull(params.getStart());
    assertNull(params.getWays());
    assertNull(params.getEnd());
    assertEquals(event("state", "start", "success", true, "error", ""), lastEvent());
  }

  @Test
  public void reportsThePageOutcomes() {
    host.module.startNaviWithNoTag(new JavaOnlyMap(), null);
    INaviInfoCallback callback = page.getCallback();
    callback.onInitNaviFailure();
    assertEquals(event("state", "init", "success", false, "error", "初始化导航失败"), lastEvent());
    callback.onCalculateRouteSuccess(new int[] {1});
    // A successful route sends no error field, while a failed one adds the error text and the code
    // as errorCode.
    assertEquals(event("state", "calculate", "success", true), lastEvent());
    callback.onCalculateRouteFailure(12);
    assertEquals(event("state", "calculate", "success", false, "error", "路径规划失败", "errorCode", 12), lastEvent());
    callback.onArriveDestination(false);
    assertEquals(event("state", "arrive"), lastEvent());
    callback.onExitPage(2);
    assertEquals(event("state", "back"), lastEvent());
    int sent = host.reactContext.jsCalls.size();
    // Exit code 2 sends back, but code 1 sends nothing, as the unchanged call count shows.
    callback.onExitPage(1);
    assertEquals(sent, host.reactContext.jsCalls.size());
  }
}
