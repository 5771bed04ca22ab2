// Stand-in for AMap's search client, whose server can't be reached (see README).
package com.amap.api.services.core;

/**
 * Keeps only a message here, while AMap's exception also carries an error code and type.
 */
public class AMapException extends Exception {
  public AMapException(String message) {
    super(message);
  }
}
