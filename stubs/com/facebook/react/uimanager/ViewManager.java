// Stand-in for React Native's bridge, a host program (see README). The host makes views and sets props here.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  public T createView(int reactTag, ThemedReactContext reactContext) {
    T view = createViewInstance(reactContext);
    view.setId(reactTag);
    return view;
  }

  /** Hands each prop, in order, to the setter whose @ReactProp carries its name. */
  public void updateProperties(T view, Map<String, Object> props) throws ReflectiveOperationException {
    for (Map.Entry<String, Object> prop : props.entrySet()) {
      for (Method setter : getClass().getMethods()) {
        ReactProp annotation = setter.getAnnotation(ReactProp.class);
        if (annotation != null && annotation.name().equals(prop.getKey())) {
          // The value is passed as is, so a null for a primitive parameter throws here, while
          // React Native passes the annotation's default.
          setter.invoke(this, view, prop.getValue());
        }
      }
    }
  }
}
