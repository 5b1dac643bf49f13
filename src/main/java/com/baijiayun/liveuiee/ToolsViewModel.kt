/*
 * Runs the on-mic (speaking) workflow of a live class for the current user. It keeps a shared
 * status in routerViewModel.speakApplyStatus, where 0 is idle, 1 is applying and 2 is speaking.
 * subscribe() wires room, speak-queue, recorder and online-user streams, and each event becomes a
 * status change, a recorder call or a value posted to one of the LiveData fields the UI observes.
 * Camera and microphone are opened indirectly through routerViewModel's actionAttachLocal*
 * LiveData, while closing often calls liveRoom.recorder directly. The public methods changeVideo,
 * changeAudio, speakApply and onSpeakInvite handle user taps, and isEnableDrawing combines role,
 * broadcast state, drawing grant and status.
 */
package com.baijiayun.liveuiee

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener
import com.baijiayun.livecore.models.imodels.IMediaControlModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

// 上麦状态：0 空闲，1 申请中，2 上麦中
class ToolsViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {
    /**
     * Resolved on first use, but the init block already reads it through loadHandsUpList, so
     * routerViewModel.liveRoom must be usable when this view model is constructed.
     */
    val liveRoom: LiveRoom by lazy {
        routerViewModel.liveRoom
    }
    /**
     * Same LiveData instance as routerViewModel.handsupList, so values posted here reach every
     * observer of the router's list.
     */
    val handsUpList: MutableLiveData<List<IUserModel>> by lazy {
        routerViewModel.handsupList
    } //举手列表
    /**
     * Reset to false on every reload of the hands-up list, so the UI can mark new applications as
     * unread.
     */
    val hasRead = MutableLiveData<Boolean>() //是否在举手列表页面已读

    /**
     * Holds (remaining, total) built in onTimeCountDown; counter 5 with timeOut 30 gives (25, 30).
     */
    val showSpeakApplyCountDown = MutableLiveData<Pair<Int, Int>>() //显示上麦申请倒计时
    val showSpeakApplyCanceled = MutableLiveData<Unit>() //显示上麦申请被取消
    /**
     * disableSpeakerMode only sets this to false for users who are neither teacher/assistant nor
     * group teacher/assistant.
     */
    val enableSpeakerMode = MutableLiveData<Boolean>() //是否开启上麦功能
    /**
     * The Boolean carried is the isEnableDrawing result at the moment the user became speaking.
     */
    val showForceSpeak = MutableLiveData<Boolean>() //显示强制上麦
    /**
     * Carries the invite value from the speak-invite model; onSpeakInvite later sends the user's
     * answer back.
     */
    val showSpeakInviteDlg = MutableLiveData<Int>() //显示老师上麦邀请dialog
    val setAudition = MutableLiveData<Unit>() //试听课
    val showVideoStatus = MutableLiveData<Boolean>() //视频开始/结束
    val showAudioStatus = MutableLiveData<Boolean>() //音频开始/结束
    val showForceSpeakDenyByServer = MutableLiveData<Unit>() //老师关闭音视频
    val showSpeakClosedByServer = MutableLiveData<Unit>() //老师关闭上麦
    /**
     * True for a group teacher or assistant; false for a teacher or assistant who is not in a
     * group role.
     */
    val showTeacherMenu = MutableLiveData<Boolean>() //老师连麦菜单
    val showStudentMenu = MutableLiveData<Unit>() //学生联麦菜单
    val showAutoSpeak = MutableLiveData<Boolean>() //学生自动上麦
    val showSpeakApplyAgreed = MutableLiveData<Boolean>() //上麦申请同意
    val showSpeakApplyDisagreed = MutableLiveData<Unit>() //上麦申请不同意
    /**
     * Carries a string resource id chosen in showForceSpeakDlg.
     */
    val showForceSpeakDlg = MutableLiveData<Int>() //老师强制连麦
    /**
     * True only when the room type is SmallGroup; posted only when someone other than the user
     * closed the mic.
     */
    val showSpeakClosedByTeacher = MutableLiveData<Boolean>() //老师关闭上麦


