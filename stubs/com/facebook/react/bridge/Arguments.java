// Stand-in for React Native's bridge, a host program (see README).
package com.facebook.react.bridge;

public class Arguments {
  public static WritableMap createMap() {
    // Gives a plain JavaOnlyMap here, while React Native gives a natively backed map.
    return new JavaOnlyMap();
  }
}
