/*
 * Manages one Bluetooth LE link to a device through the FastBle BleManager singleton: it scans by
 * advertised name, connects, subscribes to notifications, raises the MTU, then runs a
 * challenge–response handshake before ordinary frames may be written. Results reach the UI only
 * through the Callback interface, as state strings or the scanned device list. Every write funnels
 * through writeData, which drops everything except handshake frames until checkEncryption sets
 * isCheckSuccess. Short commands go through a Handler with timed resends that a matching
 * notification cancels, while long payloads are split into numbered pages on a background thread,
 * 200 ms apart. initBLE and setCallback must run before scanning or connecting, since mApplication
 * and mCallback are used without checks.
 */
package com.veldano.squarerobotron.common;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Holds the per-connection state (device, MAC, handshake result) and the pending send buffers that
 * the Handler runnables, the paging threads and the notify callback all share.
 */
public class MyFastBLE {

    private static MyFastBLE instance;
    Application mApplication;
    private Callback mCallback;
    private CommonAdapter<BleDevice> devAdapter;

    private Map<String, BleDevice> devMap = new HashMap<>();
    private List<BleDevice> devList = new ArrayList<>();

    /**
     * Every write in writeData goes to this service and characteristic; notifications come from
     * characteristicNotifyUUID on the same service.
     */
    private final UUID serviceUUID = UUID.fromString("0000cb10-0000-1000-8000-00805f9b34fb");
    private final UUID characteristicUUID = UUID.fromString("0000cb12-0000-1000-8000-00805f9b34fb");
    private final UUID descriptorUUID = UUID.fromString("0000cb12-0000-1000-8000-00805f9b34fb");

    private final UUID characteristicNotifyUUID = UUID.fromString("0000cb11-0000-1000-8000-00805f9b34fb");
    private final UUID descriptorNotifyUUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private String deviceName = "FXJQR";

    BleDevice mBleDevice;
    /**
     * Cleared on failure, on disconnect and by disConnectDevice; writeData drops frames while it
     * is false.
     */
    Boolean isConnected = false;
    /**
     * Grants one manual retry: startConnect sets it, the first onConnectFail clears it and
     * reconnects, and a second failure reports ConnectFail.
     */
    boolean isFirstConnect = false;

    private MyFastBLE() {
    }

    public Boolean getIsConnected() {
        return isConnected;
    }

    public void disConnectDevice() {
        isConnected = false;
        BleManager.getInstance().disconnectAllDevice();
    }

    public static MyFastBLE getInstance() {
        if (instance == null) {
            instance = new MyFastBLE();
        }

        return instance;
    }

    public void initBLE(Application mApplication) {
        this.mApplication = mApplication;
        BleManager.getInstance().init(this.mApplication);
        // Library-wide settings: two automatic reconnects one second apart, a 500-byte split size,
        // and 5 s limits for connecting and for each GATT operation.
        BleManager.getInstance().enableLog(true).setReConnectCount(2, 1000)
                .setSplitWriteNum(500).setConnectOverTime(5000).setOperateTimeout(5000);
    }

    public void searchBle() {
        Toast.makeText(mApplication ,"搜索设备中，请稍等" ,Toast.LENGTH_SHORT).show();

        // The true flag asks for fuzzy name matching; the scan ends after 3 s and all results
        // arrive together in onScanFinished.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, deviceName)   // 只扫描指定广播名的设备
                .setScanTimeOut(3000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);

        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice result) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // The filtered result list replaces devList; an empty list is reported as
                // DevicesNotFound instead of being passed on.
                devList = scanResultList;
                System.out.println("123123141 " + devList.size());

