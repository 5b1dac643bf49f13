/*
 * Shared by the room screen's fragments as one ViewModel. It holds the LiveRoom, some plain flags
 * and many MutableLiveData channels through which one panel posts a request and another observes
 * it. Getters hand out the live data itself, so any holder may both post and observe. The PPTState
 * object is created once and lives as long as this model. liveRoom stays null until setLiveRoom
 * runs, and isTvMode answers false before then.
 */
package com.baijiayun.liveuibase.viewmodel;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.liveuibase.speaklist.Switchable;

/**
 * The room screen's shared state that its panels read and post to: the live room, and the small-window
 * (picture in picture) state with its requests.
 */
public class RouterViewModel extends ViewModel {

    /**
     * Public as well as behind its getter and setter; both reach the same field.
     */
    public LiveRoom liveRoom;
    /** Asks the room to show (true) or close (false) the small window; the view is the one that asked. */
    private final MutableLiveData<kotlin.Pair<Boolean, View>> actionShowPiP = new MutableLiveData<>();
    /** Asks the room to lay its videos out again (after the small window closed). */
    private final MutableLiveData<kotlin.Unit> changeAspectRatio = new MutableLiveData<>();
    /**
     * A plain flag, not live data, so changing it notifies no one; readers see the value only when
     * they ask.
     */
    private boolean isInPiP;
    /** Set once the room is entered and its panels may start (true). */
    private final MutableLiveData<Boolean> actionNavigateToMain = new MutableLiveData<>();
    /** Which view went full screen (true) or came back (false). */
    private final MutableLiveData<kotlin.Pair<Boolean, Switchable>> switch2FullScreen = new MutableLiveData<>();
    /** Whether the room is a live-selling room, and whether it uses the EE room layout. */
    private boolean isSupportLiveShow;
    /** Asks the room to switch the local microphone / camera on (true) or off. */
    private final MutableLiveData<Boolean> actionAttachLocalAudio = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionAttachLocalVideo = new MutableLiveData<>();
    /** Whether the camera shows before class (preview). */
    private final MutableLiveData<Boolean> shouldAttachVideo = new MutableLiveData<>();
    /** A student's speaking state: 0 none, 1 applying, 2 speaking. */
    private final MutableLiveData<Integer> speakApplyStatus = new MutableLiveData<>();
    /**
     * Final, so panels change this one PPTState in place rather than replacing it.
     */
    private final PPTState ppt = new PPTState();
    /**
     * Starts true, so a screen that never calls setLiveEE is treated as the EE layout;
     * isLiveEETemplate2 in BaseUtils reads this flag.
     */
    private boolean isLiveEE = true;
    /** Asks the room to show (true) or close (false) the courseware manager. */
    private final MutableLiveData<Boolean> actionShowPPTManager = new MutableLiveData<>();
    /** Asks the room to close the lottery panel. */
    private final MutableLiveData<kotlin.Unit> actionDismissLottery = new MutableLiveData<>();
    /** Told (true) when the shop panel closed. */
    private final MutableLiveData<Boolean> actionCloseShopFragment = new MutableLiveData<>();
    /** Asks the room to switch the local microphone and camera on (true) or off together. */
    private final MutableLiveData<Boolean> actionAttachLocalAVideo = new MutableLiveData<>();
    /** The users whose hands are up. */
    private final MutableLiveData<java.util.List<com.baijiayun.livebase.models.imodels.IUserModel>> handsupList = new MutableLiveData<>();
    /** Whether another room's class is relayed here. */
    private final MutableLiveData<Boolean> broadcastStatus = new MutableLiveData<>();
    /** Which view was made the biggest one of the room. */
    private final MutableLiveData<Switchable> switch2MaxScreen = new MutableLiveData<>();
    /** How many users are on the speak list. */
    private final MutableLiveData<Integer> speakListCount = new MutableLiveData<>();
    /** Set when the teacher put the current user on the stage. */
    private boolean isActiveUserAdd;

    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public MutableLiveData<kotlin.Pair<Boolean, View>> getActionShowPiP() {
        return actionShowPiP;
    }

