// Stand-in for the live SDK's room (the live engine and its view models). No live engine runs here: the room
// holds the current user and the class state (a teacher or assistant starts and ends the class; start and end
// are told through the observables), asks for cloud recording, and holds the view models the bundled room UI
// uses, each doing its own work on this device.
package com.baijiayun.livecore.context;

import android.content.Context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.LPPartnerConfig;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.viewmodels.LiveShowViewModel;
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
    private final LPPartnerConfig partnerConfig = new LPPartnerConfig();
    private final PublishSubject<Integer> classStart = PublishSubject.create();
    private final PublishSubject<Integer> classEnd = PublishSubject.create();
    private final PublishSubject<Long> realStartTime = PublishSubject.create();
    private ZXYBViewModel zxybvm;
    private final ToolBoxViewModel toolBoxVM = new ToolBoxViewModel(this);
    private final LiveShowViewModel liveShowVM = new LiveShowViewModel(this);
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

    /** Leaves the room: the writing pad is let go. */
    public void quitRoom() {
        if (zxybvm != null) {
            zxybvm.closeZXYB();
        }
    }
}
