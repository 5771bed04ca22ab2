// Small working replacement for the downloader, which is not served (see README).
package com.tonyodev.fetch.request;

public class Request {
  private final String url;
  private final String filePath;

  public Request(String url, String dirPath, String fileName) {
    this.url = url;
    this.filePath = dirPath + "/" + fileName;
  }

  public String getUrl() {
    return url;
  }

  public String getFilePath() {
    return filePath;
  }
}
