// Stand-in for AMap's map, a native renderer (see README). Camera updates settle from the main looper.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
  public static final int MAP_TYPE_NORMAL = 1;
  private final UiSettings uiSettings = new UiSettings();
  private final List<Marker> markers = new ArrayList<>();
  private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
  private OnMapLoadedListener onMapLoadedListener;
  private OnCameraChangeListener onCameraChangeListener;

  void loaded() {
    onMapLoadedListener.onMapLoaded();
  }

  public void setMapType(int type) {
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public void setOnMapLoadedListener(OnMapLoadedListener listener) {
    onMapLoadedListener = listener;
  }

  /**
   * These three setters drop their listener, so taps never reach the view; in AMap the map calls
   * them on taps, so tests call the view's handlers directly.
   */
  public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
  }

  public void setOnCameraChangeListener(OnCameraChangeListener listener) {
    onCameraChangeListener = listener;
  }

  public void clear() {
    markers.clear();
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options);
    markers.add(marker);
    return marker;
  }

  public List<Marker> getMapScreenMarkers() {
    return markers;
  }

  public CameraPosition getCameraPosition() {
    return cameraPosition;
  }

  public void moveCamera(CameraUpdate update) {
    CameraPosition settled = cameraPosition = update.apply(cameraPosition);
    // Only onCameraChangeFinish is called here, whereas AMap also calls onCameraChange while the
    // camera moves.
    new Handler(Looper.getMainLooper()).post(() -> onCameraChangeListener.onCameraChangeFinish(settled));
  }

  public void animateCamera(CameraUpdate update) {
    moveCamera(update);
  }

  public interface OnMapLoadedListener {
    void onMapLoaded();
  }

  public interface OnInfoWindowClickListener {
    void onInfoWindowClick(Marker marker);
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  public interface OnMapClickListener {
    void onMapClick(LatLng latLng);
  }

  public interface OnCameraChangeListener {
    void onCameraChange(CameraPosition cameraPosition);

    void onCameraChangeFinish(CameraPosition cameraPosition);
  }
}
