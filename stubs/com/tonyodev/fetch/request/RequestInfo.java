// Small working replacement for the downloader, which is not served (see README).
package com.tonyodev.fetch.request;

public class RequestInfo {
  private final long id;

  public RequestInfo(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }
}