    /**
     * The status is set to idle before subscribe runs, so the handlers below that switch on it
     * always find a value.
     */
    init {
        //状态为空闲 没举手 没上麦
        routerViewModel.speakApplyStatus.value = 0

        loadHandsUpList()
    }

    /**
     * Each stream subscription is added to compositeDisposable except one speak-response
     * subscription, which is bound with AutoDispose; every call registers a new set of handlers.
     */
    public override fun subscribe() {
        liveRoom.speakQueueVM.apply {
            // Any apply or apply-deny event reloads the list from speakQueueVM.applyList instead
            // of using the event payload.
            compositeDisposable.add(observableOfSpeakApply.mergeWith(observableOfSpeakApplyDeny)
                    .subscribe {
                        loadHandsUpList()
                    })
            // Speak responses also reload the list; this subscription ends through AutoDispose
            // tied to this view model, not through compositeDisposable.
            observableOfSpeakResponse.`as`<ObservableSubscribeProxy<IMediaControlModel>>(AutoDispose.autoDisposable(this@ToolsViewModel))
                    .subscribe { loadHandsUpList() }
        }


        // Users with either teacher/assistant role get the teacher menu, flagged with the group
        // role; everyone else gets the student menu.
        if (liveRoom.isTeacherOrAssistant || liveRoom.isGroupTeacherOrAssistant) { // 老师 助教
            showTeacherMenu.value = liveRoom.isGroupTeacherOrAssistant
        } else {
            showStudentMenu.value = Unit
        }

        //广播开始时取消举手或下麦
        compositeDisposable.add(liveRoom
                .observableOfBroadcastBegin
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { broadcastModel ->
                    if (broadcastModel.status) {
                        // Only when a broadcast begins (status true): an applying user withdraws
                        // the application, a speaking user leaves the mic, and an idle user is
                        // left alone.
                        when (routerViewModel.speakApplyStatus.value) {
                            1 -> {
                                routerViewModel.speakApplyStatus.value = 0
                                liveRoom.speakQueueVM.cancelSpeakApply()
                                showSpeakApplyCanceled.value = Unit
                            }
                            2 -> cancelStudentSpeaking()
                            else -> {}
                        }
                    }
                })
        compositeDisposable.add(liveRoom
                .observableOfClassEnd
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // At class end, status 1 withdraws the application, status 2 resets to idle
                    // and stops publishing, and an idle assistant stops publishing and closes
                    // video.
                    when (routerViewModel.speakApplyStatus.value) {
                        1 -> {
                            routerViewModel.speakApplyStatus.value = 0
                            liveRoom.speakQueueVM.cancelSpeakApply()
                            showSpeakApplyCanceled.value = Unit
                        }
                        2 -> {
                            routerViewModel.speakApplyStatus.value = 0
                            disableSpeakerMode()
                            showSpeakApplyCanceled.value = Unit
                        }
                        else -> {
                            if (liveRoom.currentUser != null && liveRoom.currentUser.type == LPConstants.LPUserType.Assistant) {
                                disableAssistant()
                            }
                        }
                    }
                    // Cleared for every role, so after class end a student's drawing right depends
                    // only on partner config and status.
                    isGetDrawingAuth = false
                })
        // 非多人房间的学生自动上麦
        if (liveRoom.currentUser.type == LPConstants.LPUserType.Student && liveRoom.roomInfo.roomType != LPConstants.LPRoomType.Multi) {
            // Students outside multi rooms are treated as speaking from the start; showAutoSpeak
            // is computed before the status is set to 2.
            showAutoSpeak.value = isEnableDrawing()
            routerViewModel.speakApplyStatus.value = 2
        }

        compositeDisposable.add(liveRoom.speakQueueVM
                .observableOfSpeakInvite
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { speakInviteModel ->
                    if (liveRoom.currentUser.userId == speakInviteModel.to) {
                        // The dialog is shown only for invites whose target id equals the current
                        // user's id.
                        showSpeakInviteDlg.value = speakInviteModel.invite //显示老师上麦邀请dialog
                    }
                }
        )
        //试听课
        if (liveRoom.isAudition) {
            setAudition.value = Unit
        }

