package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.wrapper.LPRecorder
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.enableVideoPreviewBeforeClass
import com.baijiayun.liveuibase.utils.getResolutionList
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers

class SettingCameraFragment : BaseSettingFragment() {
    private var subscriptionOfCamera: Disposable? = null
    private var subscriptionOfLocalMirrorModel: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_camera
    }

    override fun dispose() {
        RxUtils.dispose(subscriptionOfCamera)
        RxUtils.dispose(subscriptionOfLocalMirrorModel)
    }

    override fun init(savedInstanceState: Bundle?) {
        initCameraContainer()
    }

    private fun initCameraContainer() {
        `$`.clearRefCache()
        routerViewModel?.run {
            if (liveRoom.currentUser.type == LPConstants.LPUserType.Teacher) {
                `$`.id(R.id.bjy_base_setting_camera_mirror_text).visibility(View.VISIBLE)
                `$`.id(R.id.bjy_base_setting_camera_mirror_switch).visibility(View.VISIBLE)
            } else {
                `$`.id(R.id.bjy_base_setting_camera_mirror_text).visibility(View.GONE)
                `$`.id(R.id.bjy_base_setting_camera_mirror_switch).visibility(View.GONE)
            }
            if (enableVideoPreviewBeforeClass()) {
                setCameraEnable(true)
                showCamera(shouldAttachVideoValue)
                showWhichCamera(cameraOrientation)
                showCameraSwitchStatus(shouldAttachVideoValue)
                setDefinitionEnable(shouldAttachVideoValue)
                shouldAttachVideo.observe(this@SettingCameraFragment) {
                    setDefinitionEnable(it)
                    setWhichCameraEnable(it)
                    setCameraMirrorEnable(it)
                }
            } else {
                if (isClassStart && !liveRoom.isBroadcasting) {
                    setCameraEnable(true)
                    setDefinitionEnable(true)
                    setWhichCameraEnable(true)
                    setCameraMirrorEnable(true)
                } else {
                    setCameraEnable(false)
                    setDefinitionEnable(false)
                    setWhichCameraEnable(false)
                    setCameraMirrorEnable(false)
                }
                if (!isTeacherOrAssistant) {
                    showStudentsHandsUp(isStudentSpeakApply && !liveRoom.isBroadcasting)
                    `$`.id(R.id.bjy_base_setting_camera_quality_switch)
                            .enable(isVideoAttached && isStudentSpeakApply && !liveRoom.isBroadcasting)
                    `$`.id(R.id.bjy_base_setting_camera_orientation_switch)
                            .enable(isVideoAttached && isStudentSpeakApply && !liveRoom.isBroadcasting)
                }

                showCamera(isVideoAttached)
                showWhichCamera(cameraOrientation)
                showCameraSwitchStatus(isVideoAttached)
                setDefinitionEnable(isVideoAttached && !liveRoom.speakQueueVM.isReplacedUser)
                subscriptionOfCamera = liveRoom.recorder.observableOfCameraOn
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { whetherShow: Boolean ->
                            setDefinitionEnable(whetherShow && !liveRoom.speakQueueVM.isReplacedUser)
                            setWhichCameraEnable(whetherShow && !liveRoom.speakQueueVM.isReplacedUser)
                            showCamera(whetherShow)
                        }
            }
            (`$`.id(R.id.bjy_base_setting_camera_open_switch).view() as SettingSwitch).setOnCheckedChangeListener { view: CompoundButton?, checkedPosition: Int ->
                if (enableVideoPreviewBeforeClass()) {
                    shouldAttachVideo.value = checkedPosition == 0
                } else {
                    changeCamera()
                }
                // block repeated toggling for two seconds
                view?.run {
                    isEnabled = false
                    postDelayed({ isEnabled = true }, 2000)
                }
            }
            val resolutionTypeList = liveRoom.getResolutionList()
            (`$`.id(R.id.bjy_base_setting_camera_quality_switch).view() as SettingSwitch).apply {
                setSubOptionList(this@SettingCameraFragment.context!!.getResolutionList(liveRoom))
                setCheckedPosition(resolutionTypeList.indexOf(videoDefinition))
                setOnCheckedChangeListener { _: CompoundButton?, checkedPosition: Int ->
                    val throwable = setCaptureVideoDefinition(resolutionTypeList[checkedPosition])
                    if (throwable != null) {
                        showToastMessage(throwable.message)
                    }
                }
            }
            (`$`.id(R.id.bjy_base_setting_camera_orientation_switch).view() as SettingSwitch).setOnCheckedChangeListener { _: CompoundButton?, checkedPosition: Int ->
                switchCamera(checkedPosition == 0)
                showCameraMirrorState(liveRoom.recorder.localVideoMirrorMode.isHorizonMirrorMode())
            }

            (`$`.id(R.id.bjy_base_setting_camera_mirror_switch).view() as SettingSwitch).setOnCheckedChangeListener { _: CompoundButton?, checkedPosition: Int ->
                liveRoom.recorder.setLocalVideoMirrorMode(getHorizonMirrorMode(checkedPosition == 0, liveRoom.recorder.localVideoMirrorMode))
            }

            showCameraMirrorState(liveRoom.recorder.localVideoMirrorMode.isHorizonMirrorMode())
            subscriptionOfLocalMirrorModel = liveRoom.recorder.observableOfLocalVideoMirrorMode
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showCameraMirrorState(liveRoom.recorder.localVideoMirrorMode.isHorizonMirrorMode()) }
        }
    }

    private fun BJYRtcCommon.VideoMirrorMode?.isHorizonMirrorMode() =
        this == BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR ||
                this == BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR

    private fun getHorizonMirrorMode(isHorizonMirror: Boolean, videoMirrorMode: BJYRtcCommon.VideoMirrorMode?): BJYRtcCommon.VideoMirrorMode {
        if (videoMirrorMode == null) return BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR
        if (isHorizonMirror) {
            return when (videoMirrorMode) {
                BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR -> BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR
                BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR -> BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR
                else -> videoMirrorMode
            }
        } else {
            return when (videoMirrorMode) {
                BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR -> BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR
                BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR -> BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR
                else -> videoMirrorMode
            }
        }
    }

    private fun setCameraEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_open_switch).enable(isEnable)
    }

    private fun setCameraMirrorEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_mirror_switch).enable(isEnable)
    }

    private fun setDefinitionEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_quality_switch).enable(isEnable)
    }

    private fun setWhichCameraEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_orientation_switch).enable(isEnable)
    }

    private fun showStudentsHandsUp(isEnable: Boolean) {
        setCameraEnable(isEnable)
    }

    private fun showCamera(videoAttached: Boolean) {
        (`$`.id(R.id.bjy_base_setting_camera_open_switch).view() as SettingSwitch).setCheckedStatus(videoAttached)
    }

    private fun showWhichCamera(cameraOrientation: Boolean) {
        (`$`.id(R.id.bjy_base_setting_camera_orientation_switch).view() as SettingSwitch).setCheckedStatus(cameraOrientation)
    }

    private fun showCameraMirrorState(isHorizontalMirror: Boolean) {
        (`$`.id(R.id.bjy_base_setting_camera_mirror_switch).view() as SettingSwitch).setCheckedStatus(isHorizontalMirror)
    }

    private fun showCameraSwitchStatus(whetherShow: Boolean) {
        setCameraAboutEnable(whetherShow)
    }

    private fun setCameraAboutEnable(isEnable: Boolean) {
        setWhichCameraEnable(isEnable && !isReplaceCamera)
    }

    private fun changeCamera() {
        val liveRoom = routerViewModel.liveRoom
        val recorder = liveRoom.recorder
        if (liveRoom.getRoomMediaType() != LPConstants.LPMediaType.Audio) {
            when (liveRoom.currentUser.type) {
                LPConstants.LPUserType.Teacher, LPConstants.LPUserType.Assistant -> {
                    recorder.publish()
                    if (recorder.isVideoAttached) {
                        showCameraSwitchStatus(!recorder.isVideoAttached)
                        detachLocalVideo()
                    } else {
                        showCameraSwitchStatus(!recorder.isVideoAttached)
                        attachLocalVideo()
                    }
                }
                LPConstants.LPUserType.Student -> {
                    if (recorder.isVideoAttached) {
                        detachLocalVideo()
                    } else {
                        attachLocalVideo()
                    }
                    showCameraSwitchStatus(recorder.isVideoAttached)
                }
                else -> {
                }
            }
        }
    }

    private fun detachLocalVideo() {
        routerViewModel.actionAttachLocalVideo.value = false
    }

    private fun attachLocalVideo() {
        routerViewModel.actionAttachLocalVideo.value = true
    }

    private fun switchCamera(asFront: Boolean) {
        val recorder: LPRecorder? = routerViewModel.liveRoom.recorder
        if (recorder != null && asFront != recorder.cameraOrientation) {
            recorder.switchCamera()
            showWhichCamera(recorder.cameraOrientation)
        }
    }

    private val cameraOrientation: Boolean
        get() = routerViewModel.liveRoom.recorder.cameraOrientation
}
