// Stand-in for React Native's bridge, a host program (see README).
package com.facebook.react.bridge;

public interface ReadableArray {
  int size();

  ReadableMap getMap(int index);
}