        compositeDisposable.add(liveRoom.recorder.observableOfCameraOn
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Mirrors the recorder's camera-on state to the UI on the main thread.
                    showVideoStatus.value = it //视频开始/结束
                })
        compositeDisposable.add(liveRoom.recorder
                .observableOfMicOn
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Mirrors the recorder's mic-on state to the UI on the main thread.
                    showAudioStatus.value = it //音频开始/结束
                })

        if (!liveRoom.isTeacherOrAssistant) {
            // For any user whose isTeacherOrAssistant is false, publishing is stopped and the
            // combined audio/video attach action is set to false at subscribe time.
            disableSpeakerMode()
        }
        if (liveRoom.isClassStarted) {
            // Speaker-mode flags are set now when class is already running, and again on each
            // class-start event.
            initSpeakerModeLiveData()
        }
        compositeDisposable.add(
                liveRoom
                        .observableOfClassStart
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            initSpeakerModeLiveData()
                        })
        // This handler has no observeOn, so the detach runs on the thread that emits the forbid
        // status. Only users who are not teacher or assistant and have audio attached are muted.
        compositeDisposable.add(liveRoom
                .observableOfForbidAllAudioStatus
                .subscribe { forbidSendMsg ->
                    if (forbidSendMsg && !liveRoom.isTeacherOrAssistant && liveRoom.recorder.isAudioAttached) {
                        liveRoom.recorder.detachAudio()
                    }
                })
        // The handlers in this block are registered for every user type except Teacher, so
        // assistants receive them too.
        if (liveRoom.currentUser.type != LPConstants.LPUserType.Teacher) {
            compositeDisposable.add(liveRoom
                    .speakQueueVM
                    .observableOfMediaDeny
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // When the server denies media, the user leaves the mic; outside multi
                        // rooms, auto speak is shown again with drawing rights recomputed after
                        // the status dropped to 0.
                        showForceSpeakDenyByServer.value = Unit
                        cancelStudentSpeaking()
                        if (liveRoom.roomInfo.roomType != LPConstants.LPRoomType.Multi) {
                            showAutoSpeak.value = isEnableDrawing()
                        }
                    })
            compositeDisposable.add(liveRoom
                    .speakQueueVM
                    .observableOfSpeakApplyDeny
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // A server-side apply deny resets the status to idle and withdraws the
                        // application locally.
                        routerViewModel.speakApplyStatus.value = 0
                        liveRoom.speakQueueVM.cancelSpeakApply()
                        showSpeakClosedByServer.value = Unit
                    })

            compositeDisposable.add(liveRoom.speakQueueVM
                    .observableOfMediaControl
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { mediaControlModel ->
                        when (liveRoom.currentUser.type) {
                            // Assistants sync their devices directly; every other non-teacher goes
                            // through the student state machine.
                            LPConstants.LPUserType.Assistant -> showAssistantMediaControl(mediaControlModel)
                            else -> showStudentMediaControl(mediaControlModel)
                        }
                    })


            // Each online-user handler here only reacts to events about the current user, matched
            // by userId.
            compositeDisposable.add(liveRoom
                    .onlineUserVM
                    .publishSubjectOfActiveUserAdd
                    .filter { activeModel -> activeModel.user.userId.equals(routerViewModel.liveRoom.currentUser.userId) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Being added as an active user marks the user as speaking and requests
                        // the local camera.
                        routerViewModel.isActiveUserAdd = true
                        routerViewModel.speakApplyStatus.value = 2
                        enableSpeakerMode.value = true
                        showForceSpeak.value = isEnableDrawing()
                        routerViewModel.actionAttachLocalVideo.value = true //自动开启
                    })

            compositeDisposable.add(liveRoom
                    .onlineUserVM
                    .publishSubjectOfActiveUserRemove
                    .filter { activeModel -> activeModel.user.userId.equals(routerViewModel.liveRoom.currentUser.userId) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { cancelStudentSpeaking() })

            // Being refused an active seat only shows the seat-full toast; the status is not
            // changed.
            compositeDisposable.add(liveRoom
                    .onlineUserVM
                    .publishSubjectOfActiveUserAddDeny
                    .filter { activeModel -> activeModel.user.userId.equals(routerViewModel.liveRoom.currentUser.userId) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { showToastMessage(R.string.bjy_base_seat_full_tip) })


            //上麦申请结果

            compositeDisposable.add(liveRoom
                    .speakQueueVM
                    .observableOfSpeakResponse
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { mediaControlModel -> mediaControlModel.user.userId == liveRoom.currentUser.userId }
                    .subscribe { speakResponseModel ->
                        if (speakResponseModel.isApplyAgreed) {
                            // An agreed response for this user leaves full screen, marks the user
                            // as speaking and enables speaker mode.
                            routerViewModel.exitFullScreen()
                            routerViewModel.speakApplyStatus.value = 2
                            enableSpeakerMode.value = true
                            showSpeakApplyAgreed.value = isEnableDrawing() //老师同意上麦
                            // Without auto camera, only the microphone is requested, and only when
                            // audio is not yet attached.
                            if (!liveRoom.getAutoOpenCameraStatus()) {
                                if (liveRoom.recorder != null && !liveRoom.recorder.isAudioAttached) {
                                    routerViewModel.actionAttachLocalAudio.value = true
                                }
                                return@subscribe
                            }
                            // With auto camera, exactly one action is posted: the combined one
                            // when both are missing, otherwise the missing device; nothing is
                            // posted when both are already attached.
                            val needAttachCamera = liveRoom.recorder != null && !liveRoom.recorder.isVideoAttached
                            val needAttachAudio = liveRoom.recorder != null && !liveRoom.recorder.isAudioAttached
                            if (needAttachCamera && needAttachAudio) {
                                routerViewModel.actionAttachLocalAVideo.value = true
                            } else if (needAttachCamera) {
                                routerViewModel.actionAttachLocalVideo.value = true
                            } else if (needAttachAudio) {
                                routerViewModel.actionAttachLocalAudio.value = true
                            }
                        } else {
                            // A rejection resets to idle; the disagreed notice is skipped when the
                            // sender is the user themselves.
                            routerViewModel.speakApplyStatus.value = 0
                            if (speakResponseModel.senderUserId != liveRoom.currentUser.userId) {
                                showSpeakApplyDisagreed.value = Unit
                            }
                        }
                    })


            //学生画笔授权状态
            compositeDisposable.add(
                    liveRoom.speakQueueVM
                            .publishSubjectOfStudentDrawingAuth
                            .delay(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // Grant events arrive 200 ms late on the main thread; true sets
                                // isGetDrawingAuth and false clears it, and isEnableDrawing reads
                                // that flag.
                                if (it) {
                                    if (!isGetDrawingAuth) {
                                        isGetDrawingAuth = true
                                    }
                                    return@subscribe
                                }
                                if (isGetDrawingAuth) {
                                    isGetDrawingAuth = false
                                    return@subscribe
                                }
                            }
            )



            //麦克风申请状态回调
            compositeDisposable.add(
                    liveRoom
                            .speakQueueVM
                            .observableOfMicApply
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { isMicAllow ->
                                if (isMicAllow) {
                                    // An allowed mic request shows a toast and asks the router to
                                    // attach local audio; a denied one only shows a toast.
                                    showToastMessage(R.string.bjy_base_request_open_mic_agree)
                                    routerViewModel.actionAttachLocalAudio.value = true
                                } else {
                                    showToastMessage(R.string.bjy_base_request_open_mic_deny)
                                }
                            })
        }
    }

    /**
     * postValue lets the speak-queue handlers without observeOn call this; observers receive the
     * value later on the main thread.
     */
    private fun loadHandsUpList() {
        handsUpList.postValue(liveRoom.speakQueueVM.applyList)
        hasRead.postValue(false)
    }


    /**
     * For students: an agreed control that finds the user not speaking makes them speaking and
     * opens devices through showForceSpeakDlg; an agreed control while already speaking syncs
     * audio and video with the model; a control that is not agreed resets to idle.
     */
    private fun showStudentMediaControl(mediaControlModel: IMediaControlModel) {
        if (mediaControlModel.isApplyAgreed) {
            if (routerViewModel.speakApplyStatus.value != 2) {
                routerViewModel.speakApplyStatus.value = 2
                enableSpeakerMode.value = true
                showForceSpeak.value = isEnableDrawing() //显示
                showForceSpeakDlg(mediaControlModel)
            } else {
                //是否需要分离音频
                if (mediaControlModel.isAudioOn) {
                    // Audio on always posts the attach request, even if audio is already attached,
                    // whereas video is only requested when not yet attached.
                    routerViewModel.actionAttachLocalAudio.value = true
                } else if (liveRoom.recorder.isAudioAttached) {
                    liveRoom.recorder.detachAudio()
                }
                //是否需要分离视频
                if (mediaControlModel.isVideoOn && !liveRoom.recorder.isVideoAttached) {
                    routerViewModel.actionAttachLocalVideo.value = true
                } else if (!mediaControlModel.isVideoOn && liveRoom.recorder.isVideoAttached) {
                    routerViewModel.actionAttachLocalVideo.value = false
                }
            }
        } else {
            routerViewModel.speakApplyStatus.value = 0
            // Multi rooms disable speaker mode entirely; other rooms only close video and stop
            // publishing, so enableSpeakerMode keeps its value.
            if (liveRoom.roomInfo.roomType == LPConstants.LPRoomType.Multi) {
                disableSpeakerMode()
            } else {
                routerViewModel.actionAttachLocalVideo.value = false
                liveRoom.recorder.stopPublishing()
            }
            if (mediaControlModel.senderUserId != liveRoom.currentUser.userId) {
                showSpeakClosedByTeacher.value = liveRoom.roomInfo.roomType == LPConstants.LPRoomType.SmallGroup
            }
        }

        // Runs after either branch: in a multi room, a control with both audio and video off also
        // ends speaking, even if the control was agreed.
        if (!mediaControlModel.isAudioOn && !mediaControlModel.isVideoOn) {
            if (liveRoom.roomInfo.roomType == LPConstants.LPRoomType.Multi) {
                cancelStudentSpeaking()
            }
        }
    }

    /**
     * Assistants have no status change here; a control that is not agreed stops publishing, an
     * agreed one toggles each device only when it differs from the model.
     */
    private fun showAssistantMediaControl(mediaControlModel: IMediaControlModel) {
        if (!mediaControlModel.isApplyAgreed) {
            disableSpeakerMode()
        } else {
            if (mediaControlModel.isAudioOn && !liveRoom.recorder.isAudioAttached) {
                routerViewModel.actionAttachLocalAudio.value = true
            } else if (!mediaControlModel.isAudioOn && liveRoom.recorder.isAudioAttached) {
                liveRoom.recorder.detachAudio()
            }
            if (mediaControlModel.isVideoOn && !liveRoom.recorder.isVideoAttached) {
                routerViewModel.actionAttachLocalVideo.value = true
            } else if (!mediaControlModel.isVideoOn && liveRoom.recorder.isVideoAttached) {
                routerViewModel.actionAttachLocalVideo.value = false
            }
        }
    }

    /**
     * Teachers, assistants and group teachers or assistants keep enableSpeakerMode, but every
     * caller stops publishing and sets the combined audio/video action to false.
     */
    private fun disableSpeakerMode() {
        if (!liveRoom.isTeacherOrAssistant && !liveRoom.isGroupTeacherOrAssistant)
            enableSpeakerMode.value = false
        liveRoom.recorder.stopPublishing()
        routerViewModel.actionAttachLocalAVideo.value = false
    }

    /**
     * Called only at class end for an idle assistant: stops publishing and closes the camera.
     */
    private fun disableAssistant() {
        liveRoom.recorder.stopPublishing()
        routerViewModel.actionAttachLocalVideo.value = false
    }

    private fun showToastMessage(@StringRes resId: Int) {
        // Posts to the showToastMessage LiveData inherited from BaseViewModel, so it works from
        // any thread.
        showToastMessage.postValue(resId)
    }

    /**
     * Toggles the camera. Audio-only rooms only show an error. Turning video off stops publishing
     * only when no audio remains; turning it on publishes first, then asks the router to attach
     * the camera.
     */
    fun changeVideo() {
        //用户音频模式，提示
        if (liveRoom.roomMediaType === LPConstants.LPMediaType.Audio) {
            showToastMessage(R.string.live_audio_room_error)
            return
        }
        if (liveRoom.recorder.isVideoAttached) {
            routerViewModel.actionAttachLocalVideo.value = false
            if (!liveRoom.recorder.isAudioAttached) {
                liveRoom.recorder.stopPublishing()
            }
        } else {
            liveRoom.recorder.publish()
            routerViewModel.actionAttachLocalVideo.value = true
        }
    }

    /**
     * Toggles the mic: detaching is done on the recorder directly and publishing stops if no video
     * remains, while attaching goes through the router action.
     */
    fun changeAudio() {
        if (liveRoom.recorder.isAudioAttached) {
            liveRoom.recorder.detachAudio()
            if (!liveRoom.recorder.isVideoAttached) {
                liveRoom.recorder.stopPublishing()
            }
        } else {
            routerViewModel.actionAttachLocalAudio.value = true
        }
    }

    /**
     * The hands-up button acts on the status: 0 applies unless raising hands is forbidden, 1
     * withdraws, 2 leaves the mic. Before class starts it only shows a toast.
     */
    fun speakApply() {
        if (!liveRoom.isClassStarted) {
            showToastMessage(R.string.live_hand_up_error)
            return
        }
        when (routerViewModel.speakApplyStatus.value) {
            0 -> {
                if (liveRoom.forbidRaiseHandStatus) {
                    showToastMessage(R.string.live_forbid_raise_hand)
                } else {
                    // The status becomes 1 right after the request; the countdown listener resets
                    // it to 0 if the request times out.
                    liveRoom.speakQueueVM.requestSpeakApply(onSpeakApplyCountDownListener)

                    routerViewModel.speakApplyStatus.value = 1
                    showToastMessage(R.string.live_waiting_speak_apply_agree)
                }
            }
            1 -> { //正在申请连麦
                routerViewModel.speakApplyStatus.value = 0
                liveRoom.speakQueueVM.cancelSpeakApply()
                showSpeakApplyCanceled.value = Unit
            }
            2 -> {
                // 下麦
                cancelStudentSpeaking()
            }
        }
    }

    /**
     * The custom getter builds a new listener object on every read.
     */
    val onSpeakApplyCountDownListener: OnSpeakApplyCountDownListener
        get() = object : OnSpeakApplyCountDownListener {
            // On timeout the application is withdrawn exactly as a manual cancel would, plus a
            // timeout toast.
            override fun onTimeOut() {
                routerViewModel.speakApplyStatus.value = 0
                liveRoom.speakQueueVM.cancelSpeakApply()
                showSpeakApplyCanceled.value = Unit
                showToastMessage(R.string.live_media_speak_apply_timeout)
            }

            override fun onTimeCountDown(counter: Int, timeOut: Int) {
                showSpeakApplyCountDown.value = Pair(timeOut - counter, timeOut)
            }
        }

    fun onSpeakInvite(confirm: Int) {
        // The answer is sent to the server whatever it is; only 1 accepts and makes the user
        // speaking. Device choice follows the same rules as an agreed speak response.
        liveRoom.speakQueueVM.sendSpeakInvite(confirm)
        if (confirm == 1) {
            routerViewModel.speakApplyStatus.value = 2
            if (liveRoom.getAutoOpenCameraStatus()) {
                val needAttachCamera = liveRoom.recorder != null && !liveRoom.recorder.isVideoAttached
                val needAttachAudio = liveRoom.recorder != null && !liveRoom.recorder.isAudioAttached
                if (needAttachCamera && needAttachAudio) {
                    routerViewModel.actionAttachLocalAVideo.value = true
                } else if (needAttachCamera) {
                    routerViewModel.actionAttachLocalVideo.value = true
                } else if (needAttachAudio) {
                    routerViewModel.actionAttachLocalAudio.value = true
                }
            } else {
                if (liveRoom.recorder != null && !liveRoom.recorder.isAudioAttached)
                    routerViewModel.actionAttachLocalAudio.value = true
            }
            // Computed after the status is set to 2, so a student with
            // liveDisableGrantStudentBrush 1 and no active broadcast gets true.
            showForceSpeak.value = isEnableDrawing()
            enableSpeakerMode.value = true
        }
    }

    /**
     * Set when a drawing grant arrives; cleared by a revoke or by class end.
     */
    private var isGetDrawingAuth = false

    /**
     * Sets enableSpeakerMode to true for teacher or assistant roles, and for students outside
     * multi rooms, who are also marked as speaking. && binds before ||, so the room check applies
     * only to students.
     */
    private fun initSpeakerModeLiveData() {
        //是否开启上麦功能
        enableSpeakerMode.value = liveRoom.currentUser.type == LPConstants.LPUserType.Student && liveRoom.roomInfo.roomType != LPConstants.LPRoomType.Multi || liveRoom.isTeacherOrAssistant || liveRoom.isGroupTeacherOrAssistant

        if (liveRoom.currentUser.type == LPConstants.LPUserType.Student && liveRoom.roomInfo.roomType != LPConstants.LPRoomType.Multi) {
            routerViewModel.speakApplyStatus.value = 2
        }
    }

    /**
     * Leaving the mic always passes through idle, stops publishing and shows the canceled notice.
     */
    private fun cancelStudentSpeaking() {
        routerViewModel.speakApplyStatus.value = 0
        disableSpeakerMode()
        showSpeakApplyCanceled.value = Unit
    }

    /**
     * Teacher always draws; Assistant draws unless adminAuth exists with painter false. Other
     * users cannot draw while broadcastStatus is true; otherwise a grant allows it, and without a
     * grant liveDisableGrantStudentBrush == 1 allows drawing only while speaking. Example:
     * student, no broadcast, no grant, config 1, status 2 gives true; config 0 gives false.
     */
    fun isEnableDrawing(): Boolean {
        val userType = liveRoom.currentUser.type
        if (userType == LPConstants.LPUserType.Teacher) {
            return true
        }
        if (userType == LPConstants.LPUserType.Assistant) {
            return if (liveRoom.adminAuth != null && !liveRoom.adminAuth.painter) false else true
        }
        if (routerViewModel.broadcastStatus.value == true) { // 直播中
            return false
        }
        return if (!isGetDrawingAuth) { // 判断学生 是否是在上麦状态
            if (liveRoom.partnerConfig.liveDisableGrantStudentBrush == 1) {
                routerViewModel.speakApplyStatus.value == 2
            } else false
        } else true
    }

    private fun showForceSpeakDlg(mediaControlModel: IMediaControlModel) {
        // The cast requires an LPResRoomMediaControlModel; any other IMediaControlModel throws
        // ClassCastException.
        val model = mediaControlModel as LPResRoomMediaControlModel
        var msg = R.string.live_force_speak_tip_all
        // Auto camera with audio attaches both with the "all" tip; auto camera alone attaches
        // video; audio alone attaches audio. When neither applies, nothing is attached and the
        // "all" tip is still shown.
        if (liveRoom.getAutoOpenCameraStatus() && model.isAudioOn) {
            routerViewModel.actionAttachLocalAVideo.value = true
            msg = R.string.live_force_speak_tip_all
        } else if (liveRoom.getAutoOpenCameraStatus()) {
            routerViewModel.actionAttachLocalVideo.value = true
            msg = R.string.live_force_speak_tip_video
        } else if (model.isAudioOn) {
            routerViewModel.actionAttachLocalAudio.value = true
            msg = R.string.live_force_speak_tip_audio
        }
        showForceSpeakDlg.value = msg
    }

}
