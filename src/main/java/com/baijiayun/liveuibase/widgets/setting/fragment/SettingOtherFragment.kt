package com.baijiayun.liveuibase.widgets.setting.fragment

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android_serialport_api.ZXYBDeviceInfo
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPBleDevice
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

class SettingOtherFragment : BaseSettingFragment() {
    val requestBluetoothCode = 1001

    private var musicModeChangeListener: MusicModeChangeListener? = null

    interface MusicModeChangeListener {
        fun onMusicModeChange(isOpen: Boolean)
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_other
    }

    override fun dispose() {
        musicModeChangeListener = null
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        initOtherContainer()
    }

    private fun initOtherContainer() {
        `$`.clearRefCache()
        if (partnerConfig.liveEnableUseHandWritingBoard && !routerViewModel.isLiveEE) {
            setWritingBoardVisible(View.VISIBLE)

            val bleDevices = recentBleDevices
            if (bleDevices.isNotEmpty()) {
                `$`.id(R.id.bjy_base_setting_connected_device_tv)
                        .text(bleDevices[0].name)

                if (connectedDevice == null) {
                    `$`.id(R.id.bjy_base_setting_connected_device_tv)
                            .textColor(R.color.base_live_bluetooth_gray)
                    `$`.id(R.id.bjy_base_setting_connected_checkbox)
                            .visibility(View.GONE)
                } else {
                    `$`.id(R.id.bjy_base_setting_connected_device_tv)
                            .setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color))
                    `$`.id(R.id.bjy_base_setting_connected_checkbox)
                            .visibility(View.VISIBLE)
                }
            } else {
                `$`.id(R.id.bjy_base_setting_connected_device_tv)
                        .visibility(View.GONE)
                `$`.id(R.id.bjy_base_setting_connected_checkbox)
                        .visibility(View.GONE)
            }

            `$`.id(R.id.bjy_base_setting_connect_tv).view().isSelected = true
            `$`.id(R.id.bjy_base_setting_connect_tv).enable(true)
            `$`.id(R.id.bjy_base_setting_connect_tv).clicked {
                if (Build.VERSION.SDK_INT >= 33) {
                    val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                    if (mBluetoothAdapter != null) {
                        if (!mBluetoothAdapter.isEnabled) {
                            // 蓝牙没开启，尝试开启蓝牙
                            AppPermissions.newPermissions(activity as Activity).request(Manifest.permission.BLUETOOTH_CONNECT)
                                    .subscribe { granted ->
                                        if (granted) {
                                            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestBluetoothCode)
                                        }
                                    }
                        } else {
                            // 蓝牙已打开
                            showBleDialog()
                        }
                    }
                } else {
                    showBleDialog()
                }
            }
        } else {
            setWritingBoardVisible(View.GONE)
        }

        setMusicModeVisible( View.VISIBLE)
        `$`.id(R.id.bjy_base_setting_music_mode_debug_tv)
                .visibility(View.GONE)

        (`$`.id(R.id.bjy_base_setting_music_mode_switch)
                .view() as SettingSwitch)
                .setCheckedStatus(isMusicModeOn)
        (`$`.id(R.id.bjy_base_setting_music_mode_switch)
                .view() as SettingSwitch)
                .setOnCheckedChangeListener { _, checkInt ->
                    if (isMusicModeOn && checkInt == 0) {
                        // 已经开启，不能再开启
                        return@setOnCheckedChangeListener
                    }
                    if (!isMusicModeOn && checkInt == 1) {
                        // 已经关闭，不能再关闭
                        return@setOnCheckedChangeListener
                    }
                    if (!checkClickable(requireContext().getString(R.string.bjy_base_frequent_music_mode))) {
                        (`$`.id(R.id.bjy_base_setting_music_mode_switch)
                                .view() as SettingSwitch)
                                .setCheckedStatus(isMusicModeOn, false)
                        return@setOnCheckedChangeListener
                    }
                    changeMusicMode(checkInt == 0)
                    musicModeChangeListener?.onMusicModeChange(isMusicModeOn)
                }
    }

    private fun setWritingBoardVisible(curVisible: Int) {
        `$`.id(R.id.bjy_base_setting_connected_device_tv)
                .visibility(curVisible)
        `$`.id(R.id.bjy_base_setting_connected_checkbox)
                .visibility(curVisible)
        `$`.id(R.id.bjy_base_setting_bluetooth_text)
                .visibility(if (isPortrait) View.GONE else curVisible)
        `$`.id(R.id.bjy_base_setting_connect_tv)
                .visibility(if (isPortrait) View.GONE else curVisible)
    }

    private fun setMusicModeVisible(curVisible: Int) {
        `$`.id(R.id.bjy_base_setting_music_mode_text)
                .visibility(curVisible)
        `$`.id(R.id.bjy_base_setting_music_mode_debug_tv)
                .visibility(curVisible)
        `$`.id(R.id.bjy_base_setting_music_mode_switch)
                .visibility(curVisible)
    }

    /** 获取到最近连接的蓝牙设备  */
    private val recentBleDevices: List<LPBleDevice>
        get() = routerViewModel.liveRoom.zxybvm.recentBleDevices

    /** 当前已连接的蓝牙设备  */
    private val connectedDevice: ZXYBDeviceInfo?
        get() = routerViewModel.liveRoom.zxybvm.connectedDevice

    fun setMusicModeChangeListener(musicModeChangeListener: MusicModeChangeListener) {
        this.musicModeChangeListener = musicModeChangeListener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == requestBluetoothCode) {
            showBleDialog()
        }
    }
}
