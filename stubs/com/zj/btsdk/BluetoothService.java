// Stand-in for the printer maker's Bluetooth SDK, which no registry serves: a small working
// replacement written from PrinterModule's calls, over Android's Bluetooth API.
package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Set;
import java.util.UUID;

public class BluetoothService {
  private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
  private final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
  private final Handler mHandler;
  private BluetoothSocket mSocket;
  private int mState;

  public BluetoothService(Context context, Handler handler) {
    mHandler = handler;
  }

  private void setState(int state) {
    mState = state;
    mHandler.obtainMessage(1, state, -1).sendToTarget();
  }

  public int getState() {
    return mState;
  }

  public boolean isBTopen() {
    return mAdapter.isEnabled();
  }

  public Set<BluetoothDevice> getPairedDev() {
    return mAdapter.getBondedDevices();
  }

  public BluetoothDevice getDevByName(String name) {
    for (BluetoothDevice device : getPairedDev()) {
      if (name.equals(device.getName())) {
        return device;
      }
    }
    return null;
  }

  public void connect(BluetoothDevice device) throws IOException {
    mSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
    setState(2);
    try {
      mSocket.connect();
      setState(3);
    } catch (IOException e) {
      mHandler.sendEmptyMessage(6);
      setState(1);
    }
  }

  public void stop() throws IOException {
    if (mSocket != null) {
      mSocket.close();
    }
    setState(0);
  }

  public void write(byte[] out) {
    try {
      mSocket.getOutputStream().write(out);
    } catch (IOException e) {
      mHandler.sendEmptyMessage(5);
      setState(1);
    }
  }

  public void sendMessage(String message, String charset) {
    write(message.getBytes(Charset.forName(charset)));
  }

  public boolean isDiscovering() {
    return mAdapter.isDiscovering();
  }

  public void cancelDiscovery() {
    mAdapter.cancelDiscovery();
  }

  public void startDiscovery() {
    mAdapter.startDiscovery();
  }
}
