// Stand-in for AMap's search client, whose server can't be reached (see README).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;

import java.util.Locale;

public class GeocodeSearch {
  public static final String AMAP = "autonavi";
  private OnGeocodeSearchListener listener;

  public GeocodeSearch(Context context) throws AMapException {
    if (!ServiceSettings.isPrivacyAgreed()) {
      throw new AMapException("privacy show and agree are not recorded");
    }
  }

  public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
    this.listener = listener;
  }

  public void getFromLocationAsyn(RegeocodeQuery query) {
    LatLonPoint point = query.getPoint();
    // Here the address is only the point as latitude,longitude to six decimals, so 39.9, 116.4
    // gives "39.900000,116.400000", and the code is always 1000; AMap's server returns a street
    // address or an error code.
    String address = String.format(Locale.ROOT, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
    new Handler(Looper.getMainLooper()).post(
        () -> listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(address)), 1000));
  }

  public interface OnGeocodeSearchListener {
    void onRegeocodeSearched(RegeocodeResult result, int code);

    void onGeocodeSearched(GeocodeResult result, int code);
  }
}
