// Stand-in for the PDF viewer, a renderer on native pdfium (see README). It counts pages, draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
  /**
   * Counts page objects by their /Type /Page entry, and the lookahead keeps /Pages out; pages
   * inside compressed object streams aren't matched, so such a file counts short, often 0, while
   * pdfium counts them.
   */
  private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
  private int pageCount;

  public PDFView(Context context, AttributeSet set) {
    super(context, set);
  }

  public Configurator fromFile(File file) {
    return new Configurator(() -> new FileInputStream(file));
  }

  public Configurator fromAsset(String assetName) {
    return new Configurator(() -> getContext().getAssets().open(assetName));
  }

  public int getPageCount() {
    return pageCount;
  }

  interface Source {
    InputStream open() throws IOException;
  }

  public class Configurator {
    private final Source source;
    private int defaultPage;
    private OnPageChangeListener onPageChangeListener;
    private OnLoadCompleteListener onLoadCompleteListener;

    Configurator(Source source) {
      this.source = source;
    }

    public Configurator defaultPage(int defaultPage) {
      this.defaultPage = defaultPage;
      return this;
    }

    public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
      this.onPageChangeListener = onPageChangeListener;
      return this;
    }

    public Configurator enableAnnotationRendering(boolean annotationRendering) {
      return this;
    }

    public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
      this.onLoadCompleteListener = onLoadCompleteListener;
      return this;
    }

    public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
      return this;
    }

    /**
     * Reads, counts and calls both listeners on the calling thread before returning, while the
     * library decodes in the background.
     */
    public void load() {
      try (InputStream in = source.open()) {
        String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
          throw new IOException("not a PDF");
        }
        int pages = 0;
        for (Matcher page = PAGE.matcher(text); page.find(); ) {
          pages++;
        }
        pageCount = pages;
        onLoadCompleteListener.loadComplete(pages);
        onPageChangeListener.onPageChanged(defaultPage, pages);
      } catch (IOException e) {
        Log.e("PDFView", "load pdf error", e);
      }
    }
  }
}
