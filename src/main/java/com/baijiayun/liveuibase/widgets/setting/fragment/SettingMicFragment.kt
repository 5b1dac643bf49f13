package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SettingMicFragment : BaseSettingFragment() {
    private var subscriptionOfMic: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_mic
    }

    override fun dispose() {
        RxUtils.dispose(subscriptionOfMic)
    }

    override fun init(savedInstanceState: Bundle?) {
        initMicContainer()
    }

    private fun initMicContainer() {
        `$`.clearRefCache()
        // 根据直播状态判断麦克风是否可开启
        val classStart = isClassStart()
        if (classStart && !routerViewModel.liveRoom.isBroadcasting) {
            setMicEnable(true)
            setAudioEnable(true)
        } else {
            setMicEnable(false)
            setAudioEnable(false)
        }
        // 根据麦克风是否开启展示UI
        showMic(isAudioAttached())
        showAudio(LiveSDK.isAudioBackOpen)
        if (!isTeacherOrAssistant()) {
            // 在显示可见性的时候判断学生举手发言状态，维护举手发言UI，是不同于老师的设置页面
            showStudentsHandsUp(isStudentSpeakApply() && !routerViewModel.liveRoom.isBroadcasting)
        }
        (`$`.id(R.id.bjy_base_setting_mic_open_switch)
                .view() as SettingSwitch)
                .setOnCheckedChangeListener { _, _ -> changeMic() }
        (`$`.id(R.id.bjy_base_setting_background_audio_switch)
                .view() as SettingSwitch)
                .setOnCheckedChangeListener {
                    _, _ ->
                    LiveSDK.isAudioBackOpen = !LiveSDK.isAudioBackOpen
                    showAudio(LiveSDK.isAudioBackOpen)
                }
        subscriptionOfMic = routerViewModel.liveRoom.recorder.observableOfMicOn
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showMic(it) }
    }

    private fun showMic(audioAttached: Boolean) {
        (`$`.id(R.id.bjy_base_setting_mic_open_switch)
                .view() as SettingSwitch)
                .setCheckedStatus(audioAttached)
    }

    private fun showAudio(isAudioBackOpen: Boolean) {
        (`$`.id(R.id.bjy_base_setting_background_audio_switch)
                .view() as SettingSwitch)
                .setCheckedStatus(isAudioBackOpen)
    }

    private fun setMicEnable(isEnable:Boolean){
        `$`.id(R.id.bjy_base_setting_mic_open_switch)
                .enable(isEnable)
    }

    private fun setAudioEnable(isEnable:Boolean){
        `$`.id(R.id.bjy_base_setting_background_audio_switch)
                .enable(isEnable)
    }

    private fun showStudentsHandsUp(isEnable:Boolean){
        setMicEnable(isEnable)
    }

    private fun showVisitorFail() {
        showToastMessage(getString(R.string.bjy_base_media_visitor_fail))
    }

    /**
     * 切换麦克风状态
     */
    private fun changeMic() {
        val liveRoom = routerViewModel.liveRoom
        val recorder = liveRoom.recorder
        val type = liveRoom.currentUser.type
        when (type) {
            LPConstants.LPUserType.Teacher, LPConstants.LPUserType.Assistant -> {
                recorder.publish()
                if (recorder.isAudioAttached) {
                    recorder.detachAudio()
                } else {
                    attachLocalAudio()
                }
            }
            LPConstants.LPUserType.Student -> if (isStudentSpeakApply() || liveRoom.roomInfo.roomType != LPConstants.LPRoomType.Multi) {
                if (recorder.isAudioAttached) {
                    recorder.detachAudio()
                } else {
                    attachLocalAudio()
                }
            }
            LPConstants.LPUserType.Visitor -> showVisitorFail()
            else -> {
            }
        }
    }

    private fun attachLocalAudio() {
        routerViewModel.actionAttachLocalAudio.value = true
    }
}