    public MutableLiveData<kotlin.Unit> getChangeAspectRatio() {
        return changeAspectRatio;
    }

    public boolean isInPiP() {
        return isInPiP;
    }

    public void setInPiP(boolean inPiP) {
        isInPiP = inPiP;
    }

    public MutableLiveData<Boolean> getActionShowPPTManager() {
        return actionShowPPTManager;
    }

    public MutableLiveData<kotlin.Unit> getActionDismissLottery() {
        return actionDismissLottery;
    }

    /** True when the room runs on a TV (driven by a remote control). */
    public boolean isTvMode() {
        if (liveRoom == null) {
            return false;
        }
        // The mode comes from the system UiModeManager reached through the room's context; a
        // missing service counts as not TV.
        android.app.UiModeManager uiMode = (android.app.UiModeManager) liveRoom.getContext()
                .getSystemService(android.content.Context.UI_MODE_SERVICE);
        return uiMode != null && uiMode.getCurrentModeType() == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public MutableLiveData<Boolean> getActionNavigateToMain() {
        return actionNavigateToMain;
    }

    public MutableLiveData<kotlin.Pair<Boolean, Switchable>> getSwitch2FullScreen() {
        return switch2FullScreen;
    }

    public boolean isSupportLiveShow() {
        return isSupportLiveShow;
    }

    public void setSupportLiveShow(boolean supportLiveShow) {
        isSupportLiveShow = supportLiveShow;
    }

    public boolean isLiveEE() {
        return isLiveEE;
    }

    public void setLiveEE(boolean liveEE) {
        isLiveEE = liveEE;
    }

    public MutableLiveData<Boolean> getActionCloseShopFragment() {
        return actionCloseShopFragment;
    }

    public MutableLiveData<Boolean> getActionAttachLocalAudio() {
        return actionAttachLocalAudio;
    }

    public MutableLiveData<Boolean> getActionAttachLocalVideo() {
        return actionAttachLocalVideo;
    }

    public MutableLiveData<Boolean> getShouldAttachVideo() {
        return shouldAttachVideo;
    }

    public boolean getShouldAttachVideoValue() {
        // Unset (null) and false both read as false, so callers need no null check.
        return Boolean.TRUE.equals(shouldAttachVideo.getValue());
    }

    public MutableLiveData<Integer> getSpeakApplyStatus() {
        return speakApplyStatus;
    }

    public PPTState getPpt() {
        return ppt;
    }

    public MutableLiveData<Boolean> getActionAttachLocalAVideo() {
        return actionAttachLocalAVideo;
    }

    public MutableLiveData<java.util.List<com.baijiayun.livebase.models.imodels.IUserModel>> getHandsupList() {
        return handsupList;
    }

    public MutableLiveData<Boolean> getBroadcastStatus() {
        return broadcastStatus;
    }

    public MutableLiveData<Switchable> getSwitch2MaxScreen() {
        return switch2MaxScreen;
    }

    public MutableLiveData<Integer> getSpeakListCount() {
        return speakListCount;
    }

    public boolean isActiveUserAdd() {
        return isActiveUserAdd;
    }

    public void setActiveUserAdd(boolean activeUserAdd) {
        isActiveUserAdd = activeUserAdd;
    }

    /** Brings a full-screen view back to its place. */
    public void exitFullScreen() {
        // Only a view that is full screen right now (first is true) is sent back; when nothing was
        // posted or the view is already back, nothing new is posted, so observers aren't told
        // twice.
        kotlin.Pair<Boolean, Switchable> current = switch2FullScreen.getValue();
        if (current != null && Boolean.TRUE.equals(current.getFirst())) {
            // The same Switchable is posted again with false so observers know which view returns;
            // setValue notifies observers at once and must run on the main thread.
            switch2FullScreen.setValue(new kotlin.Pair<>(false, current.getSecond()));
        }
    }
}
