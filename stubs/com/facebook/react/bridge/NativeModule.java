// Stand-in for React Native's bridge, a host program (see README).
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();
}
