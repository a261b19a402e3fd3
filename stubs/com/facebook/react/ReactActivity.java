// Stand-in for React Native's ReactActivity: registers every package's native modules and, as no
// JavaScript runs, shows the main component's name.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public abstract class ReactActivity extends Activity {
  private ReactApplicationContext mReactContext;

  protected abstract String getMainComponentName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Built at once here; React Native instead creates the context and its modules on a background
    // thread while loading JavaScript.
    mReactContext = new ReactApplicationContext(this);
    for (ReactPackage reactPackage :
        ((ReactApplication) getApplication()).getReactNativeHost().getPackages()) {
      for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
        mReactContext.nativeModules.put(module.getName(), module);
      }
    }
    TextView view = new TextView(this);
    view.setText(getMainComponentName());
    setContentView(view);
  }

  public ReactApplicationContext getCurrentReactContext() {
    return mReactContext;
  }
}
