// Stand-in for React Native's bridge, a host program (see README).
package com.facebook.react.bridge;

public interface ReadableMap {
  String getString(String name);

  double getDouble(String name);

  ReadableArray getArray(String name);
}
