/*
 * A FrameLayout that shows a PDF from a web URL, a local file or an asset, with a centred progress
 * bar laid over it during downloads. setPath stores the path and dispatches. An http(s) URL is
 * cached under its URL-encoded name and shown at once if that file exists; otherwise a Fetch
 * download is enqueued, and onUpdate, filtered by downloadId, drives the progress bar and opens
 * the file when done. Other paths open as a file if one exists, else as an asset name. File
 * loading and toasts are posted through ThemedReactContext, so the view must be built with one.
 */
package com.reactlibrary.sm_pdf;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.react.uimanager.ThemedReactContext;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;

import java.io.File;
import java.net.URLEncoder;

public class PdfView extends FrameLayout implements OnPageChangeListener, OnLoadCompleteListener, FetchListener {
    private Context mContext;
    private PDFView _pdfView;
    private String _path;
    /**
     * Full target path of the most recent download, read when that download completes.
     */
    private String downloadPath;
    /**
     * Id returned by enqueue for the most recent request; it is 0 before any download.
     */
    private long downloadId;
    /**
     * Full-size overlay that centres the progress bar; visible only while a download runs.
     */
    private LinearLayout linearLayout;
    private ProgressBar mProgressBar;

    private Fetch fetch;

    public PdfView(Context context) {
        super(context);
        mContext = context;

        //pdfView
        _pdfView = new PDFView(mContext, null);
        _pdfView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(_pdfView);

        mProgressBar = new ProgressBar(context);
        linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        linearLayout.addView(mProgressBar, linearLayoutParams);
        linearLayout.setVisibility(INVISIBLE);
        addView(linearLayout);
        // This view hears updates for every request on this Fetch instance, hence the id check in
        // onUpdate.
        fetch = Fetch.newInstance(mContext);
        fetch.addFetchListener(this);
    }

    private void displayFromAsset(String assetFileName) {
        PDFView.Configurator configurator = _pdfView.fromAsset(assetFileName);
        // Opens at the first page with annotations and a draggable scroll handle; page and load
        // callbacks come back to this view.
        configurator.defaultPage(0);
        configurator.onPageChange(this);
        configurator.enableAnnotationRendering(true);
        configurator.onLoad(this);
        configurator.scrollHandle(new DefaultScrollHandle(mContext));
        configurator.load();
    }


    private void displayFromFile(final File file) {
        ((ThemedReactContext) mContext).runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                PDFView.Configurator configurator = _pdfView.fromFile(file);
                configurator.defaultPage(0);
                configurator.onPageChange(PdfView.this);
                configurator.enableAnnotationRendering(true);
                configurator.onLoad(PdfView.this);
                configurator.scrollHandle(new DefaultScrollHandle(mContext));
                configurator.load();
            }
        });

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void showToast(final String message) {
        ((ThemedReactContext) mContext).runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void updatePdfPath() {
        // An empty path does nothing and keeps the current document; a null path throws
        // NullPointerException here.
        if (_path.length() == 0) {
            return;
        }
        if (_path.startsWith("http://") || _path.startsWith("https://")) {
            try {
                String name = URLEncoder.encode(_path, "UTF-8");
                String path = mContext.getCacheDir().getAbsolutePath();
                // The external cache directory is preferred, with internal cache as the fallback
                // when it is unavailable.
                if (mContext.getExternalCacheDir() != null) {
                    path = mContext.getExternalCacheDir().getAbsolutePath();
                }
                File file = new File(path + "/" + name);
                // A cached file is shown without downloading again, even if the remote content has
                // changed.
                if (file.exists()) {
                    displayFromFile(file);
                } else {
                    // Only the latest download is kept. Updates of earlier ones are ignored.
                    downloadPath = path + "/" + name;
                    Request request = new Request(_path, path, name);
                    // If Fetch already knows this request, it is removed first so the enqueue
                    // below starts fresh.
                    RequestInfo requestInfo = fetch.get(request);
                    if (requestInfo != null) {
                        fetch.remove(requestInfo.getId());
                    }

                    // Storing the new id makes onUpdate drop events from earlier downloads.
                    downloadId = fetch.enqueue(request);
                    linearLayout.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("pdf显示失败");
                linearLayout.setVisibility(INVISIBLE);
            }
        } else {
            File file = new File(_path);
            if (file.exists()) {
                displayFromFile(file);
            } else {
                displayFromAsset(_path);
            }
        }
    }

    public void setPath(String pdfLink) {
        _path = pdfLink;
        updatePdfPath();
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }


    @Override
    public void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error) {
        try {
            // Events for any id other than the latest download are ignored, including completions.
            if (id != downloadId) {
                return;
            }
            if (status == Fetch.STATUS_DOWNLOADING) {
                mProgressBar.setProgress(progress);
            } else if (status == Fetch.STATUS_DONE) {
                // Hides the overlay and opens the downloaded file through the same UI-queue path
                // as cached files.
                if (downloadPath != null) {
                    linearLayout.setVisibility(INVISIBLE);
                    displayFromFile(new File(downloadPath));
                }
            } else if (status == Fetch.STATUS_ERROR) {
                // On a download error the overlay is hidden and a toast is shown; no retry is
                // made.
                linearLayout.setVisibility(INVISIBLE);
                showToast("pdf下载失败");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
