// Stand-in for the live SDK's writing-pad view model. It drives the bundled pad driver (PenSerialManager) over
// the pad's serial device node when the device has one (serialPortPath); a device without the node is treated
// as using a Bluetooth pad, and this stand-in has no Bluetooth radio: a scan finds nothing and a connection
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

    private final PublishSubject<Boolean> scanStatus = PublishSubject.create();
    private final PublishSubject<BleDevice> scanDevice = PublishSubject.create();
    private final PublishSubject<LPConstants.ZXYBConnectStatus> connectStatusSubject = PublishSubject.create();
    private final List<LPBleDevice> recentBleDevices = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile LPConstants.ZXYBConnectStatus connectStatus = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN;
    private SerialPort serialPort;
    private PenSerialManager penManager;

    public ZXYBViewModel(Context context) {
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
        return connectStatus == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS && penManager != null
                ? penManager.deviceInfo : null;
    }

    public Observable<Boolean> getObservableOfScanStatus() {
        return scanStatus;
    }

    public Observable<BleDevice> getObservableOfScanDevice() {
        return scanDevice;
    }

    public Observable<LPConstants.ZXYBConnectStatus> getObservableOfConnectStatus() {
        return connectStatusSubject;
    }

    /** Starts a Bluetooth scan for pads; without a radio it ends at once with nothing found. */
    public void initZXYB(Context context) {
        scanStatus.onNext(true);
        scanStatus.onNext(false);
    }

    /** Connects a Bluetooth pad; without a radio this fails. */
    public void connectBleDevice(String address) {
        setStatus(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING);
        setStatus(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL);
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
