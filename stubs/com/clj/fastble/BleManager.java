// Stand-in for the FastBle library (not served by any registry here): scan, connect, notify, MTU and write on android.bluetooth.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every callback to the app is posted to the main looper: the stack (and Robolectric, synchronously on the calling
 * thread) calls the BluetoothGattCallback on any thread, and the app writes from its own threads.
 */
public class BleManager {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static BleManager instance;

    private Application context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean log;
    private int reConnectCount = 0;
    private long reConnectInterval = 5000;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private final Map<String, Link> links = new HashMap<>();

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Application app) {
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    /**
     * The count is ignored in this stub; FastBle keeps it as the packet size that write uses when
     * split is true.
     */
    public BleManager setSplitWriteNum(int num) {
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    // ---- scan ----

    public void scan(final BleScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Scan scan = new Scan(scanRule, callback, adapter);
        final boolean started = adapter != null && adapter.isEnabled() && adapter.startLeScan(scan);
        log("scan started " + started);
        handler.post(() -> {
            callback.onScanStarted(started);
            if (!started) {
                callback.onScanFinished(new ArrayList<BleDevice>());
            }
        });
        if (started) {
            handler.postDelayed(scan, scanRule.getScanTimeOut());
        }
    }

    /** One scan: its LeScanCallback, and (as a Runnable) its end when the time is up. Found devices are handled on the main thread. */
    private class Scan implements BluetoothAdapter.LeScanCallback, Runnable {
        final BleScanRuleConfig rule;
        final BleScanCallback callback;
        final BluetoothAdapter adapter;
        final List<BleDevice> found = new ArrayList<>();
        boolean done;

        Scan(BleScanRuleConfig rule, BleScanCallback callback, BluetoothAdapter adapter) {
            this.rule = rule;
            this.callback = callback;
            this.adapter = adapter;
        }

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            handler.post(() -> found(device));
        }

        void found(BluetoothDevice device) {
            if (done || !matches(device.getName())) {
                return;
            }
            for (BleDevice d : found) {
                if (d.getMac().equals(device.getAddress())) {
                    return;
                }
            }
            BleDevice bleDevice = new BleDevice(device);
            found.add(bleDevice);
            log("found " + device.getName() + " " + device.getAddress());
            callback.onScanning(bleDevice);
        }

        boolean matches(String name) {
            String[] names = rule.getDeviceNames();
            if (names == null || names.length == 0) {
                return true;
            }
            if (name == null) {
                return false;
            }
            for (String n : names) {
                if (rule.isFuzzy() ? name.contains(n) : name.equals(n)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void run() {
            done = true;
            adapter.stopLeScan(this);
            log("scan finished, " + found.size() + " device(s)");
            callback.onScanFinished(new ArrayList<>(found));
        }
    }

    // ---- connection ----

    /** One device: its GATT callback, state and pending requests. The callback methods only hand over to the main thread. */
    private class Link extends BluetoothGattCallback {
        final BleDevice bleDevice;
        final BleGattCallback callback;
        final Map<String, Op> pending = new HashMap<>();
        final Map<UUID, BleNotifyCallback> notifies = new HashMap<>();
        final Runnable connectTimeout = () -> connectTimedOut(this);
        BluetoothGatt gatt;
        boolean connected;
        boolean closed;
        boolean activeDisconnect;
        int retries;

        Link(BleDevice bleDevice, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.callback = callback;
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(() -> stateChanged(this, g, status, newState));
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(() -> servicesDiscovered(this, g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            final UUID uuid = descriptor.getCharacteristic().getUuid();
            handler.post(() -> descriptorWritten(this, uuid, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, final int mtu, final int status) {
            handler.post(() -> mtuChanged(this, mtu, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, final int status) {
            final UUID uuid = ch.getUuid();
            handler.post(() -> written(this, uuid, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            byte[] value = ch.getValue();
            final byte[] data = value == null ? new byte[0] : value.clone();
            final UUID uuid = ch.getUuid();
            handler.post(() -> changed(this, uuid, data));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
            final byte[] data = value.clone();
            final UUID uuid = ch.getUuid();
            handler.post(() -> changed(this, uuid, data));
        }
    }

    /**
     * Returns nothing here, whereas FastBle's connect returns the BluetoothGatt it opens.
     */
    public synchronized void connect(final BleDevice bleDevice, final BleGattCallback callback) {
        Link old = links.remove(bleDevice.getMac());
        if (old != null) {
            close(old);
        }
        handler.post(callback::onStartConnect);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Link link = new Link(bleDevice, callback);
        if (context == null || adapter == null || !adapter.isEnabled()) {
            connectFail(link, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enabled"));
            return;
        }
        links.put(bleDevice.getMac(), link);
        handler.postDelayed(link.connectTimeout, connectOverTime);
        connectGatt(link);
    }

    private synchronized void connectGatt(Link link) {
        if (link.closed) {
            return;
        }
        log("connectGatt " + link.bleDevice.getMac() + " attempt " + (link.retries + 1));
        link.gatt = link.bleDevice.getDevice().connectGatt(context, false, link);
        if (link.gatt == null) {
            attemptFailed(link, BluetoothGatt.GATT_FAILURE);
        }
    }

    private void attemptFailed(final Link link, int status) {
        if (link.gatt != null) {
            link.gatt.close();
            link.gatt = null;
        }
        if (link.retries < reConnectCount) {
            link.retries++;
            log("connect failed (status " + status + "), retry in " + reConnectInterval + " ms");
            handler.postDelayed(() -> connectGatt(link), reConnectInterval);
        } else {
            connectFail(link, new BleException(BleException.ERROR_CODE_GATT, "connect failed, status " + status));
        }
    }

    private synchronized void connectTimedOut(Link link) {
        if (!link.connected && !link.closed) {
            connectFail(link, new BleException(BleException.ERROR_CODE_TIMEOUT, "connect timeout"));
        }
    }

    private void connectFail(final Link link, final BleException e) {
        close(link);
        if (links.get(link.bleDevice.getMac()) == link) {
            links.remove(link.bleDevice.getMac());
        }
        log(e.toString());
        handler.post(() -> link.callback.onConnectFail(link.bleDevice, e));
    }

    private void close(Link link) {
        link.closed = true;
        handler.removeCallbacks(link.connectTimeout);
        if (link.gatt != null) {
            link.gatt.close();
        }
    }

    private synchronized void stateChanged(final Link link, final BluetoothGatt g, final int status, int newState) {
        if (link.closed || g != link.gatt) {
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            if (!link.connected && !g.discoverServices()) {
                attemptFailed(link, status);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            if (!link.connected) {
                attemptFailed(link, status);
                return;
            }
            close(link);
            links.remove(link.bleDevice.getMac());
            log("disconnected " + link.bleDevice.getMac() + " active " + link.activeDisconnect);
            handler.post(() -> link.callback.onDisConnected(link.activeDisconnect, link.bleDevice, g, status));
        }
    }

    private synchronized void servicesDiscovered(final Link link, final BluetoothGatt g, final int status) {
        if (link.closed || g != link.gatt || link.connected) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            attemptFailed(link, status);
            return;
        }
        link.connected = true;
        handler.removeCallbacks(link.connectTimeout);
        log("connected " + link.bleDevice.getMac());
        handler.post(() -> link.callback.onConnectSuccess(link.bleDevice, g, status));
    }

    public synchronized void disconnectAllDevice() {
        for (Link link : new ArrayList<>(links.values())) {
            if (link.connected) {
                link.activeDisconnect = true;
                link.gatt.disconnect();
            } else {
                close(link);
                links.remove(link.bleDevice.getMac());
            }
        }
    }

    // ---- notify, MTU, write ----

    /** A request waiting for the stack's answer; as a Runnable it is its operate timeout. */
    private class Op implements Runnable {
        final Link link;
        final String key;
        final Object callback;
        byte[] data;

        Op(Link link, String key, Object callback) {
            this.link = link;
            this.key = key;
            this.callback = callback;
        }

        @Override
        public void run() {
            timedOut(this);
        }
    }

    public synchronized void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Link link = linkOf(bleDevice);
        BluetoothGattCharacteristic ch = find(link, serviceUuid, notifyUuid);
        if (ch == null) {
            fail(callback, missing(link, notifyUuid));
            return;
        }
        BluetoothGattDescriptor descriptor = ch.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null || !link.gatt.setCharacteristicNotification(ch, true)) {
            fail(callback, new BleException(BleException.ERROR_CODE_OTHER, "notification can't be set on " + notifyUuid));
            return;
        }
        Op op = start(new Op(link, "notify:" + ch.getUuid(), callback));
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!link.gatt.writeDescriptor(descriptor)) {
            refused(op, "descriptor write");
        }
    }

    /**
     * No range check in this stub; FastBle fails a request above 512 through onSetMTUFailure
     * without asking the stack.
     */
    public synchronized void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        Link link = linkOf(bleDevice);
        if (link == null) {
            fail(callback, missing(null, null));
            return;
        }
        Op op = start(new Op(link, "mtu", callback));
        if (!link.gatt.requestMtu(mtu)) {
            refused(op, "requestMtu");
        }
    }

    /**
     * split is ignored here: data goes out as one characteristic write, and success reports packet
     * 1 of 1 with the whole array. FastBle with split true cuts data longer than the split size
     * into packets and calls onWriteSuccess once per packet with its index and the total.
     */
    public synchronized void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, boolean split,
                                   BleWriteCallback callback) {
        Link link = linkOf(bleDevice);
        BluetoothGattCharacteristic ch = find(link, serviceUuid, writeUuid);
        if (ch == null) {
            fail(callback, missing(link, writeUuid));
            return;
        }
        Op op = start(new Op(link, "write:" + ch.getUuid(), callback));
        op.data = data;
        ch.setValue(data);
        if (!link.gatt.writeCharacteristic(ch)) {
            refused(op, "write");
        }
    }

    private Op start(Op op) {
        Op old = op.link.pending.put(op.key, op);
        if (old != null) {
            handler.removeCallbacks(old);
            fail(old.callback, new BleException(BleException.ERROR_CODE_OTHER, "replaced by a newer request"));
        }
        handler.postDelayed(op, operateTimeout);
        return op;
    }

    private Op finish(Link link, String key) {
        Op op = link.pending.remove(key);
        if (op != null) {
            handler.removeCallbacks(op);
        }
        return op;
    }

    private void refused(Op op, String what) {
        if (op.link.pending.get(op.key) == op) {
            finish(op.link, op.key);
            fail(op.callback, new BleException(BleException.ERROR_CODE_OTHER, what + " refused by the stack"));
        }
    }

    private synchronized void timedOut(Op op) {
        if (op.link.pending.get(op.key) == op) {
            op.link.pending.remove(op.key);
            fail(op.callback, new BleException(BleException.ERROR_CODE_TIMEOUT, op.key + " timeout"));
        }
    }

    private synchronized void descriptorWritten(Link link, UUID uuid, int status) {
        Op op = finish(link, "notify:" + uuid);
        if (op == null) {
            return;
        }
        final BleNotifyCallback callback = (BleNotifyCallback) op.callback;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            link.notifies.put(uuid, callback);
            handler.post(callback::onNotifySuccess);
        } else {
            fail(callback, new BleException(BleException.ERROR_CODE_GATT, "descriptor write failed, status " + status));
        }
    }

    private synchronized void mtuChanged(Link link, final int mtu, int status) {
        Op op = finish(link, "mtu");
        if (op == null) {
            return;
        }
        final BleMtuChangedCallback callback = (BleMtuChangedCallback) op.callback;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            handler.post(() -> callback.onMtuChanged(mtu));
        } else {
            fail(callback, new BleException(BleException.ERROR_CODE_GATT, "requestMtu failed, status " + status));
        }
    }

    private synchronized void written(Link link, UUID uuid, int status) {
        Op op = finish(link, "write:" + uuid);
        if (op == null) {
            return;
        }
        final BleWriteCallback callback = (BleWriteCallback) op.callback;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            fail(callback, new BleException(BleException.ERROR_CODE_GATT, "write failed, status " + status));
            return;
        }
        final byte[] justWrite = op.data;
        handler.post(() -> callback.onWriteSuccess(1, 1, justWrite));
    }

    private synchronized void changed(Link link, UUID uuid, final byte[] data) {
        final BleNotifyCallback callback = link.notifies.get(uuid);
        if (callback != null) {
            handler.post(() -> callback.onCharacteristicChanged(data));
        }
    }

    // ---- helpers ----

    private Link linkOf(BleDevice bleDevice) {
        Link link = bleDevice == null ? null : links.get(bleDevice.getMac());
        return link != null && link.connected && !link.closed ? link : null;
    }

    private BluetoothGattCharacteristic find(Link link, String serviceUuid, String uuid) {
        if (link == null) {
            return null;
        }
        BluetoothGattService service = link.gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(uuid));
    }

    private BleException missing(Link link, String uuid) {
        return new BleException(BleException.ERROR_CODE_OTHER,
                link == null ? "device not connected" : "no such service or characteristic " + uuid);
    }

    private void fail(final Object callback, final BleException e) {
        log(e.toString());
        handler.post(() -> {
            if (callback instanceof BleNotifyCallback) {
                ((BleNotifyCallback) callback).onNotifyFailure(e);
            } else if (callback instanceof BleMtuChangedCallback) {
                ((BleMtuChangedCallback) callback).onSetMTUFailure(e);
            } else {
                ((BleWriteCallback) callback).onWriteFailure(e);
            }
        });
    }

    private void log(String text) {
        if (log) {
            System.out.println("FastBle " + text);
        }
    }
}
