/*
 * Returns just one native module, a PrinterModule tied to the context that React Native passes in.
 */
package com.jallavo;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/** Hands PrinterModule to React Native. */
public class PrinterPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a fresh module and wraps it in an immutable list.
        return Collections.singletonList(new PrinterModule(reactContext));
    }
}
