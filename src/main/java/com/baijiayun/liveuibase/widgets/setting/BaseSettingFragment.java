/*
 * Gives setting pages one base for reading and changing live room state. Nearly every accessor
 * goes through room(), which asks the router view model for the room. So setRouterViewModel must
 * run before any of them, or they throw a NullPointerException. Toggle methods send the opposite
 * of the current value as a request, and slider values go straight to the recorder. onDestroyView
 * calls the subclass's dispose, so subscriptions end with the view. checkClickable lets at most
 * one change per second through on each page.
 */
package com.baijiayun.liveuibase.widgets.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;


import com.baijiayun.livebase.base.BaseFragment;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPPartnerConfig;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.widgets.dialog.BluetoothDeviceDialog;

import java.util.Set;

/**
 * A page of the room's settings window. It reads and switches the room's state through the router view model
 * (set by the window before the page shows) and lets go of its subscriptions in {@link #dispose()}.
 */
public abstract class BaseSettingFragment extends BaseFragment {

    /**
     * The minimum gap between accepted changes, in milliseconds.
     */
    private static final long CLICK_INTERVAL_MS = 1000;
    protected RouterViewModel routerViewModel;
    /**
     * The time of the last accepted click. It starts at zero, so the first call always passes.
     */
    private long lastClickTime;

    /** Lets go of the page's subscriptions (with its view). */
    protected abstract void dispose();

    public void setRouterViewModel(RouterViewModel routerViewModel) {
        this.routerViewModel = routerViewModel;
    }

    public RouterViewModel getRouterViewModel() {
        return routerViewModel;
    }

    private LiveRoom room() {
        return routerViewModel.getLiveRoom();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs each time the view is destroyed, so subclasses drop their subscriptions even if the
        // fragment itself lives on.
        dispose();
    }

    protected void showToastMessage(String message) {
        // Nothing shows when the page is detached (no context) or the message is null.
        if (getContext() != null && message != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public int getWebrtcType() {
        return room().getWebrtcType();
    }

    public LPPartnerConfig getPartnerConfig() {
        return room().getPartnerConfig();
    }

    public LPConstants.TemplateType getTemplateType() {
        return room().getTemplateType();
    }

    public LPConstants.LPRoomType getRoomType() {
        return room().getRoomInfo().roomType;
    }

    public boolean isClassStart() {
        return room().isClassStarted();
    }

    public boolean isTeacherOrAssistant() {
        return room().isTeacherOrAssistant();
    }

    public boolean isAudioAttached() {
        return room().getRecorder().isAudioAttached();
    }

    public boolean isVideoAttached() {
        return room().getRecorder().isVideoAttached();
    }

    /** True while the student may use microphone and camera (speaking). */
    public boolean isStudentSpeakApply() {
        // Reads the last value posted to the LiveData. Only the value 2 gives true, and null
        // (nothing posted yet) gives false.
        Integer status = routerViewModel.getSpeakApplyStatus().getValue();
        return status != null && status == 2;
    }

    public boolean isReplaceCamera() {
        return room().getSpeakQueueVM().isReplacedUser();
    }

    public LPConstants.LPResolutionType getVideoDefinition() {
        return room().getRecorder().getVideoDefinition();
    }

    /** Changes the capture size; the error, or null. */
    public Throwable setCaptureVideoDefinition(LPConstants.LPResolutionType definition) {
        return room().getRecorder().setCaptureVideoDefinition(definition);
    }

    /** False (and the message shown) when the last change was less than a second ago. */
    public boolean checkClickable(String message) {
        // For example, after a change accepted at 10,000 ms, a call at 10,400 ms gives 400 < 1000,
        // so the toast shows and false is returned. A call at 11,000 ms passes.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            showToastMessage(message);
            return false;
        }
        // Only accepted clicks move the mark, so rejected clicks do not lengthen the wait.
        lastClickTime = now;
        return true;
    }

    public boolean isMusicModeOn() {
        return room().getRecorder().isMusicModeOn();
    }

    public void changeMusicMode(boolean on) {
        room().getRecorder().setMusicModeOn(on);
    }

    /** Opens the list of Bluetooth writing pads (after a scan starts). */
    public void showBleDialog() {
        // Sets up the writing pad module with the page's context before the dialog reads its
        // remembered pads.
        room().getZxybvm().initZXYB(getContext());
        // The dialog gets the room so it can scan and connect. It is seeded with the remembered
        // pads and shown in the activity's fragment manager.
        new BluetoothDeviceDialog(room()).setData(room().getZxybvm().getRecentBleDevices())
                .show(requireActivity().getSupportFragmentManager(), "BluetoothDeviceDialog");
    }

    public boolean getForbidRaiseHandStatus() {
        return room().getForbidRaiseHandStatus();
    }

    public boolean getForbidStatus() {
        return room().getChatVM().isForbidAllChat();
    }

    public boolean getForbidAllAudioStatus() {
        return room().getForbidAllAudioStatus();
    }

    public Set<String> getHorizontalMirrorModeSet() {
        return room().getSpeakQueueVM().getHorizontalMirrorModeSet();
    }

    public Set<String> getVerticalMirrorModeSet() {
        return room().getSpeakQueueVM().getVerticalMirrorModeSet();
    }

    public void switchForbidRaiseHand() {
        // Reads the current ban and requests its opposite.
        room().requestForbidRaiseHand(!room().getForbidRaiseHandStatus());
    }

    /** Switches the room-wide chat ban; false when it could not be. */
    public boolean switchForbidStatus() {
        // Uses the same toggle pattern for the chat ban, and passes the request's boolean result
        // back to the caller.
        return room().getChatVM().requestForbidAllChat(!room().getChatVM().isForbidAllChat());
    }

    public void switchForbidAllAudio(boolean forbid) {
        room().requestForbidAllAudio(forbid);
    }

    public void switchAllHorizonMirrorMode(boolean on) {
        room().getSpeakQueueVM().requestAllHorizontalMirrorMode(on);
    }

    public void switchAllVerticalMirrorMode(boolean on) {
        room().getSpeakQueueVM().requestAllVerticalMirrorMode(on);
    }

    public void setRemarksEnable(boolean enable) {
        routerViewModel.getPpt().setRemarksEnable(enable);
    }

    /** Position 0 lets students turn pages, 1 forbids it. */
    public void switchChangePPTEnable(int status) {
        // Takes two steps: it sets the local courseware flag (true only for position 0), then
        // sends the room request with the opposite forbid flag. For example, status 1 sets the
        // flag to false and sends request(true).
        routerViewModel.getPpt().setStudentSwitchPPTState(status == 0);
        room().requestForbidStudentSwitchPPT(status != 0);
    }

    public float getBeautyLevel() {
        return room().getRecorder().getBeautyLevel();
    }

    public void setBeautyLevel(float level) {
        room().getRecorder().setBeautyLevel(level);
    }

    public float getWhitenessLevel() {
        return room().getRecorder().getWhitenessLevel();
    }

    public void setWhitenessLevel(float level) {
        room().getRecorder().setWhitenessLevel(level);
    }

    public boolean lastEnableBeauty() {
        return room().getRecorder().isBeautyEnabled();
    }

    public void setEnableBeauty(boolean enable) {
        room().getRecorder().setBeautyEnabled(enable);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }
}
