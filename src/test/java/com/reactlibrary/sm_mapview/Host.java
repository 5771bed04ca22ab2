/*
 * Builds a Robolectric activity with a ReactApplicationContext on it, and asks RNSmMapviewPackage
 * for its modules and managers as React Native would at startup. Tests can then mount any
 * manager's view by its JS name. JUnit makes a new test instance per method, so each test gets a
 * fresh Host, a fresh context and a fresh list of recorded JS calls.
 */
package com.reactlibrary.sm_mapview;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.robolectric.Robolectric;

import java.util.List;

/** Plays the React Native app's part: it takes the module and view managers from RNSmMapviewPackage. */
public class Host {
  public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  public final ReactApplicationContext reactContext = new ReactApplicationContext(activity.getApplication());
  private final RNSmMapviewPackage rnPackage = new RNSmMapviewPackage();
  /**
   * get(0) relies on the module being the package's first native module.
   */
  public final RNSmMapviewModule module = (RNSmMapviewModule) rnPackage.createNativeModules(reactContext).get(0);
  public final List<ViewManager> managers = rnPackage.createViewManagers(reactContext);

  /** Renders the view named as in JS with its props, attached to the Activity (view tag 7). */
  @SuppressWarnings("unchecked")
  public <T extends View> T render(String name, Object... props) throws Exception {
    // findFirst().get() throws NoSuchElementException when no manager has that name.
    ViewManager manager = managers.stream().filter(m -> m.getName().equals(name)).findFirst().get();
    // The tag 7 is why events from the view reach JS addressed to 7.
    View view = manager.createView(7, new ThemedReactContext(reactContext, activity));
    // Props alternate name and value, which is the order JavaOnlyMap.of takes; updateProperties
    // routes each one to its @ReactProp setter.
    manager.updateProperties(view, JavaOnlyMap.of(props));
    activity.setContentView(view);
    // Running the posted work lets the view handle the map's loaded callback before it is
    // returned.
    shadowOf(getMainLooper()).idle();
    return (T) view;
  }
}
