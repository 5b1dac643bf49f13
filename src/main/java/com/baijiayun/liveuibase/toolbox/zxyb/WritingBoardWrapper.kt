/*
 * Ties a handwriting board, driven by the live room's zxybvm, to one status icon. It listens to
 * the board's scan, device and connection streams. It swaps the icon image and shows toasts or
 * dialogs as the connection changes, and turns icon taps into connect, disconnect, wake or
 * Bluetooth device selection. Subscriptions start in the constructor and live in one
 * CompositeDisposable that onDestroy releases. Nothing happens on the icon until a Config with all
 * six image ids is assigned: before that, connection events are dropped and taps have no listener.
 */
package com.baijiayun.liveuibase.toolbox.zxyb

import android.Manifest
import android.content.DialogInterface
import android.os.Build
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.widgets.dialog.CommonDialog
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.dialog.BluetoothDeviceDialog
import com.jalnono.zxybbaselib.ble.entity.BleDevice
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 手写板封装
 */
class WritingBoardWrapper(
    private val context: AppCompatActivity,
    private val liveRoom: LiveRoom,
    private val icon: ImageView) {

    /**
     * Declared as a fun interface so callers can pass a lambda; it only receives statuses that
     * passed the complete-config check in subscribeZXYBSDK, and is called after the icon is
     * updated.
     */
    fun interface ConnectStateCallback {
        fun onConnectState(connectState: LPConstants.ZXYBConnectStatus)
    }

    /**
     * Invoked on the main thread from the scan subscriptions; onStartScan and onStopScan follow
     * the true/false values of the scan-status stream.
     */
    interface DeviceScanCallback {
        fun onStartScan()
        fun onStopScan()
        fun onScanDevice(bleDevice: BleDevice?)
    }

    /**
     * Image resource ids for the icon; -1 means unset, and a single unset id disables both the
     * initial icon setup and all status-driven icon updates.
     */
    class Config {
        var bleConnectResId = -1     //蓝牙连接成功图标
        var bleDisconnectResId = -1  //蓝牙未连接图标
        var bleSleepResId = -1       //蓝牙休眠图标

        var usbConnectResId = -1     //USB连接成功图标
        var usbDisconnectResId = -1  //USB未连接图标
        var usbSleepResId = -1       //USB休眠图标
    }

    /**
     * Assigning a config, even the same one again, reruns initView, which resets the icon and
     * reinstalls the click listener; assigning null leaves the previous listener in place.
     */
    var config: Config? = null
        set(value) {
            field = value
            initView()
        }

    /**
     * Holds only the most recent permission request; each call to showBleDialogWithPermission
     * replaces it.
     */
    private var permissionDisposable: Disposable? = null

    // callback
    var connectStateCallback: ConnectStateCallback? = null
    var deviceScanCallback: DeviceScanCallback? = null

    /**
     * Log tag for every LPLogger call in this class.
     */
    val tag = "zyxb-ble"

    /**
     * Collects the SDK stream subscriptions and the delayed dialog openings so onDestroy can
     * cancel them together.
     */
    private var disposables = CompositeDisposable()

    /**
     * Created on first use, so one dialog instance is reused across reopenings, which lets
     * showBluetoothDevicesDialog refresh it instead of adding it twice.
     */
    private val bleDialog: BluetoothDeviceDialog by lazy { BluetoothDeviceDialog(liveRoom) }

    /**
     * Subscribing at construction means scan events reach deviceScanCallback right away, while
     * connection events still wait for a complete config.
     */
    init {
        subscribeZXYBSDK()
    }

    //检查并打开权限
    fun showBleDialogWithPermission() {
        // Below Android 12 (API 31), location and BLUETOOTH_ADMIN are requested. From Android 12
        // on, BLUETOOTH_CONNECT and BLUETOOTH_SCAN are added, since scanning and connecting need
        // them there.
        permissionDisposable = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            AppPermissions.newPermissions(context)
                .request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_ADMIN
                )
        } else {
            AppPermissions.newPermissions(context)
                .request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
                )
        }.subscribe { aBoolean: Boolean? ->
            if (aBoolean == true) {
                // Only an explicit true opens the device list; false or null falls through to the
                // explanatory dialog.
                showBluetoothDevicesDialog()
            } else {
                // The dialog only explains why Bluetooth permissions are needed; its single button
                // just dismisses it and nothing is retried.
                CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                    .setMainDisplayText(context.resources.getString(R.string.base_live_ble_open_tips))
                    .setPositive(context.resources.getString(R.string.base_live_i_know_ok)) { dialog: DialogInterface, which: Int ->
                        dialog.dismiss()
                    }.show()
            }
        }
    }


    /**
     * Starts the board SDK, then waits one second on the main thread before showing the device
     * list, so the recent-device list and scanning have time to start.
     */
    private fun showBluetoothDevicesDialog() {
        // Called on every opening, including reconnect attempts from the lost-connection dialog.
        liveRoom.zxybvm.initZXYB(context)
        // The emitted value is ignored; the Observable only provides the one-second timer.
        disposables.add(Observable.just("")
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // If the dialog fragment is already attached, its content is refreshed instead of
                // showing it a second time under the same tag.
                if (bleDialog.isAdded) {
                    bleDialog.refresh()
                } else {
                    // The recent devices are read once, when the dialog is first shown.
                    bleDialog.setData(liveRoom.zxybvm.recentBleDevices).show(context.supportFragmentManager, "BluetoothDeviceDialog")
                }
            })
    }

    /**
     * Sets the icon's idle image for the current connection type and installs the tap handler; it
     * runs only when config holds all six ids.
     */
    private fun initView() {
        // Returns early if config is null or any id is still -1.
        if (config == null || config != null && (config!!.bleConnectResId == -1
                    || config!!.bleDisconnectResId == -1
                    || config!!.bleSleepResId == -1
                    || config!!.usbConnectResId == -1
                    || config!!.usbDisconnectResId == -1
                    || config!!.usbSleepResId == -1
                    )
        ) {
            // With an incomplete config the icon keeps its current image and click listener.
            return
        }

        // 初始化手写板状态
        when (liveRoom.zxybvm.connectType) {
            // BLE starts with the Bluetooth disconnected image.
            LPConstants.ZXYBConnectType.TYPE_BLE -> {
                icon.setImageResource(config!!.bleDisconnectResId)
            }
            // Serial port and USB share the USB image set.
            LPConstants.ZXYBConnectType.TYPE_SERIALPORT,LPConstants.ZXYBConnectType.TYPE_USB->{
                icon.setImageResource(config!!.usbDisconnectResId)
            }
            else -> {

            }
        }



        // 点击事件
        icon.setOnClickListener {
            // Taps branch first on connection type, then on the current status. Both branches read
            // the view model at tap time, not when the listener was set.
            if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE) {
                when (liveRoom.zxybvm.connectStatus) {
                    // When connected, a tap asks for confirmation before disconnecting.
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS -> {
                        // 主动点击蓝牙断连提示
                        CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                            .setMainDisplayText(context.resources.getString(R.string.base_live_ble_disconnect_by_hand))
                            .setPositive(context.resources.getString(R.string.base_confirm)) { dialog: DialogInterface?, which: Int ->
                                dialog?.dismiss()
                                // The icon is reset directly here, after closeZXYB, instead of
                                // waiting for a status event.
                                liveRoom.zxybvm.closeZXYB()
                                config?.let { config ->
                                    icon.setImageResource(config.bleDisconnectResId)
                                }
                            }
                            .setNegative(context.resources.getString(R.string.base_cancel)) { dialog: DialogInterface?, which: Int ->
                                dialog?.dismiss()
                            }
                            .show()
                    }
                    // A failed or unknown BLE connection goes back through the permission check
                    // and the device list.
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL -> {
                        showBleDialogWithPermission()
                    }
                    // A sleeping Bluetooth board cannot be woken from here, so the user is only
                    // told how to wake it.
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP -> {
                        ToastCompat.showToast(context, context.getString(R.string.base_live_usb_awake_tips), Toast.LENGTH_SHORT)
                    }
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN -> {
                        showBleDialogWithPermission()
                    }
                    // Taps while connecting are ignored so no second attempt starts.
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING -> {

                    }
                    else -> {
                        // Any other BLE status also restarts the permission and device-selection
                        // flow.
                        showBleDialogWithPermission()
                    }
                }
            } else {
                // Every type other than BLE, serial port and USB included, is handled here.
                when (liveRoom.zxybvm.connectStatus) {
                    // Same confirm-then-close flow as for BLE, with the USB text and image.
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS -> {
                        // 主动点击USB断连提示
                        CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                            .setMainDisplayText(context.resources.getString(R.string.base_live_usb_disconnect_by_hand))
                            .setPositive(context.resources.getString(R.string.base_confirm)) { dialog: DialogInterface?, which: Int ->
                                dialog?.dismiss()
                                // The USB disconnected image is set right after closing.
                                liveRoom.zxybvm.closeZXYB()
                                config?.let { config ->
                                    icon.setImageResource(config.usbDisconnectResId)
                                }
                            }
                            .setNegative(context.resources.getString(R.string.base_cancel)) { dialog: DialogInterface?, which: Int ->
                                dialog?.dismiss()
                            }
                            .show()
                    }
                    // A sleeping serial-port board is woken in code; a sleeping USB board only
                    // gets a hint toast.
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP -> {
                        if(liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_SERIALPORT){
                            liveRoom.zxybvm.setWorkState(true)
                        } else if(liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_USB){
                            ToastCompat.showToast(context, context.getString(R.string.base_live_usb_awake_tips), Toast.LENGTH_SHORT)
                        }
                    }
                    // An unknown status for a wired board triggers a direct connect, without a
                    // device list.
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN -> {
                        // 固定到USB连接
                        liveRoom.zxybvm.connectZXYB()
                    }
                    // Connecting and other statuses for wired boards ignore taps.
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING -> {

                    }
                    else -> {

                    }
                }
            }
        }

    }

    /**
     * All three streams are moved to the main thread, because their handlers touch the icon, show
     * dialogs and call listener code.
     */
    private fun subscribeZXYBSDK() {
        disposables.add(liveRoom.zxybvm.observableOfScanStatus.observeOn(AndroidSchedulers.mainThread()).subscribe { scanStatus ->
            if (scanStatus) {
                LPLogger.d(tag, "observableOfScanStatus=$scanStatus")
                deviceScanCallback?.onStartScan()
            } else {
                deviceScanCallback?.onStopScan()
            }
        })
        // Each found device is logged with its name and address, then handed to the callback.
        disposables.add(liveRoom.zxybvm.observableOfScanDevice.observeOn(AndroidSchedulers.mainThread()).subscribe { device ->
            LPLogger.d(tag, "onScanDevice name=" + device.name + ", address=" + device.address)
            deviceScanCallback?.onScanDevice(device)
        })
        // Events that arrive while config is null or incomplete are dropped entirely, and
        // connectStateCallback is not told of them either.
        disposables.add(liveRoom.zxybvm.observableOfConnectStatus.observeOn(AndroidSchedulers.mainThread()).subscribe { status: LPConstants.ZXYBConnectStatus ->
            LPLogger.d(tag, "connectStatus=$status")
            if (config != null) {
                // With config non-null here, this returns if any of the six ids is -1.
                if (config != null && config!!.bleConnectResId == -1
                    || config!!.bleDisconnectResId == -1
                    || config!!.bleSleepResId == -1
                    || config!!.usbConnectResId == -1
                    || config!!.usbDisconnectResId == -1
                    || config!!.usbSleepResId == -1) {
                    return@subscribe
                }
                // The icon is updated before listeners are notified.
                onConnectStatus(status)
                connectStateCallback?.onConnectState(status)
            }
        })
    }

    /**
     * Maps a status to the icon image and user feedback. It is only called after the subscriber
     * confirmed a complete config, so the non-null assertions hold.
     */
    private fun onConnectStatus(connectStatus: LPConstants.ZXYBConnectStatus) {
        when (connectStatus) {
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS -> {
                // Any non-BLE type uses the USB images, e.g. TYPE_SERIALPORT shows
                // usbConnectResId.
                icon.setImageResource( if(liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE) config!!.bleConnectResId else config!!.usbConnectResId)
                ToastCompat.showToast(context, context.getString(R.string.base_live_writing_board_connect_success), Toast.LENGTH_SHORT)
            }
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP -> {
                // The long toast gives the user time to read how to wake the board.
                icon.setImageResource( if(liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE) config!!.bleSleepResId else config!!.usbSleepResId)
                ToastCompat.showToast(context, context.getString(R.string.base_live_usb_awake_tips), Toast.LENGTH_LONG)
            }
            // Only BLE failures get a dialog; for other types a failure leaves the icon and screen
            // unchanged.
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL -> {
                // The reconnect button reopens the device list through showBluetoothDevicesDialog
                // and skips the permission check.
                if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE) {
                    CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                        .setMainDisplayText(context.resources.getString(R.string.base_live_writing_board_lose_connection))
                        .setSubtitleDisplayText(context.resources.getString(R.string.base_live_writing_board_lose_connection_tips))
                        .setSubtitleTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.base_live_bluetooth_disconnected_tips
                            )
                        )
                        .setNegative(context.resources.getString(R.string.base_cancel)) { dialog: DialogInterface, which: Int ->
                            dialog.dismiss()
                        }
                        .setPositive(context.resources.getString(R.string.base_live_reconnect)) { dialog: DialogInterface?, which: Int ->
                            showBluetoothDevicesDialog()
                        }
                        .show()
                }
            }
            else -> {
                // Connecting, unknown and any other status show the disconnected image for the
                // current type.
                icon.setImageResource( if(liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE) config!!.bleDisconnectResId else config!!.usbDisconnectResId)
            }
        }
    }


    /**
     * Should be called when the host screen goes away; afterwards the state streams no longer
     * update the icon or reach the callbacks.
     */
    fun onDestroy() {
        // Cancels the SDK stream subscriptions and any pending delayed dialog opening.
        RxUtils.dispose(disposables)
        // Cancels the latest permission request if it is still pending.
        RxUtils.dispose(permissionDisposable)
    }
}
