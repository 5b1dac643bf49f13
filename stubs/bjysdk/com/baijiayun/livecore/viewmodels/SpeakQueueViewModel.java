// Stand-in for the live SDK's speak-queue view model: the mirror modes the teacher sets for everybody's video,
// and the queue of raised hands: a user applies or withdraws, and the teacher's answer comes from the room's server (no
// server runs here, so it comes only when that call is made).
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMirrorModeModel;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class SpeakQueueViewModel {
    private final LiveRoom liveRoom;
    private final Set<String> horizontalMirrorModeSet = new HashSet<>();
    private final Set<String> verticalMirrorModeSet = new HashSet<>();
    private final PublishSubject<LPMirrorModeModel> mirrorMode = PublishSubject.create();
    private final LPMirrorModeModel allMode = new LPMirrorModeModel();
    private final List<IUserModel> applyList = new ArrayList<>();
    private final PublishSubject<IMediaModel> speakApply = PublishSubject.create();
    private final PublishSubject<IMediaModel> speakApplyDeny = PublishSubject.create();
    private final PublishSubject<IMediaControlModel> speakResponse = PublishSubject.create();
    private final PublishSubject<LPSpeakInviteModel> speakInvite = PublishSubject.create();
    private final PublishSubject<IMediaModel> mediaDeny = PublishSubject.create();
    private final PublishSubject<IMediaControlModel> mediaControl = PublishSubject.create();
    private final PublishSubject<Boolean> studentDrawingAuth = PublishSubject.create();
    private final PublishSubject<Boolean> micApply = PublishSubject.create();
    private int lastSpeakInviteReply = -1;

    public SpeakQueueViewModel(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        allMode.isToAll = true;
    }

    /** True when the user's camera stands in for someone else's (never without a live engine). */
    public boolean isReplacedUser() {
        return false;
    }

    /** Users whose video is mirrored horizontally. */
    public Set<String> getHorizontalMirrorModeSet() {
        return horizontalMirrorModeSet;
    }

    public Set<String> getVerticalMirrorModeSet() {
        return verticalMirrorModeSet;
    }

    /** Mirrors everybody's video horizontally (on) or not; only a teacher or assistant may. */
    public void requestAllHorizontalMirrorMode(boolean on) {
        if (liveRoom.isTeacherOrAssistant()) {
            allMode.horizonMirrorMode = on ? 1 : 0;
            mirrorMode.onNext(copy());
        }
    }

    public void requestAllVerticalMirrorMode(boolean on) {
        if (liveRoom.isTeacherOrAssistant()) {
            allMode.verticalMirrorMode = on ? 1 : 0;
            mirrorMode.onNext(copy());
        }
    }

    private LPMirrorModeModel copy() {
        LPMirrorModeModel model = new LPMirrorModeModel();
        model.isToAll = true;
        model.horizonMirrorMode = allMode.horizonMirrorMode;
        model.verticalMirrorMode = allMode.verticalMirrorMode;
        return model;
    }

    public Observable<LPMirrorModeModel> getObservableOfMirrorMode() {
        return mirrorMode;
    }

    /** The users whose hands are up (a copy). */
    public List<IUserModel> getApplyList() {
        synchronized (applyList) {
            return new ArrayList<>(applyList);
        }
    }

    /** The current user raises a hand; the queue and everybody's listeners are told. */
    public void requestSpeakApply(OnSpeakApplyCountDownListener listener) {
        IUserModel me = liveRoom.getCurrentUser();
        synchronized (applyList) {
            if (!applyList.contains(me)) {
                applyList.add(me);
            }
        }
        speakApply.onNext(new LPResRoomMediaControlModel(me, false, false, false, me.getUserId()));
    }

    /** The current user takes the hand down again. */
    public void cancelSpeakApply() {
        IUserModel me = liveRoom.getCurrentUser();
        boolean removed;
        synchronized (applyList) {
            removed = applyList.remove(me);
        }
        if (removed) {
            speakResponse.onNext(new LPResRoomMediaControlModel(me, false, false, false, me.getUserId()));
        }
    }

    /**
     * The room's server tells the answer of the teacher (teacherUserId, on another device) to userId's raised
     * hand; false when that hand is not up.
     */
    public boolean onSpeakApplyResponseByServer(String teacherUserId, String userId, boolean agree) {
        IUserModel user = null;
        synchronized (applyList) {
            for (IUserModel u : applyList) {
                if (u.getUserId().equals(userId)) {
                    user = u;
                }
            }
            if (user == null) {
                return false;
            }
            applyList.remove(user);
        }
        speakResponse.onNext(new LPResRoomMediaControlModel(user, agree, agree, agree, teacherUserId));
        return true;
    }

    /** The current user answers a teacher's invite to speak (1 accepts). */
    public void sendSpeakInvite(int confirm) {
        lastSpeakInviteReply = confirm;
    }

    /** The last answer to an invite, -1 when none. */
    public int getLastSpeakInviteReply() {
        return lastSpeakInviteReply;
    }

    public Observable<IMediaModel> getObservableOfSpeakApply() {
        return speakApply;
    }

    public Observable<IMediaModel> getObservableOfSpeakApplyDeny() {
        return speakApplyDeny;
    }

    public Observable<IMediaControlModel> getObservableOfSpeakResponse() {
        return speakResponse;
    }

    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        return speakInvite;
    }

    public Observable<IMediaModel> getObservableOfMediaDeny() {
        return mediaDeny;
    }

    public Observable<IMediaControlModel> getObservableOfMediaControl() {
        return mediaControl;
    }

    public Observable<Boolean> getPublishSubjectOfStudentDrawingAuth() {
        return studentDrawingAuth;
    }

    public Observable<Boolean> getObservableOfMicApply() {
        return micApply;
    }
}
