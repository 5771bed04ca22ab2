/*
 * Shows an AMap map inside a React Native view, with one pin held at the view's center and a text
 * overlay showing an address. The lat, lon, location and geotype props each call updataPosition,
 * which draws only once the map has loaded, and converts BD_09 coordinates with
 * AMapUtil.marsCoords. mViewCanLoction steers onCameraChangeFinish: after the camera reaches the
 * prop point it shows the prop location, then half a second later it switches so that each later
 * settled pan reverse-geocodes the map center. Each successful lookup updates the pin and overlay
 * and sends lat, lon and location to JS as a "topChange" event. The MapView is built on attach and
 * destroyed on detach.
 */
package com.reactlibrary.sm_mapview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.reactlibrary.sm_mapview.util.AMapUtil;

public class SmoMapTrimView extends FrameLayout implements AMap.OnInfoWindowClickListener, View.OnClickListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener {
  private static String TAG = "ReactNativeJS";
  private Context mContext;
  protected AMap aMap;
  private Marker marker;
  protected MapView m_map;
  private double _lat = 0.00;
  private double _lon = 0.00;
  private String _location = "";
  private String _geotype = "";
  /**
   * Replaced by the map center before each reverse-geocode query, so the starting value is never
   * sent in a query.
   */
  private LatLonPoint latLonPoint = new LatLonPoint(40.003662, 116.465271);
  private LatLng touchPoint;
  private TextView textView;
  private int mViewCanLoction;
  /**
   * Set true only in onMapLoaded; until then prop setters just store their values and
   * updataPosition returns early.
   */
  private boolean loadView;

  public SmoMapTrimView(Context context) {
    super(context);
    this.mContext = context;
    loadView = false;
    // mViewCanLoction 0 刚加载地图; 1 跳到当前位置; 2 滚动地图只反向解析位置
    mViewCanLoction = 0;
  }

  @Override
  protected void onAttachedToWindow() {
    // init runs on every attach; detach removes and destroys the MapView, so a later re-attach
    // builds a new one.
    init();
    super.onAttachedToWindow();
  }

