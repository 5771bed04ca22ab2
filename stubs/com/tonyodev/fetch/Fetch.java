// Small working replacement for the downloader, which is not served (see README).
package com.tonyodev.fetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class Fetch {
  public static final int STATUS_DOWNLOADING = 901;
  public static final int STATUS_DONE = 903;
  public static final int STATUS_ERROR = 904;
  /** The records of all instances, by the file they fill, as the downloader keeps them in its database. */
  private static final Map<String, RequestInfo> records = new ConcurrentHashMap<>();
  private static final AtomicLong lastId = new AtomicLong();
  private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();

  public static Fetch newInstance(Context context) {
    return new Fetch();
  }

  public void addFetchListener(FetchListener listener) {
    listeners.add(listener);
  }

  public RequestInfo get(Request request) {
    return records.get(request.getFilePath());
  }

  public void remove(long id) {
    records.values().removeIf(info -> info.getId() == id);
  }

  public long enqueue(Request request) {
    RequestInfo info = new RequestInfo(lastId.incrementAndGet());
    records.put(request.getFilePath(), info);
    // Each request gets its own thread at once, with no queue, limit or pause, while the library
    // runs downloads in its own service and keeps requests in a database.
    new Thread(() -> download(info.getId(), request)).start();
    return info.getId();
  }

  private void download(long id, Request request) {
    File file = new File(request.getFilePath());
    long downloaded = 0;
    long size = -1;
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
      if (connection.getResponseCode() >= 400) {
        throw new IOException("HTTP " + connection.getResponseCode());
      }
      size = connection.getContentLengthLong();
      try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
          out.write(buffer, 0, n);
          downloaded += n;
          update(id, STATUS_DOWNLOADING, size > 0 ? (int) (downloaded * 100 / size) : -1, downloaded, size, 0);
        }
      }
      update(id, STATUS_DONE, 100, downloaded, size, 0);
    } catch (IOException e) {
      file.delete();
      update(id, STATUS_ERROR, -1, downloaded, size, -1);
    }
  }

  private void update(long id, int status, int progress, long downloaded, long size, int error) {
    new Handler(Looper.getMainLooper()).post(() -> {
      for (FetchListener listener : listeners) {
        listener.onUpdate(id, status, progress, downloaded, size, error);
      }
    });
  }
}
