/*
 * Walks through the whole package in one Robolectric run and prints its results rather than
 * asserting them. It starts navigation through the module with three BD_09 points and prints what
 * the navigation page received. It then drives the page callback through route, arrival and exit,
 * which sends events to JS. Next it renders the map view and pans it once 500 ms have passed, and
 * renders a one-page PDF from the cache. Finally it prints every call recorded as sent to JS.
 */
package com.reactlibrary.sm_mapview;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.INaviInfoCallback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.github.barteksc.pdfviewer.PDFView;
import com.reactlibrary.sm_pdf.PdfView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** The start, run by the README: the app's part, printing what reaches JS and what the pages got. */
@RunWith(RobolectricTestRunner.class)
public class Example {

  @Test
  public void run() throws Exception {
    Host host = new Host();
    // Descriptions go in URL-encoded, and the printed page names show them decoded.
    host.module.startNavi(JavaOnlyMap.of("geotype", "BD_09", "Point", JavaOnlyArray.of(
        point(39.915, 116.404, "天安门"), point(39.924, 116.397, "故宫北门"), point(39.999, 116.326, "北京大学"))), null);
    AmapNaviParams params = AmapNaviPage.getInstance().getParams();
    for (Poi poi : Arrays.asList(params.getStart(), params.getWays().get(0), params.getEnd())) {
      System.out.println("page: " + poi.getName() + " " + poi.getCoordinate() + " " + poi.getPoiId());
    }
    // RNSmMapviewModuleTest shows that a single point is refused: this call only sends an error
    // event to JS, and the page keeps the params and callback from the three-point call above.
    host.module.startNavi(JavaOnlyMap.of("geotype", "BD_09", "Point", JavaOnlyArray.of(point(39.915, 116.404, "天安门"))), null);
    INaviInfoCallback page = AmapNaviPage.getInstance().getCallback();
    page.onCalculateRouteSuccess(new int[] {1});
    page.onArriveDestination(false);
    page.onExitPage(2);

    SmoMapTrimView map = host.render("SmoMapTrimView", "lat", 39.915, "lon", 116.404, "location", "天安门", "geotype", "BD_09");
    // The view ignores camera moves for its first 500 ms after loading, so the clock is advanced
    // before the pan; the idle that follows runs the posted camera-finish work, and the view then
    // reports its new centre to JS.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    map.aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.92, 116.41)));
    shadowOf(getMainLooper()).idle();

    File pdf = new File(host.activity.getCacheDir(), "example.pdf");
    // This is the same minimal one-page text PdfViewTest uses, given as a plain file path so
    // nothing is downloaded.
    Files.writeString(pdf.toPath(), "%PDF-1.4\n1 0 obj <</Type /Page>> endobj\n%%EOF\n");
    PdfView pdfView = host.render("PdfView", "path", pdf.getPath());
    // The PDFView is the first child of PdfView.
    System.out.println("PdfView pages: " + ((PDFView) pdfView.getChildAt(0)).getPageCount());
    for (Object[] call : host.reactContext.jsCalls) {
      System.out.println("JS got " + Arrays.toString(call));
    }
  }

  private static JavaOnlyMap point(double lat, double lon, String name) throws Exception {
    // POIId is B%2B followed by the latitude in thousandths cut to an int, so each point gets its
    // own id; the module decodes %2B to +.
    return JavaOnlyMap.of("Latitude", lat, "Longitude", lon, "Description", URLEncoder.encode(name, "UTF-8"), "POIId", "B%2B" + (int) (lat * 1000));
  }
}
