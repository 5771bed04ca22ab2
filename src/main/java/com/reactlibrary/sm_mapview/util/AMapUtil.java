/*
 * Static helpers that turn a search-service point into a map LatLng and move LatLng values between
 * two planar coordinate forms. The two forms are near inverses of each other and share no state.
 */
package com.reactlibrary.sm_mapview.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class AMapUtil {

    /**
     * 把LatLonPoint对象转化为LatLng对象
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Latitude maps to latitude and longitude to longitude; a null argument throws
        // NullPointerException.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

   /**
    * Reverses baiduCoords: removes the same offsets, then rebuilds from polar form.
    */
   public static LatLng marsCoords(LatLng loc){
        double x = loc.longitude - 0.0065, y = loc.latitude - 0.006;
        // The offsets are removed first so the radius and angle corrections act on the shifted
        // point, and the corrections are subtracted where baiduCoords adds them.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        double gg_lat = z * Math.sin(theta);
        double gg_lng = z * Math.cos(theta);
        return new LatLng(gg_lat,gg_lng);
    }

    public static LatLng baiduCoords(LatLng loc){
        double x = loc.longitude, y = loc.latitude;
        // Treats the point as Cartesian x = longitude, y = latitude, nudges its polar radius and
        // angle by small periodic terms, and shifts the result by fixed offsets on each axis.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat,bd_lng);
    }

}