  protected void onDetachedFromWindow() {
    this.removeView(this.m_map);
    this.m_map.onDestroy();
    super.onDetachedFromWindow();
  }

  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    if (hasWindowFocus) {
      this.m_map.onResume();
    } else {
      this.m_map.onPause();
    }
    Log.d(TAG, "onWindowFocusChanged");
  }

  private void init() {
    this.m_map = new MapView(this.mContext);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.MATCH_PARENT,
      FrameLayout.LayoutParams.MATCH_PARENT);
    this.m_map.setLayoutParams(lp);
    addView(this.m_map);
    // No saved state is passed, so the map always starts from its defaults.
    this.m_map.onCreate(null);
    this.aMap = this.m_map.getMap();
    this.aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    UiSettings uiSettings = this.aMap.getUiSettings();
    uiSettings.setScaleControlsEnabled(true);
    uiSettings.setZoomControlsEnabled(false);
    this.aMap.setOnMapLoadedListener(this);
    this.aMap.setOnInfoWindowClickListener(this);
    this.aMap.setOnMarkerClickListener(this);
    this.aMap.setOnMapClickListener(this);
    // 给地图设置状态改变事件监听者
    this.aMap.setOnCameraChangeListener(this);

    FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.WRAP_CONTENT,
      FrameLayout.LayoutParams.WRAP_CONTENT);
    imageLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
    imageLp.rightMargin = 5;
    imageLp.bottomMargin = 20;
    ImageView imageView = new ImageView(mContext);
    imageView.setImageResource(R.drawable.btn_location);
    // This id is how onClick tells the location button apart from other clicks.
    imageView.setId(R.id.back_image);
    imageView.setLayoutParams(imageLp);
    this.addView(imageView);

    imageView.setOnClickListener(this);

    this.textView = new TextView(getContext());
    this.textView.setTextSize(18);
    this.textView.setGravity(Gravity.CENTER_VERTICAL);
    this.textView.setGravity(Gravity.TOP);
    this.textView.setTextColor(Color.BLACK);

    FrameLayout.LayoutParams textLp = new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.MATCH_PARENT,
      FrameLayout.LayoutParams.MATCH_PARENT);
    textLp.setMargins(10, 10, 0, 0);
    // Added after the map, so the text draws over it, inset 10 pixels from the top-left.
    this.addView(this.textView, textLp);
  }

  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  private void updataPosition() {
    if (!this.loadView) {
      return;
    }

    // Clearing removes every overlay first, so at most one pin exists after each redraw.
    this.aMap.clear();

    this.touchPoint = new LatLng(this._lat, this._lon);
    // equalsIgnoreCase means "bd_09" also triggers the conversion; any other geotype, including
    // the empty default, uses the coordinates as given.
    if (_geotype.equalsIgnoreCase("BD_09")) {
      this.touchPoint = AMapUtil.marsCoords(this.touchPoint);
    }
    MarkerOptions markerOptions = new MarkerOptions();
    markerOptions.position(this.touchPoint);
    markerOptions.visible(true);
    markerOptions.draggable(false);
    markerOptions.title("位置信息");
    markerOptions.snippet(this._location);
    this.textView.setText(this._location);
    // icon_nav_point 中心的定位图标
    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_nav_point));

    this.marker = this.aMap.addMarker(markerOptions);
    Log.d(TAG, "lat = " + this._lat + " lon = " + this._lon + " loc = " + this._location);

    // A coordinate of exactly 0 counts as unset: after setLat(30.5) with lon still 0, the pin is
    // drawn but the camera does not move and the mode is unchanged.
    if (this._lat != 0.0 && this._lon != 0.0) {
      // 强制移动到指定经纬度
      this.aMap.moveCamera(CameraUpdateFactory.changeLatLng(this.touchPoint));
      this.aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
      // Fixing the pin to the screen center in pixels keeps it centered while the map pans under
      // it.
      this.marker.setPositionByPixels(this.getWidth() / 2, this.getHeight() / 2);

      // mViewCanLoction 0 刚加载地图; 1 跳到当前位置; 2 滚动地图只反向解析位置
      mViewCanLoction = 1;
    }
  }

  public void onInfoWindowClick(Marker clickedMarker) {
    if (clickedMarker.isInfoWindowShown()) {
      clickedMarker.hideInfoWindow();
    }
  }

  public void onMapLoaded() {
    this.loadView = true;
    this.updataPosition();
  }

  @Override
  public boolean onMarkerClick(Marker clickedMarker) {
    // Rebuilds the pin from the clicked marker's position and snippet; the camera-change and
    // geocode code also call it to redraw the pin after changing its snippet.
    this.marker = clickedMarker;
    LatLng position = clickedMarker.getPosition();
    String location = clickedMarker.getSnippet();
    this.aMap.clear();
    MarkerOptions markerOptions = new MarkerOptions();
    markerOptions.position(position);
    markerOptions.visible(true);
    markerOptions.draggable(false);
    markerOptions.title("位置信息");
    markerOptions.snippet(location);
    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_nav_point));

    this.marker = this.aMap.addMarker(markerOptions);
    this.marker.setPositionByPixels(this.getWidth() / 2, this.getHeight() / 2);
    // Returning true marks the click as handled by this listener.
    return true;
  }

  public void onMapClick(LatLng latLng) {
    if (this.marker.isInfoWindowShown()) {
      this.marker.hideInfoWindow();
    }
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.back_image) {
      // 调到当前位置坐标
      mViewCanLoction = 1;
      // Goes back to the prop coordinates, not to any device location; mode 1 makes the next
      // settled camera show _location instead of geocoding.
      this.touchPoint = new LatLng(_lat, _lon);
      if (_geotype.equalsIgnoreCase("BD_09")) {
        this.touchPoint = AMapUtil.marsCoords(this.touchPoint);
      }
      this.aMap.animateCamera(CameraUpdateFactory.changeLatLng(this.touchPoint));
    }
  }

  /**
   * Each setter redraws separately, so once the map has loaded, setting all four props redraws
   * four times.
   */
  public void setLat(Double lat) {
    this._lat = lat;
    this.updataPosition();
  }

  public void setLon(Double lon) {
    this._lon = lon;
    this.updataPosition();
  }

  public void setLocation(String location) {
    this._location = location;
    this.updataPosition();
  }

  public void setGeotype(String geotype) {
    this._geotype = geotype;
    this.updataPosition();
  }

  @Override
  public void onCameraChange(CameraPosition cameraPosition) {

  }

  /**
   * Mode 0 ignores camera changes, mode 1 shows the prop location, and every other mode
   * reverse-geocodes the camera target.
   */
  @Override
  public void onCameraChangeFinish(CameraPosition cameraPosition) {
    // mViewCanLoction 0 刚加载地图; 1 跳到当前位置; 2 滚动地图只反向解析位置
    if (mViewCanLoction == 0) {
      return;
    } else if(mViewCanLoction == 1) {
      marker.setSnippet(this._location);
      this.textView.setText(this._location);
      this.onMarkerClick(marker);
      // Until this delayed switch runs, any further settled camera change still takes the mode-1
      // branch.
      new Handler().postDelayed(new Runnable() {
        public void run() {
          mViewCanLoction = 2;
        }
      }, 500);
      return;
    }
    // The placeholder text stays until onRegeocodeSearched replaces it with an address or the
    // failure text.
    marker.setSnippet("正在定位");
    this.textView.setText("正在定位");
    this.onMarkerClick(marker);
    try {
      // 反向解析地图中心点经纬度
      GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
      LatLng latLng = cameraPosition.target;
      this.latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
      // Searches within 200 metres of the center, with results in AMap coordinates.
      RegeocodeQuery query = new RegeocodeQuery(this.latLonPoint, 200,
        GeocodeSearch.AMAP);
      geocodeSearch.setOnGeocodeSearchListener(this);
      // The query is asynchronous; its answer comes back in onRegeocodeSearched.
      geocodeSearch.getFromLocationAsyn(query);
    } catch (AMapException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

  }

  // 由经纬度获得地址名
  @Override
  public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
    // Only code 1000 with a non-null result, address and formatted address counts as success;
    // every other reply takes the failure branch.
    if (code == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
      && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
      String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
      marker.setSnippet(addressName);
      this.textView.setText(addressName);
      this.onMarkerClick(marker);
      // Assumes the view was created with a ReactContext, as React Native views are.
      ReactContext reactContext = (ReactContext) this.getContext();
      // The point this reply's query was sent for; a later pan may have sent another query since.
      LatLonPoint point = regeocodeResult.getRegeocodeQuery().getPoint();
      Log.d(TAG, "lon " + point.getLongitude() + " lat " + point.getLatitude() + " location " + addressName);
      WritableMap event = Arguments.createMap();
      event.putDouble("lon", point.getLongitude());
      event.putDouble("lat", point.getLatitude());
      event.putString("location", addressName);
      // Sent under this view's id, so JS receives lon, lat and location for the point the query
      // was made for.
      reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(this.getId(), "topChange", event);
    } else {
      // On failure the pin and overlay show the failure text, and no event is sent to JS.
      marker.setSnippet("定位失败");
      this.textView.setText("定位失败");
      this.onMarkerClick(marker);
    }
  }

}
