// Small working replacement for the downloader, which is not served (see README).
package com.tonyodev.fetch.listener;

public interface FetchListener {
  void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error);
}
