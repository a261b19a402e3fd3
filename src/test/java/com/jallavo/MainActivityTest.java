package com.jallavo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.react.bridge.Promise;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private BluetoothSocket socket;
    private MainActivity activity;
    private PrinterModule module;
    private Promise promise = new Promise();

    @Before
    public void launch() throws IOException {
        var p1 = adapter.getRemoteDevice("00:11:22:33:44:55");
        var p2 = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(p1).setName("P1");
        shadowOf(p2).setName("P2");
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(List.of(p1, p2)));
        socket = p1.createRfcommSocketToServiceRecord(null);
        activity = Robolectric.setupActivity(MainActivity.class);
        module = (PrinterModule) activity.getCurrentReactContext().nativeModules.get("PrinterModule");
    }

    private void assertConnecting(String connected) {
        shadowOf(Looper.getMainLooper()).idle();
        var events = activity.getCurrentReactContext().getJSModule(RCTDeviceEventEmitter.class).events;
        assertArrayEquals(new Object[] {"CONNECTING", Map.of("eventProperty", connected)},
                events.get(events.size() - 1));
    }

    private String printed() throws IOException {
        var sink = shadowOf(socket).getOutputStreamSink();
        return new String(sink.readNBytes(sink.available()), "GBK");
    }

    @Test
    public void startsWithPrinterModule() {
        assertTrue(activity.getApplication() instanceof MainApplication);
        assertEquals("jallavo", ((TextView) shadowOf(activity).getContentView()).getText());
        assertNotNull(module);
    }

    @Test
    public void getDeviceListGivesPairedPrinters() {
        module.getDeviceList(promise);
        assertEquals("[{ 'name': 'P1', 'address': '00:11:22:33:44:55'}, "
                + "{ 'name': 'P2', 'address': '66:77:88:99:AA:BB'}]", promise.value);
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>());
        module.getDeviceList(promise);
        assertEquals("[]", promise.value);
    }

    @Test
    public void activateBtAsksToEnableBluetoothWhenOff() {
        shadowOf(adapter).setEnabled(false);
        module.activateBt(promise);
        assertEquals(true, promise.value);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, intent.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void connectByNameConnectsThatPrinter() {
        module.connectByName("P2", promise);
        assertEquals(true, promise.value);
        assertConnecting("true");
    }

    @Test
    public void checkStatusIsTrueWhileConnected() {
        module.connectByName("P1", promise);
        module.checkStatus(promise);
        assertEquals(true, promise.value);
    }

    @Test
    public void printStringSendsTextInGbk() throws IOException {
        module.connectByName("P1", promise);
        module.printString("\u6536\u636e", promise);
        assertEquals("\u001b3\u0000\u001b!\u0001\u6536\u636e\u001b3\u0005\n", printed());
    }

    @Test
    public void calibrateFeedsThreeLines() throws IOException {
        module.connectByName("P1", promise);
        module.calibrate(promise);
        assertEquals("\u001b3\n   ", printed());
    }

    @Test
    public void disconnectBtClosesTheLink() {
        module.connectByName("P1", promise);
        module.disconnectBT(promise);
        assertConnecting("false");
        module.checkStatus(promise);
        assertEquals(false, promise.value);
    }

    @Test
    public void connectErrorsReachJavaScript() throws IOException {
        module.connectByName("P3", promise);
        assertNotNull(promise.error);
        shadowOf(socket).setConnectException(new IOException());
        socket.close();
        module.connectByName("P1", promise);
        assertConnecting("false");
    }
}
