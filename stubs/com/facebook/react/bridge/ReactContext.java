// Stand-in for React Native's bridge, a host program (see README). JS is the host here: it reads jsCalls.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
  /** The arguments of every call that reached JS, in order, e.g. {"pluginResult", map}. */
  public final List<Object[]> jsCalls = new ArrayList<>();

  public ReactContext(Context base) {
    super(base);
  }

  public <T> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
        (proxy, method, args) -> {
          // React Native queues the call for the JS thread, but this stub only appends its
          // arguments, so nothing runs in JS.
          jsCalls.add(args);
          return null;
        }));
  }
}
