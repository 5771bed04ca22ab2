// Stand-in for AMap's navigation page, a device and renderer (see README).
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
  private final Poi start;
  private final List<Poi> ways;
  private final Poi end;

  public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
    // naviType and pageType are dropped here, whereas AMap keeps them.
    this.start = start;
    this.ways = ways;
    this.end = end;
  }

  public AmapNaviParams(Poi end) {
    this(null, null, end, null, null);
  }

  public Poi getStart() {
    return start;
  }

  public List<Poi> getWays() {
    return ways;
  }

  public Poi getEnd() {
    return end;
  }
}
