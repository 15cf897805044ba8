// Test-side stand-in for the robot, a BLE device: it plays the peripheral through Robolectric's Bluetooth shadows.
package com.veldano.squarerobotron;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.data.BleDevice;
import com.veldano.squarerobotron.common.MyFastBLE;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Advertises FXJQR under its MAC, serves service cb10 (notify cb11 with its 0x2902 descriptor, write cb12), records
 * every frame the app writes, answers the 12-byte challenge the way checkEncryption checks it, and sends frames back.
 */
public class TestRobot {
    static final UUID SERVICE = UUID.fromString("0000cb10-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000cb11-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000cb12-0000-1000-8000-00805f9b34fb");
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String mac;
    public final BluetoothDevice device;
    public final List<byte[]> written = new CopyOnWriteArrayList<>();
    public BluetoothGatt gatt;
    /** Whether the robot answers the app's challenge. */
    public boolean answers = true;
    /** A frame the robot sends as soon as the app turns notifications on, before the app has written anything. */
    public byte[] hello;
    BluetoothGattCallback appCallback;
    final BluetoothGattCharacteristic notifyCh = new BluetoothGattCharacteristic(NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);

    /** Resets the app's link singleton and switches the Bluetooth adapter on. */
    public static void resetLink() throws Exception {
        Field instance = MyFastBLE.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** A robot linked the way the app links it (see link). */
    public static TestRobot connected(String mac) throws Exception {
        resetLink();
        return new TestRobot(mac).link();
    }

    /** MyFastBLE, set up as MainActivity does, scans, connects to what it found, and the handshake runs. */
    public TestRobot link() {
        MyFastBLE.getInstance().initBLE(RuntimeEnvironment.getApplication());
        final List<BleDevice> found = new ArrayList<>();
        MyFastBLE.getInstance().setCallback(new MyFastBLE.Callback() {
            @Override
            public void notifyBLEState(String state) {
            }

            @Override
            public void returnDevicesList(List<BleDevice> devList) {
                found.addAll(devList);
            }
        });
        MyFastBLE.getInstance().searchBle();
        advertise();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MyFastBLE.getInstance().startConnect(found.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    public TestRobot(String mac) {
        this.mac = mac;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName("FXJQR");
        shadowOf(device).setGattConnectionInterceptor(g -> {
            gatt = g;
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            notifyCh.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(notifyCh);
            service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            shadowOf(g).addDiscoverableService(service);
            shadowOf(g).allowCharacteristicNotification(notifyCh);
            appCallback = shadowOf(g).getGattCallback();
            shadowOf(g).setGattCallback(new Recorder());
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(g).notifyConnection(mac));
        });
    }

    /** Hands each scan that is running this robot's advertisement, with the local name in its record. */
    public void advertise() {
        byte[] record = {6, 0x09, 'F', 'X', 'J', 'Q', 'R'};
        for (BluetoothAdapter.LeScanCallback callback
                : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            callback.onLeScan(device, -50, record);
        }
    }

    /** Sends a frame from the robot to the app, as a notification on cb11. */
    public void send(int... frame) {
        byte[] bytes = new byte[frame.length];
        for (int i = 0; i < frame.length; i++) {
            bytes[i] = (byte) frame[i];
        }
        send(bytes);
    }

    public void send(byte[] bytes) {
        notifyCh.setValue(bytes);
        appCallback.onCharacteristicChanged(gatt, notifyCh, bytes);
    }

    public void drop() {
        shadowOf(gatt).notifyDisconnection(mac);
    }

    /** How many times the app wrote exactly this frame. */
    public int count(int... frame) {
        byte[] bytes = new byte[frame.length];
        for (int i = 0; i < frame.length; i++) {
            bytes[i] = (byte) frame[i];
        }
        int n = 0;
        for (byte[] w : written) {
            n += Arrays.equals(w, bytes) ? 1 : 0;
        }
        return n;
    }

    public boolean wrote(int... frame) {
        return count(frame) > 0;
    }

    /** Runs the main looper while the app writes from its own threads, until the condition holds or 3 s pass. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The reply checkEncryption accepts: A is recovered from the 16 bits of 50*A in bytes 4 and 8, the keys are the
     * table bytes the challenge carries, and the reply is ten bytes of the app's check table at G.
     */
    byte[] answer(byte[] c) throws Exception {
        int b2 = c[8] & 0xff;
        int d = 40 * ((c[2] & 0xff) + (c[5] & 0xff) + (c[6] & 0xff) + (c[9] & 0xff) + (c[11] & 0xff) + b2);
        String[] m = mac.split(":");
        int e = Integer.parseInt(m[0], 16) + Integer.parseInt(m[1], 16) + Integer.parseInt(m[3], 16)
                + Integer.parseInt(m[4], 16) + Integer.parseInt(m[5], 16);
        int g = (d ^ e) & 0x3ff;
        Field table = MyFastBLE.class.getDeclaredField("jiaMiBiao2");
        table.setAccessible(true);
        byte[] reply = new byte[12];
        reply[0] = 65;
        reply[1] = 88;
        System.arraycopy((byte[]) table.get(MyFastBLE.getInstance()), g, reply, 2, 10);
        return reply;
    }

    /** Passes every GATT event on to the app and keeps what the app writes to cb12. */
    class Recorder extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            appCallback.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            appCallback.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            appCallback.onDescriptorWrite(g, descriptor, status);
            if (hello != null) {
                send(hello);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            appCallback.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            final byte[] frame = shadowOf(g).getLatestWrittenBytes();
            written.add(frame);
            appCallback.onCharacteristicWrite(g, ch, status);
            if (answers && frame.length == 12 && frame[0] == 65 && frame[1] == 88) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        send(answer(frame));
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                });
            }
        }
    }
}
