/*
 * Tests PdfView against a local HTTP server that counts requests and holds every response until
 * respond is completed, so the loading overlay can be seen while a download is in flight. The
 * view's first child is the PDFView and its second is the overlay. The download ends on another
 * thread, so waitUntil polls the overlay's visibility while running the main looper. The paths
 * tried are a URL, a local file, an asset name and an empty string.
 */
package com.reactlibrary.sm_pdf;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.reactlibrary.sm_mapview.Host;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PdfViewTest {
  /**
   * ONE_PAGE.length() equals its byte count only because the text is ASCII, and the 200 response
   * relies on that for its content length.
   */
  private static final String ONE_PAGE = "%PDF-1.4\n1 0 obj <</Type /Page>> endobj\n%%EOF\n";
  private final Host host = new Host();
  private final AtomicInteger requests = new AtomicInteger();
  private final CompletableFuture<Void> respond = new CompletableFuture<>();
  private HttpServer server;

  /** Serves ONE_PAGE at /doc.pdf on this machine, and 404 elsewhere, once respond is completed. */
  @Before
  public void setUp() throws Exception {
    // Port 0 lets the system pick a free port, which url() reads back from the bound address.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      boolean found = exchange.getRequestURI().getPath().equals("/doc.pdf");
      requests.incrementAndGet();
      // join blocks the server thread until the test completes respond; requests is counted before
      // the wait, so a second request would show even if it were never answered.
      respond.join();
      // A length of -1 tells HttpServer the 404 has no body.
      exchange.sendResponseHeaders(found ? 200 : 404, found ? ONE_PAGE.length() : -1);
      exchange.getResponseBody().write(found ? ONE_PAGE.getBytes() : new byte[0]);
      exchange.close();
    });
    server.start();
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  private String url(String path) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  private static int pages(PdfView view) {
    return ((PDFView) view.getChildAt(0)).getPageCount();
  }

  private static int overlay(PdfView view) {
    return view.getChildAt(1).getVisibility();
  }

  private static void waitUntil(PdfView view, int overlay) throws InterruptedException {
    // Polls at most 500 times at 10 ms, about five seconds, then returns anyway and leaves the
    // assertions to fail.
    for (int i = 0; i < 500 && overlay(view) != overlay; i++) {
      Thread.sleep(10);
      shadowOf(getMainLooper()).idle();
    }
    shadowOf(getMainLooper()).idle();
  }

  @Test
  public void downloadsARemotePdfOnceIntoTheCache() throws Exception {
    String url = url("/doc.pdf");
    PdfView view = host.render("PdfView", "path", url);
    assertEquals(View.VISIBLE, overlay(view));
    respond.complete(null);
    waitUntil(view, View.INVISIBLE);
    assertEquals(1, pages(view));
    // The file lands in the external cache dir, named by the URL-encoded URL, so each URL maps to
    // one cache file.
    assertEquals(ONE_PAGE, Files.readString(new File(host.activity.getExternalCacheDir(), URLEncoder.encode(url, "UTF-8")).toPath()));

    // A second render of the same URL reads the cache: the overlay is already hidden, there is one
    // page, and there is still only one request.
    PdfView again = host.render("PdfView", "path", url);
    assertEquals(View.INVISIBLE, overlay(again));
    assertEquals(1, pages(again));
    assertEquals(1, requests.get());
  }

  @Test
  public void aFailedDownloadHidesTheOverlayAndToasts() throws Exception {
    PdfView view = host.render("PdfView", "path", url("/missing.pdf"));
    assertEquals(View.VISIBLE, overlay(view));
    respond.complete(null);
    waitUntil(view, View.INVISIBLE);
    assertEquals("pdf下载失败", ShadowToast.getTextOfLatestToast());
    assertEquals(View.INVISIBLE, overlay(view));
    assertEquals(0, pages(view));
  }

  @Test
  public void showsALocalFileElseAnAssetAndNothingForAnEmptyPath() throws Exception {
    // This file holds one page, so the bare name two-pages.pdf, which is not an existing path,
    // loads a different two-page asset.
    File file = new File(host.activity.getCacheDir(), "two-pages.pdf");
    Files.writeString(file.toPath(), ONE_PAGE);
    assertEquals(1, pages(host.render("PdfView", "path", file.getPath())));
    assertEquals(2, pages(host.render("PdfView", "path", "two-pages.pdf")));
    // An empty path loads nothing, hides the overlay and shows no toast.
    PdfView empty = host.render("PdfView", "path", "");
    assertEquals(0, pages(empty));
    assertEquals(View.INVISIBLE, overlay(empty));
    assertNull(ShadowToast.getTextOfLatestToast());
  }
}
