// Stand-in for React Native's bridge, a host program (see README). A plain map, also for the host's arguments.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

/**
 * Unlike React Native's JavaOnlyMap, this stub's of skips the even-count check, so an odd count
 * throws ArrayIndexOutOfBoundsException.
 */
public class JavaOnlyMap extends LinkedHashMap<String, Object> implements WritableMap {
  public static JavaOnlyMap of(Object... keysAndValues) {
    JavaOnlyMap map = new JavaOnlyMap();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }

  public String getString(String name) {
    return (String) get(name);
  }

  public double getDouble(String name) {
    return ((Number) get(name)).doubleValue();
  }

  public ReadableArray getArray(String name) {
    return (ReadableArray) get(name);
  }

  public void putString(String key, String value) {
    put(key, value);
  }

  public void putBoolean(String key, boolean value) {
    put(key, value);
  }

  public void putInt(String key, int value) {
    put(key, value);
  }

  public void putDouble(String key, double value) {
    put(key, value);
  }
}
