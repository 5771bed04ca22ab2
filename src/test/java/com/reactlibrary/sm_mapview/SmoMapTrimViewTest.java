/*
 * Tests the map view through Host: it renders the view with props, then runs the main looper so
 * the posted map-loaded and camera-finish work runs. After that it checks the single marker, the
 * text overlay and the calls sent to JS. The view ignores camera changes until 500 ms after
 * loading. For that reason, tests that pan to make it report first advance the clock by that much,
 * and a pan made earlier leaves the given place shown.
 */
package com.reactlibrary.sm_mapview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.reactlibrary.sm_mapview.util.AMapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SmoMapTrimViewTest {
  private final Host host = new Host();

  private SmoMapTrimView render(String geotype) throws Exception {
    return host.render("SmoMapTrimView", "lat", 39.915, "lon", 116.404, "location", "天安门", "geotype", geotype);
  }

  /** Asserts the one marker and the text overlay show this text, and returns the marker. */
  private static Marker assertShows(String text, SmoMapTrimView view) {
    assertEquals(1, view.aMap.getMapScreenMarkers().size());
    Marker marker = view.aMap.getMapScreenMarkers().get(0);
    assertEquals(text, marker.getSnippet());
    assertEquals(text, ((TextView) view.getChildAt(2)).getText().toString());
    assertTrue(view.getWidth() > 0);
    // The halves use integer division, so a width of 481 pins x at 240.
    assertEquals(new Point(view.getWidth() / 2, view.getHeight() / 2), marker.getPixelPosition());
    return marker;
  }

  private static void assertAt(LatLng expected, LatLng actual) {
    assertEquals(expected.latitude, actual.latitude, 0);
    assertEquals(expected.longitude, actual.longitude, 0);
  }

  private static void pan(SmoMapTrimView view, double lat, double lon) {
    view.aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lon)));
    shadowOf(getMainLooper()).idle();
  }

  @Test
  public void showsTheGivenLocationOnceTheMapHasLoaded() throws Exception {
    for (String name : new String[] {"SmoMapView", "SmoMapTrimView"}) {
      // Both manager names build the same view, so one loop checks both.
      SmoMapTrimView view = host.render(name, "lat", 39.915, "lon", 116.404, "location", "天安门", "geotype", "BD_09");
      // BD_09 props are converted with marsCoords, and both the marker and the camera target use
      // the converted point.
      LatLng converted = AMapUtil.marsCoords(new LatLng(39.915, 116.404));
      Marker marker = assertShows("天安门", view);
      assertAt(converted, marker.getPosition());
      // Comparing heights with the decoded drawable confirms the marker icon is icon_nav_point.
      assertEquals(BitmapFactory.decodeResource(host.activity.getResources(), R.drawable.icon_nav_point).getHeight(),
          marker.getOptions().getIcon().getBitmap().getHeight());
      assertAt(converted, view.aMap.getCameraPosition().target);
      assertEquals(17, view.aMap.getCameraPosition().zoom, 0);
    }
  }

  @Test
  public void aZeroCoordinateDrawsTheMarkerButLeavesTheCamera() throws Exception {
    // With lat 0 the GCJ_02 point is drawn unchanged, but the camera keeps its earlier zoom
    // instead of moving to 17.
    SmoMapTrimView view = host.render("SmoMapTrimView", "lat", 0, "lon", 116.404, "location", "x", "geotype", "GCJ_02");
    assertAt(new LatLng(0, 116.404), view.aMap.getMapScreenMarkers().get(0).getPosition());
    assertNotEquals(17, view.aMap.getCameraPosition().zoom, 0);
  }

  @Test
  public void reportsThePlaceAPanSettlesOnAfterTheJump() throws Exception {
    SmoMapTrimView view = render("GCJ_02");
    List<Object[]> jsCalls = host.reactContext.jsCalls;
    // This pan comes before 500 ms have passed, so the text stays and nothing goes to JS.
    pan(view, 39.0, 116.0);
    assertShows("天安门", view);
    assertTrue(jsCalls.isEmpty());

    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    view.aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(31.24, 121.49)));
    // runOneTask runs only the camera-finish work, which catches the view in its interim locating
    // text before the result is handled.
    shadowOf(getMainLooper()).runOneTask();
    assertShows("正在定位", view);
    shadowOf(getMainLooper()).idle();
    // The centre is shown with six decimals, so 31.24 becomes 31.240000, and one topChange event
    // goes to tag 7 with lat, lon and that text.
    assertShows("31.240000,121.490000", view);
    assertEquals(Arrays.asList(7, "topChange", Map.of("lat", 31.24, "lon", 121.49, "location", "31.240000,121.490000")),
        Arrays.asList(jsCalls.get(0)));

    // Code 1802, or code 1000 with a null address, both show the failure text and send nothing
    // more to JS.
    view.onRegeocodeSearched(new RegeocodeResult(null, new RegeocodeAddress("a")), 1802);
    assertShows("定位失败", view);
    view.onRegeocodeSearched(new RegeocodeResult(null, null), 1000);
    assertShows("定位失败", view);
    assertEquals(1, jsCalls.size());
  }

  @Test
  public void theLocationButtonReturnsToTheGivenPoint() throws Exception {
    // For both geotypes the back button returns the camera to the target shown after loading and
    // restores the given text.
    for (String geotype : new String[] {"bd_09", "GCJ_02"}) {
      SmoMapTrimView view = render(geotype);
      LatLng shown = view.aMap.getCameraPosition().target;
      shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
      pan(view, 39.95, 116.45);
      view.findViewById(R.id.back_image).performClick();
      shadowOf(getMainLooper()).idle();
      assertAt(shown, view.aMap.getCameraPosition().target);
      assertShows("天安门", view);
    }
  }

  @Test
  public void tapsRedrawTheMarkerPinnedToTheCentre() throws Exception {
    SmoMapTrimView view = render("GCJ_02");
    Marker tapped = view.aMap.getMapScreenMarkers().get(0);
    // Each tap clears and re-adds the marker, giving a new Marker object at the same position that
    // is still pinned to the centre.
    assertTrue(view.onMarkerClick(tapped));
    view.onInfoWindowClick(tapped);
    view.onMapClick(new LatLng(39.9, 116.4));
    Marker redrawn = assertShows("天安门", view);
    assertNotEquals(tapped, redrawn);
    assertAt(tapped.getPosition(), redrawn.getPosition());
  }
}
