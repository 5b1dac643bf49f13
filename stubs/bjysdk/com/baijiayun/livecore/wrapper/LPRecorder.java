// Stand-in for the live SDK's local media recorder. No camera or microphone is opened and nothing is sent: the
// recorder keeps what the user switched (microphone, camera, which camera, mirroring, capture size, music mode,
// beauty) and tells it through the observables. No upload loss figure is ever reported.
package com.baijiayun.livecore.wrapper;

import com.baijiayun.bjyrtcengine.Defines;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.LPUpLinkLossModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class LPRecorder {
    private final PublishSubject<LPUpLinkLossModel> upLoss = PublishSubject.create();
    private final PublishSubject<Boolean> micOn = PublishSubject.create();
    private final PublishSubject<Boolean> cameraOn = PublishSubject.create();
    private final PublishSubject<Defines.BJYRtcCommon.VideoMirrorMode> mirror = PublishSubject.create();
    private boolean videoAttached;
    private boolean audioAttached;
    private boolean published;
    private boolean frontCamera = true;
    private boolean musicMode;
    private boolean beautyEnabled;
    private float beautyLevel;
    private float whitenessLevel;
    private LPConstants.LPResolutionType videoDefinition = LPConstants.LPResolutionType.LOW;
    private Defines.BJYRtcCommon.VideoMirrorMode localVideoMirrorMode = Defines.BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR;

    public boolean isVideoAttached() {
        return videoAttached;
    }

    public boolean isAudioAttached() {
        return audioAttached;
    }

    /** Starts sending whatever is attached. */
    public void publish() {
        published = true;
    }

    /** Stops sending. */
    public void stopPublishing() {
        published = false;
    }

    public boolean isPublishing() {
        return published;
    }

    public void attachAudio() {
        audioAttached = true;
        micOn.onNext(true);
    }

    public void detachAudio() {
        audioAttached = false;
        micOn.onNext(false);
    }

    public void attachVideo() {
        videoAttached = true;
        cameraOn.onNext(true);
    }

    public void detachVideo() {
        videoAttached = false;
        cameraOn.onNext(false);
    }

    /** True for the front camera. */
    public boolean getCameraOrientation() {
        return frontCamera;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public Defines.BJYRtcCommon.VideoMirrorMode getLocalVideoMirrorMode() {
        return localVideoMirrorMode;
    }

    public void setLocalVideoMirrorMode(Defines.BJYRtcCommon.VideoMirrorMode mode) {
        localVideoMirrorMode = mode;
        mirror.onNext(mode);
    }

    public LPConstants.LPResolutionType getVideoDefinition() {
        return videoDefinition;
    }

    /** Changes the capture size; the 1080P size needs a camera this stand-in doesn't have. */
    public Throwable setCaptureVideoDefinition(LPConstants.LPResolutionType definition) {
        if (definition == LPConstants.LPResolutionType._1080) {
            return new IllegalStateException("当前设备不支持1080P");
        }
        videoDefinition = definition;
        return null;
    }

    public boolean isMusicModeOn() {
        return musicMode;
    }

    public void setMusicModeOn(boolean on) {
        musicMode = on;
    }

    public boolean isBeautyEnabled() {
        return beautyEnabled;
    }

    public void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled;
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }

    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }

    public float getWhitenessLevel() {
        return whitenessLevel;
    }

    public void setWhitenessLevel(float level) {
        whitenessLevel = level;
    }

    public Observable<Boolean> getObservableOfMicOn() {
        return micOn;
    }

    public Observable<Boolean> getObservableOfCameraOn() {
        return cameraOn;
    }

    public Observable<Defines.BJYRtcCommon.VideoMirrorMode> getObservableOfLocalVideoMirrorMode() {
        return mirror;
    }

    public Flowable<LPUpLinkLossModel> getObservableOfUpPacketLossRate() {
        return upLoss.toFlowable(BackpressureStrategy.LATEST);
    }
}
