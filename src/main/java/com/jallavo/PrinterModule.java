package com.jallavo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Native module that connects a Bluetooth printer and prints text, reporting connection state to
 * JavaScript as "CONNECTING" events.
 */
public class PrinterModule extends ReactContextBaseJavaModule {
    BluetoothService mService = null;
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;

    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    BluetoothDevice con_dev = null;
    private ArrayAdapter<String> mNewDevicesArrayAdapter;
    private ArrayAdapter<String> mPairedDevicesArrayAdapter;

    PrinterModule(ReactApplicationContext context) {
        super(context);

        // Field initializers run before this body, so mHandler is already set when handed to the
        // service.
        mService = new BluetoothService(context, mHandler);
    }

    private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * Bound to the main looper, so messages are handled on the UI thread whichever thread sends
     * them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // State change; arg1 holds the new connection state
                case 1:

                    switch (msg.arg1) {
                        // State 3 is the connected state, the same value checkStatus tests; the
                        // flag is sent as the string "true", not a boolean.
                        case 3: {
                            WritableMap params = Arguments.createMap();
                            params.putString("eventProperty", "true");
                            sendEvent(getReactApplicationContext(), "CONNECTING", params);
                            break;
                        }
                        case 2:
                            Log.d("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
                                    "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.....");
                            break;

                        // Falls through, so states 1 and 0 both emit "false".
                        case 1:

                        case 0: {
                            WritableMap params = Arguments.createMap();
                            params.putString("eventProperty", "false");
                            sendEvent(getReactApplicationContext(), "CONNECTING", params);
                            break;
                        }
                    }
                    break;

                case 5:
                    Log.d("tag", "Lost");
                    break;
                case 6:
                    Log.d("tag", "Unable");
                    break;
            }
        }

    };

    @Override
    public String getName() {
        // JavaScript looks the module up by this name, so it must not change.
        return "PrinterModule";
    }

    @ReactMethod
    public void connectByName(String name, Promise promise) {
        try {

            con_dev = mService.getDevByName(name);
            mService.connect(con_dev);

            // Resolving does not wait for state 3; the outcome arrives later through the
            // CONNECTING event.
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("Create Event Error", e);
        }
    }

    @ReactMethod
    public void disconnectBT(Promise promise) {
        try {
            mService.stop();
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("Create Event Error", e);
        }
    }

    @ReactMethod
    public void calibrate(Promise promise) {
        try {
            byte[] cc = new byte[] { 0x1B, 0x21, 0x00 }; /* 0- normal size text */
            cc[2] |= 0x01;

            // Three blank lines at line spacing 10 advance the paper.
            mService.write(PrinterCommands.SET_LINE_SPACING_10);
            mService.sendMessage(" ", "GBK");
            mService.sendMessage(" ", "GBK");
            mService.sendMessage(" ", "GBK");
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("Create Event Error", e);
        }
    }

    @ReactMethod
    public void printString(String msg, Promise promise) {

        try {
            byte[] cc = new byte[] { 0x1B, 0x21, 0x00 }; /* 0- normal size text */

            byte[] bb = new byte[] { 0x1B, 0x21, 0x00 }; /* 0- normal size text */
            // 0x00 | 0x01 gives 0x01, so bb is ESC ! with n = 1.
            bb[2] = (byte) (cc[2] | 0x01);

            // Spacing and print mode are set before the text; spacing 5 is restored and a line fed
            // afterwards so the next job starts on a fresh line.
            mService.write(PrinterCommands.SET_LINE_SPACING_0);
            mService.write(bb);
            mService.sendMessage(msg, "GBK");
            mService.write(PrinterCommands.SET_LINE_SPACING_5);
            mService.write(PrinterCommands.FEED_LINE);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("Create Event Error", e);
        }
    }

    @ReactMethod
    public void getDeviceList(Promise promise) {
        try {
            List<String> s = new ArrayList<String>();
            Set<BluetoothDevice> pairedDevices = mService.getPairedDev();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice bt : pairedDevices) {
                    // An empty set resolves to "[]"; one device gives e.g. "[{ 'name': 'P1',
                    // 'address': '00:11:22:33:44:55'}]".
                    s.add("{ 'name': '" + String.valueOf(bt.getName()).replace("'", "\\u0027")
                            + "', 'address': '" + bt.getAddress() + "'}");
                }
            }
            promise.resolve(String.valueOf(s));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void activateBt(Promise promise) {
        try {
            if (!mService.isBTopen()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Required because the activity is started from the application context, not from
                // an Activity.
                enableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.getReactApplicationContext().startActivity(enableIntent);
            }

            // Resolves true whether or not the user accepts the enable prompt.
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void checkStatus(Promise promise) {
        try {
            // State 3 means a printer is connected
            promise.resolve(mService.getState() == 3);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    private void doDiscovery() {
        // If we're already discovering, stop it
        if (mService.isDiscovering()) {
            mService.cancelDiscovery();
        }
        // Request discover from BluetoothAdapter
        mService.startDiscovery();
    }

}
