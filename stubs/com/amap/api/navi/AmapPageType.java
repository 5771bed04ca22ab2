// Stand-in for AMap's navigation page, a device and renderer (see README).
package com.amap.api.navi;

public enum AmapPageType {
  NAVI
}
