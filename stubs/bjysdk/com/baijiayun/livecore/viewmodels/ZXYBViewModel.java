// Stand-in for the live SDK's writing-pad view model. It drives the bundled pad driver (PenSerialManager) over
// the pad's serial device node when the device has one (serialPortPath); a device without the node is treated
// as using a Bluetooth pad, and this stand-in has no Bluetooth radio: a scan finds only the pad a test's own call
// puts in range (setPadInRange; nothing outside tests puts one), a connection reaches only that pad, and any other
// attempt fails. Status changes and board states come out of the observables.
package com.baijiayun.livecore.viewmodels;

import android.content.Context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.LPBleDevice;
import com.jalnono.zxybbaselib.PenSerialManager;
import com.jalnono.zxybbaselib.ble.entity.BleDevice;

import android_serialport_api.SerialPort;
import android_serialport_api.ZXYBDeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ZXYBViewModel {

    /** The serial node of a built-in writing pad. */
    public static String serialPortPath = "/dev/ttyS4";
    public static final int BAUD_RATE = 115200;
    private static volatile BleDevice padInRange;
    private static volatile ZXYBDeviceInfo padInRangeInfo;

    private final PublishSubject<Boolean> scanStatus = PublishSubject.create();
    private final PublishSubject<BleDevice> scanDevice = PublishSubject.create();
    private final PublishSubject<LPConstants.ZXYBConnectStatus> connectStatusSubject = PublishSubject.create();
    private final List<LPBleDevice> recentBleDevices = new ArrayList<>();
    /** The pads the latest scan found. */
    private final List<BleDevice> foundDevices = new ArrayList<>();
    private ZXYBDeviceInfo connectedBleDevice;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile LPConstants.ZXYBConnectStatus connectStatus = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN;
    private SerialPort serialPort;
    private PenSerialManager penManager;

    public ZXYBViewModel(Context context) {
    }

    /**
     * Test hook of the stand-in (there is no radio): the Bluetooth pad in range and what it tells about itself once
     * connected. Null: none in range.
     */
    public static void setPadInRange(BleDevice pad, ZXYBDeviceInfo info) {
        padInRange = pad;
        padInRangeInfo = info;
    }

    public LPConstants.ZXYBConnectType getConnectType() {
        return new File(serialPortPath).exists() ? LPConstants.ZXYBConnectType.TYPE_SERIALPORT
                : LPConstants.ZXYBConnectType.TYPE_BLE;
    }

    public LPConstants.ZXYBConnectStatus getConnectStatus() {
        return connectStatus;
    }

    public List<LPBleDevice> getRecentBleDevices() {
        return recentBleDevices;
    }

    /** The board that answered over the connection, or null. */
    public ZXYBDeviceInfo getConnectedDevice() {
        if (connectStatus != LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS) {
            return null;
        }
        return penManager != null ? penManager.deviceInfo : connectedBleDevice;
    }

    public Observable<Boolean> getObservableOfScanStatus() {
        return scanStatus;
    }

    /** The pads the latest scan found, then those later scans find. */
    public Observable<BleDevice> getObservableOfScanDevice() {
        return Observable.defer(() -> Observable.fromIterable(new ArrayList<>(foundDevices))).concatWith(scanDevice);
    }

    public Observable<LPConstants.ZXYBConnectStatus> getObservableOfConnectStatus() {
        return connectStatusSubject;
    }

    /** Scans for Bluetooth pads: it finds the one in range, if any, and ends at once. */
    public void initZXYB(Context context) {
        BleDevice pad = padInRange;
        foundDevices.clear();
        scanStatus.onNext(true);
        if (pad != null) {
            foundDevices.add(pad);
            scanDevice.onNext(pad);
        }
        scanStatus.onNext(false);
    }

    /** Connects the Bluetooth pad of that address: only the pad in range answers; it joins the recent devices. */
    public void connectBleDevice(String address) {
        BleDevice pad = padInRange;
        setStatus(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING);
        if (pad == null || !pad.getAddress().equals(address)) {
            setStatus(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL);
            return;
        }
        recentBleDevices.removeIf(device -> device.address.equals(address));
        recentBleDevices.add(0, new LPBleDevice(pad.getName(), address));
        connectedBleDevice = padInRangeInfo;
        setStatus(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS);
    }

    /**
     * Opens the pad's serial node and starts reading it. The board counts as connected once it reports its
     * serial number; a sleeping board reports sleep.
     */
    public void connectZXYB() {
        if (getConnectType() != LPConstants.ZXYBConnectType.TYPE_SERIALPORT) {
            setStatus(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL);
            return;
        }
        closeSerial();
        setStatus(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING);
        try {
            serialPort = new SerialPort(new File(serialPortPath), BAUD_RATE, 0);
        } catch (Exception e) {
            serialPort = null;
            setStatus(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL);
            return;
        }
        PenSerialManager manager = new PenSerialManager();
        manager.serialPort = serialPort;
        manager.inputStream = serialPort.getInputStream();
        manager.outputStream = serialPort.getOutputStream();
        manager.envCallbacks.put("zxybvm", packet -> {
            if (packet.isSleep) {
                setStatus(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP);
            } else if (packet.flag == 1) {
                setStatus(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS);
            }
        });
        penManager = manager;
        executor.submit(manager.readLoop);
    }

    /**
     * Wakes (true) a sleeping board: the command the driver answers a sleep report with; the board then
     * reports its serial number again.
     */
    public void setWorkState(boolean work) {
        if (work && penManager != null) {
            penManager.writeSerialData("FEFE7600000000");
        }
    }

    public void closeZXYB() {
        closeSerial();
        connectedBleDevice = null;
        setStatus(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN);
    }

    private void closeSerial() {
        if (penManager != null) {
            penManager.running = false;
            penManager = null;
        }
        if (serialPort != null) {
            serialPort.close();
            serialPort = null;
        }
    }

    private void setStatus(LPConstants.ZXYBConnectStatus status) {
        connectStatus = status;
        connectStatusSubject.onNext(status);
    }
}
