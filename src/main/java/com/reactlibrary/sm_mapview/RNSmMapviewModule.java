/*
 * Bridges React Native to the AMap navigation page: JS passes a list of points, and the module
 * opens a driving navigation screen for them and reports progress back as events. startNavi checks
 * and converts the points into a start, optional waypoints and an end. It then registers this
 * module as the navigation callback. Later callbacks from the navigation library send
 * "pluginResult" events to JS, each with type "sm_mapview" and a state string (start, init,
 * calculate, arrive or back). JS tells these events apart by that state.
 */
package com.reactlibrary.sm_mapview;

import android.util.Log;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.reactlibrary.sm_mapview.util.AMapUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class RNSmMapviewModule extends ReactContextBaseJavaModule implements INaviInfoCallback {
    private final ReactApplicationContext reactContext;
    private static String TAG = "ReactNativeJS";

    /**
     * Sends the map through the device event emitter, so JS gets it on any listener registered for
     * the event name; every event in this module uses "pluginResult".
     */
    protected void sendEvent(ReactApplicationContext reactContext,
                             String eventName,
                             WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * The context is kept because the navigation callbacks below get no context argument but still
     * need one to emit events.
     */
    public RNSmMapviewModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        // JS finds this module under this name in NativeModules.
        return "RNSmMapview";
    }

    @ReactMethod
    public void startNavi(ReadableMap params, Callback callback){
        WritableMap errorParams = Arguments.createMap();
        String geotype = params.getString("geotype");
        ReadableArray array = params.getArray("Point");
        // Two to five points means a start and an end plus up to three waypoints. Any other count
        // sends a failed "start" event and opens no navigation page.
        if(array.size() < 2 || array.size() > 5){
            errorParams.putString("error","参数设置错误");
            errorParams.putString("type","sm_mapview");
            errorParams.putBoolean("success",false);
            errorParams.putString("state","start");
            sendEvent(this.reactContext, "pluginResult", errorParams);
            return;
        }
        List<Poi> poiList = new ArrayList<>();
        Poi start = null;
        Poi end = null;
        for (int i=0; i<array.size(); i++){
            ReadableMap lineData = array.getMap(i);
            double lat = lineData.getDouble("Latitude");
            double lng = lineData.getDouble("Longitude");
            LatLng point = new LatLng(lat,lng);
            // Only "BD_09" points are passed through AMapUtil.marsCoords. Points of any other
            // geotype are used as given.
            if(geotype.equalsIgnoreCase("BD_09")){
                point = AMapUtil.marsCoords(point);
            }
            String name = "";
            String poiId = "";
            // If decoding fails, the exception is only logged and whatever was already decoded is
            // kept. For example, if Description decodes but POIId throws, the name stays set and
            // poiId stays empty.
            try{
                name = URLDecoder.decode(lineData.getString("Description"), "UTF-8");
                poiId = URLDecoder.decode(lineData.getString("POIId"), "UTF-8");
            }catch (Exception e){
                Log.d(TAG, e.toString());
            }

            // Point order sets the role. With four points, index 0 is the start, index 3 the end,
            // and indexes 1 and 2 become waypoints in that order. With two points, the waypoint
            // list stays empty.
            if(i == 0){
                start = new Poi(name, point, poiId);
            }else if(i == (array.size() - 1)){
                end = new Poi(name, point, poiId);
            }else {
                poiList.add(new Poi(name, point, poiId));
            }
        }
        // Driving mode, opening straight on the navigation page type. Passing this module as the
        // callback is what routes the library's later notifications into the methods below.
        AmapNaviParams amapNaviParams = new AmapNaviParams(start, poiList, end, AmapNaviType.DRIVER, AmapPageType.NAVI);
        AmapNaviPage.getInstance().showRouteActivity(reactContext, amapNaviParams, this);

        // This success event is sent as soon as showRouteActivity returns, so it only means the
        // page was requested. Whether a route was found arrives later as a "calculate" event.
        errorParams.putString("type","sm_mapview");
        errorParams.putString("state","start");
        errorParams.putString("error","");
        errorParams.putBoolean("success", true);
        sendEvent(this.reactContext, "pluginResult", errorParams);
    }

    @ReactMethod
    public void startNaviWithNoTag(ReadableMap params, Callback callback){
        WritableMap errorParams = Arguments.createMap();
        // Only null is passed here, so no points from JS reach the navigation page.
        AmapNaviParams amapNaviParams = new AmapNaviParams(null);
        AmapNaviPage.getInstance().showRouteActivity(reactContext,amapNaviParams,this);
        errorParams.putString("type","sm_mapview");
        errorParams.putString("state","start");
        errorParams.putString("error","");
        errorParams.putBoolean("success", true);
        sendEvent(this.reactContext, "pluginResult", errorParams);
    }

    @Override
    public View getCustomNaviView() {
        // No custom navigation view is supplied.
        return null;
    }

    @Override
    public void onInitNaviFailure() {
        WritableMap errorParams = Arguments.createMap();
        errorParams.putString("type","sm_mapview");
        errorParams.putString("state","init");
        errorParams.putBoolean("success", false);
        errorParams.putString("error","初始化导航失败");
        sendEvent(this.reactContext, "pluginResult", errorParams);
    }

    /**
     * Empty overrides like this one ignore that notification and send no event.
     */
    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {
        // The arrival event carries only type and state, with no success or error keys.
        WritableMap errorParams = Arguments.createMap();
        errorParams.putString("type","sm_mapview");
        errorParams.putString("state","arrive");
        sendEvent(this.reactContext, "pluginResult", errorParams);
    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        WritableMap errorParams = Arguments.createMap();
        errorParams.putString("type","sm_mapview");
        errorParams.putString("state","calculate");
        errorParams.putBoolean("success", true);
        sendEvent(this.reactContext, "pluginResult", errorParams);
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        // The library's error code is passed on so JS can tell route failure causes apart.
        WritableMap errorParams = Arguments.createMap();
        errorParams.putString("type","sm_mapview");
        errorParams.putString("state","calculate");
        errorParams.putBoolean("success", false);
        errorParams.putString("error","路径规划失败");
        errorParams.putInt("errorCode", errorCode);
        sendEvent(this.reactContext, "pluginResult", errorParams);
    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int exitCode) {
        // Only exit code 2 is reported, as state "back"; any other exit code sends nothing.
        if(exitCode == 2){
            WritableMap errorParams = Arguments.createMap();
            errorParams.putString("type","sm_mapview");
            errorParams.putString("state","back");
            sendEvent(this.reactContext, "pluginResult", errorParams);
        }
    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void onStopSpeaking() {

    }
}