                if (!devList.isEmpty()) {
                    System.out.println("搜索到设备,回调");

                    mCallback.returnDevicesList(devList);
                } else {
                    System.out.println("过滤后没有设备");
                    mCallback.notifyBLEState("DevicesNotFound");
                }
            }
        });
    }

    public void startConnect (BleDevice bleDevice) {
        isFirstConnect = true;
        connectBle(bleDevice);
    }

    private void connectBle (final BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                System.out.println("连接结果 onConnectFail = " + exception.toString());
                isConnected = false;
                if (isFirstConnect) {
                    isFirstConnect = false;
                    connectBle(bleDevice);
                } else {
                    mCallback.notifyBLEState("ConnectFail");
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                isConnected = true;
                // mBleDevice must be set before getNotifyData, which subscribes on it; the MAC is
                // kept for the checksum in checkEncryption.
                mBleDevice = bleDevice;
                deviceMAC = mBleDevice.getMac();
                getNotifyData();
                mGatt = gatt;
                isConnected = true;
                mCallback.notifyBLEState("ConnectSuccess");
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                isConnected = false;
                // The GATT is closed here, and the UI receives the same ConnectFail state as for a
                // failed connect.
                gatt.close();
                mCallback.notifyBLEState("ConnectFail");
            }
        });
    }

    Thread sendThread;
    Thread sendDrawThread;
    byte[] sendData;
    byte[] feedBackData;

    BluetoothGatt mGatt;

    /**
     * Subscribes to the notify characteristic and chains the handshake: once notifications work,
     * MTU 512 is requested, and only a successful MTU change calls sendEncryption. A notify or MTU
     * failure ends the chain, so isCheckSuccess stays unchanged.
     */
    private void getNotifyData() {
        BleManager.getInstance().notify(
                mBleDevice,
                serviceUUID.toString(),
                characteristicNotifyUUID.toString(),
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        System.out.println("连接结果 onNotifySuccess");
                        BleManager.getInstance().setMtu(mBleDevice, 512, new BleMtuChangedCallback() {
                            @Override
                            public void onSetMTUFailure(BleException exception) {
                                Toast.makeText(mApplication.getApplicationContext() ,"设置mtu失败" + exception.toString() ,Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onMtuChanged(int mtu) {
                                Toast.makeText(mApplication.getApplicationContext() ,"设置mtu成功" ,Toast.LENGTH_SHORT).show();
                                sendEncryption();
                            }
                        });
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        System.out.println("连接结果 onNotifyFailure = " + exception.toString());
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // A notification equal byte for byte to the last command counts as an echo
                        // and cancels all of its queued resends; the lengths must match first, so
                        // a reply of another size never cancels.
                        boolean isRemove = true;
                        if (sendData != null && data.length == sendData.length) {
                            for (int i = 0; i < data.length; i++) {
                                if (data[i] != sendData[i]) {
                                    isRemove = false;
                                    break;
                                } else {
                                    isRemove = true;
                                }
                            }
                            if (isRemove) {
                                System.out.println("11111 ");
                                sendCmdHandler.removeCallbacks(resendRunnable);
                            }
                        }


                        // Two-byte frames whose second byte is 0: 253 reports nextStep, 251
                        // reports stopStep, and 252 cancels every pending send and answers with
                        // 252,0 after 100 ms.
                        if (data.length == 2) {
                            if (data[0] == (byte) 253 && data[1] == (byte) 0){
                                mCallback.notifyBLEState("nextStep");
                            } else if (data[0] == (byte) 251 && data[1] == (byte) 0){
                                mCallback.notifyBLEState("stopStep");
                            } else if (data[0] == (byte) 252 && data[1] == (byte) 0){
                                sendCmdHandler.removeCallbacks(resendRunnable);
                                sendCmdHandler.removeCallbacks(sendRunnable);
                                sendCmdHandler.removeCallbacks(feedBackRunnable);
                                feedBackData = new byte[2];
                                feedBackData[0] = (byte) 252;
                                feedBackData[1] = (byte) 0;
                                sendCmdHandler.postDelayed(feedBackRunnable, 100);
                            } else if (data[0] == (byte) 251) {
                                byte mValue = data[1];
                            }
                        } else if (data.length == 12) {
                            // A 12-byte reply with the same two-byte header as the handshake frame
                            // is taken as the device's answer; resends stop and its bytes 2 to 11
                            // are checked.
                            if (data[0] == (byte) 65 && data[1] == (byte) 88) {
                                // 校验加密
                                sendCmdHandler.removeCallbacks(resendRunnable);
                                checkEncryption(data);
                            }
                        }
                    }
                });
    }

    boolean isCheckSuccess = false;
    boolean isTest = false;
    /**
     * Every outgoing frame leaves through here. It logs the bytes, drops the frame if not
     * connected, and before the handshake succeeds lets through only frames that begin with 65,88
     * or with the resend form 66,189,65,88; frames of two bytes or fewer are dropped in that state
     * too.
     */
    private void writeData (final byte[] data) {
        String dataString = "发送的数据 = ";
        for (int i = 0; i < data.length; i++) {
            dataString += " "+ i + " = " + data[i] +";";
        }
        System.out.println(dataString);
        if (!isConnected) {
           return;
        }

        // 跳过校验环节
        if (isTest) {
            isCheckSuccess =true;
        }

        if (!isCheckSuccess) {
            System.out.println("111111 里面");

            if (data.length > 2) {
                if ((data[0] != (byte) 65 || data[1] != (byte) 88) && (data[0] != (byte) 66 || data[1] != (byte) 189 || data[2] != (byte) 65 || data[3] != (byte) 88)) {
                    System.out.println("111111 不是 校验信息"+ Arrays.toString(data));
                    return;
                } else {
                    System.out.println("111111 校验信息"+ Arrays.toString(data));
                }
            } else {
                System.out.println("111111 不是 校验信息"+ Arrays.toString(data));
                return;
            }
        } else {
            System.out.println("111111 下面");
        }

        // Passing false turns off the library's payload splitting, so each frame goes out as one
        // write; failures are only logged and not retried here.
        BleManager.getInstance().write(
                mBleDevice,
                serviceUUID.toString(),
                characteristicUUID.toString(),
                data,
                false,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        System.out.println("发送成功");
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        System.out.println("发送失败 " + exception.toString());
                    }
                });
    }

    /**
     * Sends a coded program. data holds a five-byte header, whose bytes 1 and 4 are copied into
     * every page, followed by the payload; head is the short frame used when no paging is needed.
     * A running send thread is interrupted first, so only the newest payload keeps paging.
     */
    public void sendCodingValue(final byte[] head,final byte[] data) {
        if (sendThread != null) {
            sendThread.interrupt();
            sendThread = null;
        }

        int length = data.length - 5;
        final byte[] drawValue = new byte[length];

        System.arraycopy(data, 5, drawValue, 0, length);

        final int finalPageCount;
        // Payloads over 88 bytes are paged 88 at a time; for example, data of 205 bytes gives
        // length 200, which is 2 full pages plus 24 bytes, so 3 pages. Paging always yields at
        // least two pages, so page 0 never takes the last-page branch.
        if (length > 88) {
            int packageCount = length / 88;
            int remainByte = length % 88;
            finalPageCount = remainByte != 0 ? packageCount + 1 : packageCount;
            System.out.println("总包数 = " + finalPageCount);

            sendThread = new Thread() {
                @Override
                public void run() {
                    for (int i = 0; i < finalPageCount; i++) {

                        byte[] sendData;
                        // Last page: 8,86,data[1],count,index,data[4], then the rest of the
                        // payload, then 9,0. For the 200-byte example, remByte is 200-176+1=25 and
                        // the frame is 32 bytes, holding payload bytes 176 to 199 at positions 6
                        // to 29.
                        if (i == finalPageCount - 1) {
                            int remByte = (drawValue.length - i*88) + 1;
                            int sentByte = remByte + 5 + 2;
                            sendData = new byte[sentByte];
                            sendData[0] = 8;
                            sendData[1] = 86;
                            sendData[2] = data[1];
                            sendData[3] = (byte) finalPageCount;
                            sendData[4] = (byte) i;
                            sendData[5] = data[4];
                            for (int j = 0; j < sendData.length - 8; j++) {
                                sendData[j+6] = drawValue[i*88 + j];
                            }
                            sendData[sendData.length - 2] = 9;
                            sendData[sendData.length - 1] = 0;

                        } else if (i == 0) {
                            // First page: the five head bytes, then 86,data[1],count,0,data[4] and
                            // 88 payload bytes, 98 bytes in total.
                            int sentByte = 8 + 90;
                            sendData = new byte[sentByte];
                            sendData[0] = head[0];
                            sendData[1] = head[1];
                            sendData[2] = head[2];
                            sendData[3] = head[3];
                            sendData[4] = head[4];
                            sendData[5] = 86;
                            sendData[6] = data[1];
                            sendData[7] = (byte) finalPageCount;
                            sendData[8] = (byte) i;
                            sendData[9] = data[4];
                            for (int j = 0; j < 88; j++) {
                                sendData[j+10] = drawValue[i*88 + j];
                            }
                        } else {
                            // Middle pages: 8,86,data[1],count,index,data[4] and the next 88
                            // payload bytes, 94 bytes in total.
                            int sentByte = 6 + 88;
                            sendData = new byte[sentByte];
                            sendData[0] = 8;
                            sendData[1] = 86;
                            sendData[2] = data[1];
                            sendData[3] = (byte) finalPageCount;
                            sendData[4] = (byte) i;
                            sendData[5] = data[4];
                            for (int j = 0; j < 88; j++) {
                                sendData[j+6] = drawValue[i*88 + j];
                            }
                        }

                        System.out.println("分包数 = " + i);

                        System.out.println("分包数据 = " + Arrays.toString(sendData));
                        writeData(sendData);

                        // The 200 ms sleep paces the pages; an interrupt from a newer call makes
                        // sleep throw, which ends this thread before any further page is sent.
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            };
            sendThread.start();
        }
        //不需要分包
        else {
            // Short payloads go as the head frame alone, with bytes 7 and 8 set to 1 and 0, so
            // head must hold at least nine bytes.
            head[7] = 0x01;
            head[8] = 0x00;
            System.out.println("没包数");
            System.out.println("分包数据 = " + Arrays.toString(head));
            writeData(head);
        }
    }

    /**
     * Pages drawing data in 95-byte chunks on its own thread, interrupting any earlier one. data
     * must hold at least five bytes, because the array is sized before the length guard.
     */
    public void sendDrawValue(final byte[] data) {
        if (sendDrawThread != null) {
            sendDrawThread.interrupt();
            sendDrawThread = null;
        }

        int length = data.length - 5;
        final byte[] drawValue = new byte[length];

        if (length >= 0) System.arraycopy(data, 5, drawValue, 0, length);

        // A 200-byte payload gives 2 full pages plus 10 bytes, so 3 pages; at exactly 190 it gives
        // 2 full pages, and at 0 the thread sends nothing.
        int packageCount = length / 95;
        int remainByte = length % 95;
        final int finalPageCount = remainByte != 0 ? packageCount + 1 : packageCount;
        System.out.println("总包数 = " + finalPageCount);

        sendDrawThread = new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < finalPageCount; i++) {

                    byte[] sendData;

                    // Each page is 86,data[1],count,index,data[4] followed by payload; the last
                    // page carries only what remains, such as 10+5=15 bytes in the 200-byte
                    // example.
                    if (i == finalPageCount - 1) {
                        int remByte = (drawValue.length - i*95);
                        int sentByte = remByte + 5;

                        sendData = new byte[sentByte];
                        sendData[0] = 86;
                        sendData[1] = data[1];
                        sendData[2] = (byte) finalPageCount;
                        sendData[3] = (byte) i;
                        sendData[4] = data[4];
                        for (int j = 0; j < sendData.length - 5; j++) {
                            sendData[j+5] = drawValue[i*95 + j];
                        }
                    } else {
                        int sentByte = 5 + 95;
                        sendData = new byte[sentByte];
                        sendData[0] = 86;
                        sendData[1] = data[1];
                        sendData[2] = (byte) finalPageCount;
                        sendData[3] = (byte) i;
                        sendData[4] = data[4];
                        for (int j = 0; j < 95; j++) {
                            sendData[j+5] = drawValue[i*95 + j];
                        }
                    }

                    System.out.println("测试11 第" + i + "包");
                    for (int j = 0; j < sendData.length; j++) {
                        System.out.println("测试11 " + j + " = " + sendData[j]);
                    }

                    writeData(sendData);

                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        };
        sendDrawThread.start();
    }

    /**
     * Made with the no-argument constructor, so its runnables run on the looper of the thread that
     * first calls getInstance. Because the same Runnable objects are reused, one removeCallbacks
     * call cancels every pending post of that runnable.
     */
    Handler sendCmdHandler = new Handler();
    /**
     * Reads sendData at run time, so it always writes the most recently stored command.
     */
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            System.out.println("第一次发");
            writeData(sendData);
        }
    };

    /**
     * Resends the current sendData with 66,189 in front; writeData still accepts this form before
     * the handshake when the wrapped frame starts with 65,88.
     */
    Runnable resendRunnable = new Runnable() {
        @Override
        public void run() {
            System.out.println("重发发");
            byte[] resendData = new byte[sendData.length + 2];
            resendData[0] = (byte) 66;
            resendData[1] = (byte) 189;
            for (int i = 0; i < sendData.length; i++) {
                resendData[i + 2] = sendData[i];
            }

            writeData(resendData);
        }
    };

    /**
     * Writes feedBackData, which the 252,0 notification branch fills just before posting this.
     */
    Runnable feedBackRunnable = new Runnable() {
        @Override
        public void run() {
            writeData(feedBackData);
        }
    };

    /**
     * Cancels all pending sends, copies data so the caller may reuse its array, and writes it at
     * once; with isResend the copy is resent six more times unless an echo or the handshake reply
     * cancels them first.
     */
    public void SendMessageValue(byte[] data ,boolean isResend) {
        sendCmdHandler.removeCallbacks(sendRunnable);
        sendCmdHandler.removeCallbacks(resendRunnable);
        sendCmdHandler.removeCallbacks(feedBackRunnable);
        sendData = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            sendData[i] = data[i];
        }

        sendCmdHandler.postDelayed(sendRunnable, 0);

        if (isResend) {
            // 在发送消息后每隔200毫秒重发一次，共6次
            sendCmdHandler.postDelayed(resendRunnable, 200);
            sendCmdHandler.postDelayed(resendRunnable, 400);
            sendCmdHandler.postDelayed(resendRunnable, 600);
            sendCmdHandler.postDelayed(resendRunnable, 800);
            sendCmdHandler.postDelayed(resendRunnable, 1000);
            sendCmdHandler.postDelayed(resendRunnable, 1200);
        }
    }

    /**
     * Like SendMessageValue, except that it always resends, and only twice, at 200 and 400 ms.
     */
    public void SendStopMessage(byte[] data) {
        sendCmdHandler.removeCallbacks(sendRunnable);
        sendCmdHandler.removeCallbacks(resendRunnable);
        sendCmdHandler.removeCallbacks(feedBackRunnable);
        sendData = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            sendData[i] = data[i];
        }

        sendCmdHandler.postDelayed(sendRunnable, 0);

        sendCmdHandler.postDelayed(resendRunnable, 200);
        sendCmdHandler.postDelayed(resendRunnable, 400);
    }

    public void setCallback(Callback callback) {
       mCallback = callback;
    }

    /**
     * State strings used in this class are DevicesNotFound, ConnectFail, ConnectSuccess, nextStep
     * and stopStep.
     */
    public interface Callback {
        // 回调状态
        void notifyBLEState(String state);

        void returnDevicesList(List<BleDevice> devList);
    }

    /**
     * Challenge index chosen in sendEncryption and reused by checkEncryption; both read the tables
     * at offsets from it, so it must stay below 1024.
     */
    int encryptionA;
    String encryptionB2 = "";
    String resultString = "";
    // 加密表（占位数据）
    byte[] jiaMiBiao1 = new byte[1040];

    // 校验表（占位数据）
    byte[] jiaMiBiao2 = new byte[1040];

    /**
     * Builds the 12-byte challenge: 65,88, then table bytes at A to A+7 with the high and low
     * bytes of 50*A placed at positions 4 and 8. A is below 1024, so 50*A is at most 51150, which
     * fits in 16 bits, and reads reach at most index 1030 of the 1040-byte table.
     */
    private void sendEncryption() {
        Random random = new Random();
        encryptionA = random.nextInt(1024);
        String eString = Integer.toBinaryString(50*encryptionA);
        int size1 = eString.length();
        String str = "";

        // Left-pads the binary string to 16 characters (16 minus its length in zeros). For A=3,
        // 50*3=150 is "10010110", which becomes "0000000010010110".
        for (int i = 0; i < 32 - size1 - 16; i++) {
            str += "0";
        }
        eString = str + eString;
        // o and t are the high and low 8-bit halves; in the A=3 example o is "00000000" and t is
        // "10010110", and t parsed as 150 is stored as the byte -106.
        String o = eString.substring(0, 8);
        String t = eString.substring(8, 16);
        System.out.println("111111 B1 = " + o);
        System.out.println("111111 B2 = " + t);

        encryptionB2 = t;
        System.out.println("encryptionB2 111111 = " + encryptionB2);

        byte[] sendEncryptionData = new byte[12];

        sendEncryptionData[0] = (byte) 65;  // A 12个字节
        sendEncryptionData[1] = (byte) 88;  // X
        sendEncryptionData[2] = jiaMiBiao1[encryptionA];
        sendEncryptionData[3] = jiaMiBiao1[encryptionA+1];
        sendEncryptionData[4] = (byte) Integer.parseInt(o, 2);
        sendEncryptionData[5] = jiaMiBiao1[encryptionA+2];
        sendEncryptionData[6] = jiaMiBiao1[encryptionA+3];
        sendEncryptionData[7] = jiaMiBiao1[encryptionA+4];
        sendEncryptionData[8] = (byte) Integer.parseInt(t, 2);
        sendEncryptionData[9] = jiaMiBiao1[encryptionA+5];
        sendEncryptionData[10] = jiaMiBiao1[encryptionA+6];
        sendEncryptionData[11] = jiaMiBiao1[encryptionA+7];

        SendMessageValue(sendEncryptionData ,true);
    }

    String deviceMAC = "";
    /**
     * Recomputes the expected answer and sets isCheckSuccess. d is 40 times the sum of five
     * unsigned table bytes plus the low byte sent in the challenge. e is the sum of the MAC octets
     * at positions 0, 1, 3, 4 and 5, and g, the low 10 bits of d xor e, selects the ten bytes of
     * the second table that the reply must match.
     */
    private void checkEncryption(byte[] data) {
        int key1 = 0xff & (int) jiaMiBiao1[encryptionA];
        int key3 = 0xff & (int) jiaMiBiao1[encryptionA + 2];
        int key4 = 0xff & (int) jiaMiBiao1[encryptionA + 3];
        int key6 = 0xff & (int) jiaMiBiao1[encryptionA + 5];
        int key8 = 0xff & (int) jiaMiBiao1[encryptionA + 7];
        System.out.println("encryptionB2 22222 = " + encryptionB2);
        int d = 40 * ( key1 + key3 + key4+ key6 + key8
                +  Integer.parseInt(encryptionB2, 2)
        );

        // deviceMAC must hold six colon-separated hex octets, as set in onConnectSuccess; octet 2
        // is left out of the sum.
        String[] split = deviceMAC.split(":");
        int b1 = Integer.parseInt(split[0], 16);
        int b2 = Integer.parseInt(split[1], 16);
        int b3 = Integer.parseInt(split[3], 16);
        int b4 = Integer.parseInt(split[4], 16);
        int b5 = Integer.parseInt(split[5], 16);

        // Example: if the table bytes sum to 100 and the low byte is 150, d=40*250=10000; with
        // octets summing to 306, f=10000^306=9762 and g=9762&1023=546, so reply bytes 2 to 11 are
        // compared with table entries 546 to 555.
        int e = b1 + b2 + b3 + b4 + b5;
        int f = d ^ e;
        // The mask keeps g in 0 to 1023, so g+9 stays inside the 1040-byte table.
        int g = f & 0x3ff;

        resultString = "D = " + d + ", E = " + e + ", F = " + f + ", G = " + g;
        System.out.println("11111 " + resultString);
        System.out.println("11111 " + jiaMiBiao2[g]);
        System.out.println("11111 " + jiaMiBiao2[g+1]);
        System.out.println("11111 " + jiaMiBiao2[g+2]);
        System.out.println("11111 " + jiaMiBiao2[g+3]);
        System.out.println("11111 " + jiaMiBiao2[g+4]);

        // 校验通过 发送数据
        if (data[2] == jiaMiBiao2[g]
            && data[3] == jiaMiBiao2[g+1]
            && data[4] == jiaMiBiao2[g+2]
            && data[5] == jiaMiBiao2[g+3]
            && data[6] == jiaMiBiao2[g+4]
            && data[7] == jiaMiBiao2[g+5]
            && data[8] == jiaMiBiao2[g+6]
            && data[9] == jiaMiBiao2[g+7]
            && data[10] == jiaMiBiao2[g+8]
            && data[11] == jiaMiBiao2[g+9]
        ) {
            isCheckSuccess = true;
        } else {
            // A mismatch clears isCheckSuccess, which blocks ordinary writes again, unless isTest
            // is set.
            if (isTest) {
                isCheckSuccess =true;
            } else {
                isCheckSuccess = false;
            }
        }
    }

}
