// Stand-in for React Native's ReactContext: it holds the native modules by name, and the JavaScript
// side's event emitter.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import java.util.HashMap;

public class ReactContext extends ContextWrapper {
  public final HashMap<String, NativeModule> nativeModules = new HashMap<>();
  private final RCTDeviceEventEmitter mEmitter = new RCTDeviceEventEmitter();

  public ReactContext(Context base) {
    super(base);
  }

  public <T> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(mEmitter);
  }
}
