// Stand-in for the live SDK's room (the live engine and its view models). No live engine runs here: the room
// holds the current user and the class state (a teacher or assistant starts and ends the class; start and end
// are told through the observables), asks for cloud recording, and holds the view models the bundled room UI
// uses, each doing its own work on this device.
// The room's data (its kind and settings) is kept per room number as the room server would keep it, and handed to
// the room on entry.
package com.baijiayun.livecore.context;

import android.content.Context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.LPPartnerConfig;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.LPRoomInfo;
import com.baijiayun.livecore.viewmodels.ChatViewModel;
import com.baijiayun.livecore.viewmodels.LiveEEViewModel;
import com.baijiayun.livecore.viewmodels.LiveShowViewModel;
import com.baijiayun.livecore.viewmodels.OnlineUserViewModel;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.LPBroadcastModel;
import com.baijiayun.livecore.viewmodels.SpeakQueueViewModel;
import com.baijiayun.livecore.viewmodels.ToolBoxViewModel;
import com.baijiayun.livecore.viewmodels.ZXYBViewModel;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class LiveRoom {

    private final Context context;
    private final LPUserModel currentUser;
    private final LPRecorder recorder = new LPRecorder();
    private final LPPlayer player = new LPPlayer();
    private LPPartnerConfig partnerConfig = new LPPartnerConfig();
    private final PublishSubject<Integer> classStart = PublishSubject.create();
    private final PublishSubject<Integer> classEnd = PublishSubject.create();
    private final PublishSubject<Long> realStartTime = PublishSubject.create();
    private ZXYBViewModel zxybvm;
    private final ToolBoxViewModel toolBoxVM = new ToolBoxViewModel(this);
    private final LiveShowViewModel liveShowVM = new LiveShowViewModel(this);
    private final ChatViewModel chatVM = new ChatViewModel(this);
    private final LiveEEViewModel liveEEVM = new LiveEEViewModel(this);
    private final SpeakQueueViewModel speakQueueVM = new SpeakQueueViewModel(this);
    private LPRoomInfo roomInfo = new LPRoomInfo();
    private final OnlineUserViewModel onlineUserVM = new OnlineUserViewModel();
    private final PublishSubject<LPBroadcastModel> broadcastBegin = PublishSubject.create();
    private LPConstants.TemplateType templateType = LPConstants.TemplateType.LIVE_WALL;
    private final PublishSubject<Boolean> forbidRaiseHand = PublishSubject.create();
    private final PublishSubject<Boolean> forbidAllAudio = PublishSubject.create();
    private final PublishSubject<Boolean> forbidStudentSwitchPPT = PublishSubject.create();
    private boolean forbidRaiseHandStatus;
    private boolean forbidAllAudioStatus;
    private boolean classStarted;
    private LPConstants.CloudRecordStatus cloudRecordStatus = LPConstants.CloudRecordStatus.Stopped;

    public LiveRoom(Context context) {
        this(context, new LPUserModel("", "", LPConstants.LPUserType.Student, 0));
    }

    public LiveRoom(Context context, LPUserModel currentUser) {
        this.context = context.getApplicationContext();
        this.currentUser = currentUser;
    }

    public Context getContext() {
        return context;
    }

    public LiveEEViewModel getLiveEEVM() {
        return liveEEVM;
    }

    public ChatViewModel getChatVM() {
        return chatVM;
    }

    public SpeakQueueViewModel getSpeakQueueVM() {
        return speakQueueVM;
    }

    /** The room's number and kind. */
    public LPRoomInfo getRoomInfo() {
        return roomInfo;
    }

    /** The room layout template. */
    public LPConstants.TemplateType getTemplateType() {
        return templateType;
    }

    public void setTemplateType(LPConstants.TemplateType templateType) {
        this.templateType = templateType;
    }

    /** Users put on or off the stage. */
    public OnlineUserViewModel getOnlineUserVM() {
        return onlineUserVM;
    }

    /** Told when another room's class starts (or stops) being relayed here; never without a live engine. */
    public Observable<LPBroadcastModel> getObservableOfBroadcastBegin() {
        return broadcastBegin;
    }

    /** True for a teacher or assistant of a group room (none here: group rooms have no staff of their own). */
    public boolean isGroupTeacherOrAssistant() {
        return false;
    }

    /** True in a trial (audition) class; entry data here never asks for one. */
    public boolean isAudition() {
        return false;
    }

    /** Whether the camera opens by itself when the user goes on the stage. */
    public boolean getAutoOpenCameraStatus() {
        return true;
    }

    /** An assistant's rights; null: no limits set. */
    public LPAdminAuthModel getAdminAuth() {
        return null;
    }

    /** A room of video (and sound). */
    public LPConstants.LPMediaType getRoomMediaType() {
        return LPConstants.LPMediaType.Video;
    }

    /** True when this room relays another room's class (never without a live engine). */
    public boolean isBroadcasting() {
        return false;
    }

    /** The kind of real-time media engine, from the room's data (0: none). */
    public int getWebrtcType() {
        return roomInfo.webrtcType;
    }

    public boolean getForbidRaiseHandStatus() {
        return forbidRaiseHandStatus;
    }

    /** A teacher or assistant forbids (true) or allows raising hands. */
    public void requestForbidRaiseHand(boolean forbid) {
        if (isTeacherOrAssistant()) {
            forbidRaiseHandStatus = forbid;
            forbidRaiseHand.onNext(forbid);
        }
    }

    public Observable<Boolean> getObservableOfForbidRaiseHand() {
        return forbidRaiseHand;
    }

    public boolean getForbidAllAudioStatus() {
        return forbidAllAudioStatus;
    }

    /** A teacher or assistant mutes (true) every student's microphone, or lets them speak. */
    public void requestForbidAllAudio(boolean forbid) {
        if (isTeacherOrAssistant()) {
            forbidAllAudioStatus = forbid;
            forbidAllAudio.onNext(forbid);
        }
    }

    public Observable<Boolean> getObservableOfForbidAllAudioStatus() {
        return forbidAllAudio;
    }

    /** A teacher or assistant forbids (true) students to turn courseware pages. */
    public void requestForbidStudentSwitchPPT(boolean forbid) {
        if (isTeacherOrAssistant()) {
            forbidStudentSwitchPPT.onNext(forbid);
        }
    }

    public Observable<Boolean> getObservableOfForbidStudentSwitchPPT() {
        return forbidStudentSwitchPPT;
    }

    public LiveShowViewModel getLiveShowVM() {
        return liveShowVM;
    }

    public ToolBoxViewModel getToolBoxVM() {
        return toolBoxVM;
    }

    public LPUserModel getCurrentUser() {
        return currentUser;
    }

    public LPRecorder getRecorder() {
        return recorder;
    }

    public LPPlayer getPlayer() {
        return player;
    }

    public LPPartnerConfig getPartnerConfig() {
        return partnerConfig;
    }

    public boolean isClassStarted() {
        return classStarted;
    }

    public Observable<Integer> getObservableOfClassStart() {
        return classStart;
    }

    public Observable<Integer> getObservableOfClassEnd() {
        return classEnd;
    }

    /** When the class started (milliseconds since the epoch), told on start. */
    public Observable<Long> getObservableOfRealStartTime() {
        return realStartTime;
    }

    public boolean isTeacherOrAssistant() {
        return currentUser.type == LPConstants.LPUserType.Teacher || currentUser.type == LPConstants.LPUserType.Assistant;
    }

    /** A teacher or assistant starts the class; false for anyone else or when it runs already. */
    public boolean requestClassStart() {
        if (!isTeacherOrAssistant() || classStarted) {
            return false;
        }
        classStarted = true;
        classStart.onNext(0);
        realStartTime.onNext(System.currentTimeMillis());
        return true;
    }

    /** The room's server tells this device that the teacher (on another device) started the class. */
    public void onClassStartedByServer() {
        if (!classStarted) {
            classStarted = true;
            classStart.onNext(0);
            realStartTime.onNext(System.currentTimeMillis());
        }
    }

    /** A teacher or assistant ends the class; false for anyone else or when none runs. */
    public boolean requestClassEnd() {
        if (!isTeacherOrAssistant() || !classStarted) {
            return false;
        }
        classStarted = false;
        classEnd.onNext(0);
        return true;
    }

    /** A teacher or assistant switches the cloud recording. */
    public void requestCloudRecord(LPConstants.CloudRecordStatus status) {
        if (isTeacherOrAssistant()) {
            cloudRecordStatus = status;
        }
    }

    public LPConstants.CloudRecordStatus getCloudRecordStatus() {
        return cloudRecordStatus;
    }

    // What the room's server pushes to this device for the room's windows: the class's branch halls, when the
    // class starts, a two-sided vote, a study report, the CDN lines, a QR code to scan and a group switch.
    private final PublishSubject<java.util.List<com.baijiayun.livecore.models.LPBranchHallListInfo>> branchHalls = PublishSubject.create();
    private final PublishSubject<Long> classStartTime = PublishSubject.create();
    private final PublishSubject<kotlin.Pair<Integer, Integer>> pkVote = PublishSubject.create();
    private final PublishSubject<kotlin.Pair<String, String>> studyReport = PublishSubject.create();
    private final PublishSubject<Integer> cdnLines = PublishSubject.create();
    private final PublishSubject<String> qrCode = PublishSubject.create();
    private final PublishSubject<Integer> groupSwitch = PublishSubject.create();
    private int cdnLineIndex;

    /** The room's server tells the halls of the class, by label. */
    public void onBranchHallsByServer(java.util.List<com.baijiayun.livecore.models.LPBranchHallListInfo> halls) {
        branchHalls.onNext(halls);
    }

    public Observable<java.util.List<com.baijiayun.livecore.models.LPBranchHallListInfo>> getObservableOfBranchHalls() {
        return branchHalls;
    }

    /** The room's server tells when the class is to start (seconds since the epoch). */
    public void onClassStartTimeByServer(long startTime) {
        classStartTime.onNext(startTime);
    }

    public Observable<Long> getObservableOfClassStartTime() {
        return classStartTime;
    }

    /** The room's server tells the votes of the two sides of a vote. */
    public void onPKVoteByServer(int leftVoteCount, int rightVoteCount) {
        pkVote.onNext(new kotlin.Pair<>(leftVoteCount, rightVoteCount));
    }

    public Observable<kotlin.Pair<Integer, Integer>> getObservableOfPKVote() {
        return pkVote;
    }

    /** The room's server hands the user's study report: its page and its number. */
    public void onStudyReportByServer(String url, String reportNumber) {
        studyReport.onNext(new kotlin.Pair<>(url, reportNumber));
    }

    public Observable<kotlin.Pair<String, String>> getObservableOfStudyReport() {
        return studyReport;
    }

    /** The room's server tells how many CDN lines the room's stream has (the first is the primary one). */
    public void onCDNLinesByServer(int count) {
        cdnLines.onNext(count);
    }

    public Observable<Integer> getObservableOfCDNLines() {
        return cdnLines;
    }

    /** The CDN line (from 0) the stream is taken from. */
    public int getCDNLineIndex() {
        return cdnLineIndex;
    }

    public void switchCDNLine(int index) {
        cdnLineIndex = index;
    }

    /** The room's server hands an address for the user to scan. */
    public void onQRCodeByServer(String url) {
        qrCode.onNext(url);
    }

    public Observable<String> getObservableOfQRCode() {
        return qrCode;
    }

    /** The room's server asks the user over to a group room (its id) or back to the main room (0). */
    public void onGroupSwitchByServer(int groupId) {
        groupSwitch.onNext(groupId);
    }

    public Observable<Integer> getObservableOfGroupSwitch() {
        return groupSwitch;
    }

    /** The user goes over to the group room (or back to the main room, 0). */
    public void switchGroup(int groupId) {
        currentUser.group = groupId;
    }

    /** True for a user of the organization's own account (its cloud disk is open to them). */
    public boolean isOrganizationUser() {
        return currentUser.organizationUser;
    }

    /** True while the user is in the class's main room rather than in a group room. */
    public boolean isAllInParentRoom() {
        return currentUser.group == 0;
    }

    /** The writing pad of this device. */
    public ZXYBViewModel getZxybvm() {
        if (zxybvm == null) {
            zxybvm = new ZXYBViewModel(context);
        }
        return zxybvm;
    }

    /** The room server's data of each room: its kind and settings. */
    private static final java.util.Map<Long, LPRoomInfo> roomData = new java.util.HashMap<>();

    /** The room server's data of a room, to be filled by a test's own call (default settings otherwise). */
    public static synchronized LPRoomInfo getRoomData(long roomId) {
        LPRoomInfo data = roomData.get(roomId);
        if (data == null) {
            data = new LPRoomInfo();
            data.roomId = roomId;
            roomData.put(roomId, data);
        }
        return data;
    }

    /** On entry the room server sends the room's data: the room takes its kind and settings from it. */
    public void onEnterRoomByServer(long roomId) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        roomInfo = gson.fromJson(gson.toJson(getRoomData(roomId)), LPRoomInfo.class);
        partnerConfig = roomInfo.partnerConfig;
        if (roomInfo.graphicLiveConfig != null) {
            liveEEVM.onGraphicConfigByServer(roomInfo.graphicLiveConfig);
        }
    }

    /** Leaves the room: the writing pad is let go. */
    public void quitRoom() {
        if (zxybvm != null) {
            zxybvm.closeZXYB();
        }
    }
}
