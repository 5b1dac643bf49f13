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

    public LiveRoom liveRoom;
    /** Asks the room to show (true) or close (false) the small window; the view is the one that asked. */
    private final MutableLiveData<kotlin.Pair<Boolean, View>> actionShowPiP = new MutableLiveData<>();
    /** Asks the room to lay its videos out again (after the small window closed). */
    private final MutableLiveData<kotlin.Unit> changeAspectRatio = new MutableLiveData<>();
    private boolean isInPiP;
    /** Set once the room is entered and its panels may start (true). */
    private final MutableLiveData<Boolean> actionNavigateToMain = new MutableLiveData<>();
    /** Which view went full screen (true) or came back (false). */
    private final MutableLiveData<kotlin.Pair<Boolean, Switchable>> switch2FullScreen = new MutableLiveData<>();
    /** Whether the room is a live-selling room, and whether it uses the EE room layout. */
    private boolean isSupportLiveShow;
    private boolean isLiveEE = true;
    /** Asks the room to show (true) or close (false) the courseware manager. */
    private final MutableLiveData<Boolean> actionShowPPTManager = new MutableLiveData<>();
    /** Asks the room to close the lottery panel. */
    private final MutableLiveData<kotlin.Unit> actionDismissLottery = new MutableLiveData<>();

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
}
