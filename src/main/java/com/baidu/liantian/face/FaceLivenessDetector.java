/*
 * Runs a face liveness check on camera frames: each NV21 byte frame or bitmap goes through face
 * detection, is wrapped with a quality status in buildResult, and is fed to handleDetection, a
 * state machine keyed on detectState. A session first caches a configured number of good face
 * images, then walks the prompted actions through ActionController, then shows three colours in a
 * random order while a Timer advances auraFrameCounter, captures one face image per colour and
 * scores the three together. Progress and outcomes leave through reportStatus to the UI callback
 * and the listener. A final OK, AuraColorError or AuraLivenessScoreError, or a timeout, sets
 * detectionFinished so later frames are dropped. The setup call taking the liveness types must run
 * and the public config must be assigned before frames arrive, and the no-argument a() returns
 * everything to the caching stage for reuse.
 */
package com.baidu.liantian.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceEnvironment;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.ISecurityCallback;
import com.baidu.idl.face.platform.manager.TimeManager;
import com.baidu.idl.face.platform.model.FaceExtInfo;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.utils.BitmapUtils;
import com.baidu.idl.face.platform.utils.FileUtils;
import com.baidu.idl.main.facesdk.FaceInfo;
import com.baidu.idl.main.facesdk.model.BDFaceColorLiveInfo;
import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;
import com.baidu.idl.main.facesdk.model.BDFaceSDKCommon;
import com.baidu.liantian.image.FaceImageHelper;
import com.baidu.liantian.status.Analytics;
import com.baidu.liantian.status.ColorLivenessChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Holds all session state in fields shared by the frame path, the aura Timer thread and the
 * main-thread handler; a session runs from the setup call to the no-argument a(), which clears it.
 */
public final class FaceLivenessDetector implements com.baidu.idl.face.platform.a {
    private static final String logTag = "i";
    Context context;
    DetectState livenessChecker;
    ActionController actionController;
    private FaceImageHelper faceInfoConverter;
    public com.baidu.idl.face.platform.c listener;
    /**
     * ByteFrameTask takes this rectangle's width and height as the dimensions of every NV21 frame
     * it wraps, so it has to be set by the setup call before the first byte frame.
     */
    Rect detectRect;
    /**
     * Read on nearly every frame for thresholds, crop sizes, timings and camera flags; no method
     * in this class assigns it, so callers set this public field before the first frame.
     */
    public FaceConfig config;
    /**
     * Region handed to DetectState.checkFaces in buildResult when each frame's status is computed.
     */
    private Rect cropRect;
    /**
     * False after creation or reset; the first frame that arrives only reports
     * DetectRemindCodeBeyondPreviewFrame and is not analysed.
     */
    private boolean previewReported;
    /**
     * Current LivenessStage value; a session starts at STAGE_4, where good frames are cached
     * before any action is prompted.
     */
    private volatile int detectState = LivenessStage.STAGE_4;
    private com.baidu.idl.face.platform.b uiCallback;
    /**
     * Set when a final result or a session timeout is reported; handleDetection and both frame
     * entry points then drop frames until a() clears it.
     */
    private volatile boolean detectionFinished;
    /**
     * Armed after the action-complete prompt goes out; while armed, a failure run shorter than
     * FaceEnvironment.TIME_DETECT_NO_FACE_CONTINUOUS is ignored instead of resetting the checkers.
     */
    private boolean faceLostPending;
    /**
     * Guards the action-timeout handling so the listener call, the timeout status and the delayed
     * ActionTimeoutTask happen only once while the flag stays set, not on every frame.
     */
    boolean liveActionTimeoutSent;
    /**
     * Number of frames stored into the best-image maps during STAGE_4; compared with
     * config.getCacheImageNum() and zeroed on reset or when the tracked face changes.
     */
    private int cachedImageCount;
    private ISecurityCallback securityCallback;
    int rotation;
    /**
     * Minimum mean colour-image score accepted in STAGE_6; set through a(float).
     */
    private float livenessThreshold;
    /**
     * Mean score computed in STAGE_6 and handed to listener.a with every final result; it holds
     * the float default of zero until STAGE_6 first computes it.
     */
    private float livenessScore;
    /**
     * Candidate colour orders, each read by its first three letters from B, G and R; a null or
     * empty list is replaced by all six permutations in pickColorSequence.
     */
    private List<String> colorOrders;
    private volatile boolean detectionEnabled = true;
    /**
     * These 1-based ColorIndex values give the colour shown first, second and third; the code
     * subtracts one wherever they serve as colorImages keys, listener arguments or colorLiveType
     * ordinal comparisons.
     */
    private int firstColorIndex;
    private int secondColorIndex;
    private int thirdColorIndex;
    /**
     * Index of the colour most recently shown, passed with the retry prompt in STAGE_8.
     */
    private int lastColorIndex;
    /**
     * Capture outcome per colour: Other from the constructor, null after resetState, then
     * GetImageSuccess, GetImageError (retried on later frames) or GetImageTimeout (deadline
     * passed).
     */
    private ColorImageResult firstColorResult;
    private ColorImageResult secondColorResult;
    private ColorImageResult thirdColorResult;
    private ColorLivenessChecker colorChecker = null;
    /**
     * Tip strings per status; only strings actually resolved from resources are stored, so a
     * status without a tip is looked up again on each call.
     */
    private Map<FaceStatusNewEnum, String> tipsCache = new HashMap();
    /**
     * Ticks of AuraTimerTask since the colour phase last started; STAGE_7 treats ticks 1, 3 and 5
     * as showing a colour and ticks 2, 4 and 6 as capturing it.
     */
    long auraFrameCounter;
    /**
     * resetState cancels and drops this timer because a cancelled java.util.Timer cannot schedule
     * again; STAGE_5 creates a new one when it is null.
     */
    private Timer auraTimer;
    /**
     * Also dropped in resetState, because a TimerTask that has been scheduled once cannot be
     * scheduled a second time.
     */
    private AuraTimerTask auraTimerTask;
    /**
     * Tracks which colour prompt has reached the listener (1 after the first, 2 after the second,
     * back to 0 after the third), so each listener call happens once even though auraFrameCounter
     * keeps the same value across several frames.
     */
    private int colorStage;
    /**
     * Set, together with clearing lastFrameTime, in async mode when the tracked face changes or a
     * colour retry begins.
     */
    boolean frameSkipPending;
    /**
     * Quality status from the latest failed colour capture; STAGE_8 shows it again when the colour
     * phase is retried.
     */
    private FaceStatusNewEnum lastColorStatus;
    /**
     * Keeps the STAGE_8 retry prompt to one listener call per retry; cleared when the colour phase
     * restarts.
     */
    private boolean colorPromptShown;
    /**
     * Keys are "bestCropColorImage_" plus cache index, ratio and current millis; the map goes to
     * the UI callback with every reportStatus call.
     */
    private HashMap<String, ImageInfo> bestCropImages = new HashMap();
    /**
     * Same key scheme with the "bestSrcColorImage_" prefix, holding images taken from the full
     * frame rather than the crop.
     */
    private HashMap<String, ImageInfo> bestSourceImages = new HashMap();
    /**
     * Start time of the current run of case-1 failures; zero means no run is being timed, and any
     * OK face frame sets it back to zero.
     */
    private long noFaceStartTime = 0;
    /**
     * Captured colour images keyed by ColorIndex minus one, so keys run from 0 to 2; the TreeMap
     * keeps them in key order.
     */
    private Map<Integer, com.baidu.idl.face.platform.model.a> colorImages = new TreeMap();
    /**
     * Face id of the tracked face; -1 means none yet, so the first face seen is recorded without
     * the restart that a later id change causes.
     */
    private long lastFaceId = -1;
    /**
     * Set through b(boolean); turns on executor submissions in ByteFrameTask and the throttle
     * resets elsewhere.
     */
    private boolean asyncEnabled;
    private ExecutorService executor = null;
    /**
     * Frames currently in processing; the entry points skip a frame unless this is zero or below.
     * Being static, it is shared by every instance of this class.
     */
    private static volatile int pendingFrameCount;
    /**
     * Start of the current throttle window for executor submissions; zero means the next eligible
     * frame opens a new window.
     */
    private long lastFrameTime = 0L;
    /**
     * Main-looper handler used for the delayed ActionTimeoutTask; a() removes its pending
     * callbacks and drops it.
     */
    private Handler handler;
    /**
     * Latest executor submission; ByteFrameTask submits again only when this is null or done.
     */
    private Future frameFuture;

    /**
     * Seeds the analytics record with device, system and start-time fields, then builds the
     * quality checker, action controller, image helper and colour checker, and binds the handler
     * to the main looper so posted tasks run on the UI thread.
     */
    public FaceLivenessDetector(Context context) {
        this.firstColorResult = FaceLivenessDetector.ColorImageResult.Other;
        this.secondColorResult = FaceLivenessDetector.ColorImageResult.Other;
        this.thirdColorResult = FaceLivenessDetector.ColorImageResult.Other;
        Analytics.init();
        Analytics.set("ca", "Baidu-IDL-FaceSDK5.2");
        Analytics.set("system", Build.VERSION.SDK_INT);
        Analytics.set("version", "5.2");
        Analytics.set("device", Build.MODEL + " " + Build.MANUFACTURER);
        Analytics.set("stm", System.currentTimeMillis());
        this.context = context;
        this.livenessChecker = new DetectState();
        this.actionController = new ActionController();
        this.faceInfoConverter = new FaceImageHelper();
        this.colorChecker = new ColorLivenessChecker(context);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Draws a random order from colorOrders and turns its letters into the three colour indices: B
     * becomes COLOR_ONE, G COLOR_TWO and R COLOR_THREE, so "GRB" yields first 2, second 3 and
     * third 1. A letter outside B, G and R leaves that index at its previous value; the six
     * built-in orders each give three distinct indices.
     */
    private void pickColorSequence() {
        if (this.colorOrders == null || this.colorOrders.size() == 0) {
            this.colorOrders = new ArrayList();
            this.colorOrders.clear();
            this.colorOrders.add("BGR");
            this.colorOrders.add("BRG");
            this.colorOrders.add("GBR");
            this.colorOrders.add("GRB");
            this.colorOrders.add("RBG");
            this.colorOrders.add("RGB");
        }

        // A fresh Random each call; nextInt(size) returns 0 to size minus 1, so every listed order
        // can be chosen.
        String colorOrder = this.colorOrders.get((new Random()).nextInt(this.colorOrders.size()));
        char firstChar = colorOrder.charAt(0);
        char secondChar = colorOrder.charAt(1);
        char thirdChar = colorOrder.charAt(2);
        if (firstChar == 'B') {
            this.firstColorIndex = FaceLivenessDetector.ColorIndex.COLOR_ONE;
        } else if (firstChar == 'G') {
            this.firstColorIndex = FaceLivenessDetector.ColorIndex.COLOR_TWO;
        } else if (firstChar == 'R') {
            this.firstColorIndex = FaceLivenessDetector.ColorIndex.COLOR_THREE;
        }

        if (secondChar == 'B') {
            this.secondColorIndex = FaceLivenessDetector.ColorIndex.COLOR_ONE;
        } else if (secondChar == 'G') {
            this.secondColorIndex = FaceLivenessDetector.ColorIndex.COLOR_TWO;
        } else if (secondChar == 'R') {
            this.secondColorIndex = FaceLivenessDetector.ColorIndex.COLOR_THREE;
        }

        if (thirdChar == 'B') {
            this.thirdColorIndex = FaceLivenessDetector.ColorIndex.COLOR_ONE;
        } else if (thirdChar == 'G') {
            this.thirdColorIndex = FaceLivenessDetector.ColorIndex.COLOR_TWO;
        } else {
            if (thirdChar != 'R') {
                return;
            }

            this.thirdColorIndex = FaceLivenessDetector.ColorIndex.COLOR_THREE;
        }

    }

    /**
     * Stops the colour phase: cancels and drops the timer and its task, zeroes the tick count,
     * empties the captured images and clears the per-colour results, so the next STAGE_5 starts
     * from tick zero with a new Timer. It keeps the current colour order.
     */
    private void resetState() {
        if (this.auraTimer != null) {
            this.auraTimer.cancel();
            this.auraTimer = null;
        }

        if (this.auraTimerTask != null) {
            this.auraTimerTask.cancel();
            this.auraTimerTask = null;
        }

        this.auraFrameCounter = 0L;
        if (this.colorImages != null) {
            this.colorImages.clear();
        }

        // Null rather than Other; STAGE_7 only compares these against specific values, so null
        // behaves like Other there.
        this.firstColorResult = null;
        this.secondColorResult = null;
        this.thirdColorResult = null;
        this.colorStage = 0;
    }

    /**
     * Advances the state machine by one detected frame. Only the first face is used; its status
     * chooses between the face-present path, which runs the work for the current stage, and the
     * failure path, which prompts and resets the checkers. Most paths destroy faceImage before
     * returning, so the caller does not touch it afterwards.
     */
    private void handleDetection(com.baidu.idl.face.platform.model.b detectResult, BDFaceImageInstance faceImage) {
        // Frames arriving after a final result are released and ignored.
        if (this.detectionFinished) {
            faceImage.destory();
        } else {
            // With no faces in the result the frame is released and livenessChecker is reset.
            if (detectResult != null && detectResult.a() != null && detectResult.a().length != 0) {
                FaceStatusNewEnum status = detectResult.b();
                FaceExtInfo[] faceInfos = detectResult.a();
                FaceExtInfo faceInfo = faceInfos[0];
                if (status == FaceStatusNewEnum.OK) {
                    if (faceInfo != null) {
                        if (this.listener != null) {
                            this.listener.a(faceInfo);
                        }

                        // STAGE_4 caches up to getCacheImageNum good frames before any prompt.
                        // With 3, frames passing checkFrame fill slots 0, 1 and 2; the next OK
                        // frame switches to STAGE_1 and, in the same call, falls through into the
                        // action handling below.
                        if (this.detectState == FaceLivenessDetector.LivenessStage.STAGE_4) {
                            if (this.cachedImageCount < this.config.getCacheImageNum()) {
                                LivenessTypeEnum livenessType = this.actionController.livenessType;
                                int imageIndex = this.cachedImageCount;
                                // A frame failing checkFrame is shown as a tip with no images and
                                // does not count toward the cache.
                                FaceStatusNewEnum qualityStatus = this.livenessChecker.checkFrame(faceInfo, this.config);
                                if (qualityStatus != FaceStatusNewEnum.OK) {
                                    if (this.uiCallback != null) {
                                        this.uiCallback.a(qualityStatus, this.getTips(qualityStatus), null, null, 0);
                                    }
                                } else {
                                    // The ratio left by the checkFrame call just made becomes part
                                    // of the cache keys.
                                    float ratio = this.livenessChecker.ratio;
                                    this.faceInfoConverter.config = this.config;
                                    // FaceSDKManager's a builds the crop from the landmarks at the
                                    // configured crop size; when it returns null the frame is not
                                    // counted.
                                    BDFaceImageInstance cropInstance = FaceSDKManager.getInstance().a(faceImage, faceInfo.getmLandmarks(), this.config.getCropHeight(), this.config.getCropWidth());
                                    if (cropInstance != null) {
                                        ArrayList images = this.faceInfoConverter.cropColorImage(faceInfo, cropInstance);
                                        if (images != null && images.size() > 0) {
                                            ((HashMap) this.bestCropImages).put("bestCropColorImage_" + imageIndex + "_" + ratio + "_" + System.currentTimeMillis(), images.get(0));
                                        }

                                        // The crop is released once its colour image is taken; the
                                        // source image below comes from faceImage, which is still
                                        // alive.
                                        cropInstance.destory();
                                        images = this.faceInfoConverter.sourceColorImage(faceInfo, faceImage);
                                        if (images != null && images.size() > 0) {
                                            ((HashMap) this.bestSourceImages).put("bestSrcColorImage_" + imageIndex + "_" + ratio + "_" + System.currentTimeMillis(), images.get(0));
                                        }

                                        ++this.cachedImageCount;
                                    }
                                }
                            } else {
                                this.detectState = FaceLivenessDetector.LivenessStage.STAGE_1;
                            }
                        }

                        // Face identity is checked in the action stages and during colour capture.
                        if (this.detectState == FaceLivenessDetector.LivenessStage.STAGE_1 || this.detectState == FaceLivenessDetector.LivenessStage.STAGE_2 || this.detectState == FaceLivenessDetector.LivenessStage.STAGE_7) {
                            // A new face id clears action progress; unless this is the first face
                            // seen, the session restarts at STAGE_4 with emptied caches, first
                            // stopping a colour phase in progress and sending the listener -1, -1.
                            if (faceInfo.getFaceId() != this.lastFaceId) {
                                this.actionController.clear();
                                FaceSDKManager.getInstance().a();
                                if (this.lastFaceId != -1L) {
                                    if (this.detectState == FaceLivenessDetector.LivenessStage.STAGE_7) {
                                        this.resetState();
                                        if (this.listener != null) {
                                            this.listener.a(-1, -1);
                                        }
                                    }

                                    this.detectState = FaceLivenessDetector.LivenessStage.STAGE_4;
                                    this.cachedImageCount = 0;
                                    if (this.bestCropImages != null) {
                                        this.bestCropImages.clear();
                                    }

                                    if (this.bestSourceImages != null) {
                                        this.bestSourceImages.clear();
                                    }
                                }

                                // In async mode the submission throttle window also restarts.
                                if (this.asyncEnabled) {
                                    this.frameSkipPending = true;
                                    this.lastFrameTime = 0L;
                                }

                                if (this.listener != null) {
                                    this.listener.a();
                                }

                                this.lastFaceId = faceInfo.getFaceId();
                            }

                            // Only action stages feed the action controller; after a restart above
                            // detectState is STAGE_4, so this is skipped for that frame.
                            if (this.detectState == FaceLivenessDetector.LivenessStage.STAGE_1 || this.detectState == FaceLivenessDetector.LivenessStage.STAGE_2) {
                                FaceStatusNewEnum eyeMouthStatus;
                                // For eye and mouth actions the face must first pass
                                // checkEyeMouth; a failure clears action progress, shows the tip,
                                // releases the frame and ends the call.
                                if (this.actionController.currentAction() == FaceStatusNewEnum.FaceLivenessActionTypeLiveEye || this.actionController.currentAction() == FaceStatusNewEnum.FaceLivenessActionTypeLiveMouth) {
                                    eyeMouthStatus = DetectState.checkEyeMouth(faceInfo, this.config);
                                    if (eyeMouthStatus != FaceStatusNewEnum.OK) {
                                        this.actionController.clear();
                                        FaceSDKManager.getInstance().a();
                                        if (this.uiCallback != null) {
                                            this.uiCallback.a(eyeMouthStatus, this.getTips(eyeMouthStatus), null, null, 0);
                                        }

                                        faceImage.destory();
                                        return;
                                    }
                                }

                                this.actionController.onFace(faceInfo, faceImage);
                            }
                        }

                        // A usable face ends any failure run being timed, and the frame time is
                        // recorded as "btm".
                        this.noFaceStartTime = 0L;
                        Analytics.record("btm", System.currentTimeMillis());
                        switch (this.detectState) {
                            // STAGE_1 offers the current action's prompt; tracking starts in
                            // STAGE_2 only once tryReportStatus confirms the prompt went out, so a
                            // held-back prompt is tried again next frame.
                            case FaceLivenessDetector.LivenessStage.STAGE_1:
                                if (this.tryReportStatus(this.actionController.currentAction())) {
                                    this.detectState = FaceLivenessDetector.LivenessStage.STAGE_2;
                                }
                                break;
                            case FaceLivenessDetector.LivenessStage.STAGE_2:
                                // STAGE_2 waits for the action: once done it moves to STAGE_3;
                                // until then the prompt is offered again and the timeout checks
                                // below run.
                                if (this.actionController.isActionDone()) {
                                    this.detectState = FaceLivenessDetector.LivenessStage.STAGE_3;
                                } else {
                                    this.tryReportStatus(this.actionController.currentAction());
                                    // On the first action timeout the listener gets the liveness
                                    // type, the UI gets FaceLivenessActionCodeTimeout and
                                    // ActionTimeoutTask is posted; the flag stops a repeat on
                                    // later frames.
                                    if (this.actionController.isActionTimeout(this.config) && !this.liveActionTimeoutSent) {
                                        if (this.listener != null) {
                                            this.listener.a(this.actionController.livenessType);
                                        }

                                        this.reportStatus(FaceStatusNewEnum.FaceLivenessActionCodeTimeout);
                                        if (this.handler != null) {
                                            // Delay is the active animation time plus 1000 ms,
                                            // e.g. 1500 ms when the animation time is 500.
                                            this.handler.postDelayed(new ActionTimeoutTask(this), TimeManager.getInstance().getActiveAnimTime() + 1000);
                                        }

                                        this.liveActionTimeoutSent = true;
                                    }

                                    // When the controller's own timedOut flag is set the session
                                    // ends with DetectRemindCodeTimeout.
                                    if (this.actionController.timedOut) {
                                        faceImage.destory();
                                        this.detectionFinished = true;
                                        this.reportStatus(FaceStatusNewEnum.DetectRemindCodeTimeout);
                                        return;
                                    }
                                }
                                break;
                            case FaceLivenessDetector.LivenessStage.STAGE_3:
                                // STAGE_3 waits until the completion prompt goes out; then
                                // isComplete true calls complete() and returns to STAGE_1,
                                // otherwise isColorReady true moves to the colour phase; if
                                // neither holds, the stage stays and the prompt is offered again
                                // next frame.
                                if (this.tryReportStatus(FaceStatusNewEnum.FaceLivenessActionComplete)) {
                                    if (!this.faceLostPending) {
                                        // Arms the tolerance for a brief face loss that follows
                                        // the action.
                                        this.faceLostPending = true;
                                    }

                                    boolean complete = this.actionController.isComplete();
                                    ActionController controller = this.actionController;
                                    if (complete) {
                                        this.actionController.complete();
                                        this.detectState = FaceLivenessDetector.LivenessStage.STAGE_1;
                                    } else if (controller.isColorReady()) {
                                        this.detectState = FaceLivenessDetector.LivenessStage.STAGE_5;
                                    }
                                }
                                break;
                            case FaceLivenessDetector.LivenessStage.STAGE_5:
                                // STAGE_5 starts the tick timer, first tick after 250 ms then
                                // every getTimeAuraDistance ms, and moves straight on to STAGE_7
                                // so the scheduling happens once per colour attempt.
                                this.reportStatus(FaceStatusNewEnum.AuraStart);
                                if (this.auraTimer == null) {
                                    this.auraTimer = new Timer();
                                }

                                if (this.auraTimerTask == null) {
                                    this.auraTimerTask = new AuraTimerTask();
                                }

                                this.auraTimer.schedule(this.auraTimerTask, 250L, this.config.getTimeAuraDistance());
                                this.detectState = FaceLivenessDetector.LivenessStage.STAGE_7;
                                break;
                            case FaceLivenessDetector.LivenessStage.STAGE_7:
                                // STAGE_7 follows the ticks: 1 shows the first colour, 2 captures
                                // it, 3 shows the second once the first succeeded, 4 captures it,
                                // 5 shows the third, 6 captures it. A capture returning
                                // GetImageError is retried on every later frame until it succeeds
                                // or reaches its deadline.
                                if (this.auraFrameCounter == 1L) {
                                    this.reportStatus(FaceStatusNewEnum.AuraColorChange);
                                    // colorStage keeps the listener call to one per colour, while
                                    // AuraColorChange is reported on each frame at tick 1.
                                    if (this.colorStage == 0) {
                                        if (this.listener != null) {
                                            // The listener gets the zero-based index of the colour
                                            // to show and of the previous one, with -1 when there
                                            // is none.
                                            this.listener.a(this.firstColorIndex - 1, -1);
                                        }

                                        this.lastColorIndex = this.firstColorIndex;
                                    }

                                    this.colorStage = 1;
                                }

                                // Capture at tick 2, or retry after an earlier GetImageError.
                                if (this.auraFrameCounter == 2L || this.firstColorResult == FaceLivenessDetector.ColorImageResult.GetImageError) {
                                    this.firstColorResult = this.collectColorImage(faceImage, faceInfo, this.firstColorIndex - 1, this.auraFrameCounter);
                                }

                                // The second colour is shown only if the first capture succeeded;
                                // otherwise the retry above continues until success or the tick-3
                                // deadline.
                                if (this.auraFrameCounter == 3L && this.firstColorResult == FaceLivenessDetector.ColorImageResult.GetImageSuccess) {
                                    this.reportStatus(FaceStatusNewEnum.AuraColorChange);
                                    if (this.colorStage == 1) {
                                        if (this.listener != null) {
                                            this.listener.a(this.secondColorIndex - 1, this.firstColorIndex - 1);
                                        }

                                        this.lastColorIndex = this.secondColorIndex;
                                    }

                                    this.colorStage = 2;
                                }

                                if (this.auraFrameCounter == 4L || this.secondColorResult == FaceLivenessDetector.ColorImageResult.GetImageError) {
                                    this.secondColorResult = this.collectColorImage(faceImage, faceInfo, this.secondColorIndex - 1, this.auraFrameCounter);
                                }

                                if (this.auraFrameCounter == 5L && this.secondColorResult == FaceLivenessDetector.ColorImageResult.GetImageSuccess) {
                                    this.reportStatus(FaceStatusNewEnum.AuraColorChange);
                                    if (this.colorStage == 2) {
                                        if (this.listener != null) {
                                            this.listener.a(this.thirdColorIndex - 1, this.secondColorIndex - 1);
                                        }

                                        this.lastColorIndex = this.thirdColorIndex;
                                    }

                                    this.colorStage = 0;
                                }

                                if (this.auraFrameCounter == 6L || this.thirdColorResult == FaceLivenessDetector.ColorImageResult.GetImageError) {
                                    this.thirdColorResult = this.collectColorImage(faceImage, faceInfo, this.thirdColorIndex - 1, this.auraFrameCounter);
                                }

                                // All three captures must succeed and the tick must pass 6 before
                                // scoring; any single timeout sends the session to the retry
                                // stage.
                                if (this.firstColorResult == FaceLivenessDetector.ColorImageResult.GetImageSuccess && this.secondColorResult == FaceLivenessDetector.ColorImageResult.GetImageSuccess && this.thirdColorResult == FaceLivenessDetector.ColorImageResult.GetImageSuccess && this.auraFrameCounter > 6L) {
                                    this.detectState = FaceLivenessDetector.LivenessStage.STAGE_6;
                                } else if (this.firstColorResult == FaceLivenessDetector.ColorImageResult.GetImageTimeout || this.secondColorResult == FaceLivenessDetector.ColorImageResult.GetImageTimeout || this.thirdColorResult == FaceLivenessDetector.ColorImageResult.GetImageTimeout) {
                                    this.detectState = FaceLivenessDetector.LivenessStage.STAGE_8;
                                }
                                break;
                            case FaceLivenessDetector.LivenessStage.STAGE_8:
                                // STAGE_8: a capture missed its deadline. The throttle restarts,
                                // the listener gets 3 and the last colour once, the failing
                                // quality status is shown and the colour state cleared.
                                if (this.asyncEnabled) {
                                    this.frameSkipPending = true;
                                    this.lastFrameTime = 0L;
                                }

                                if (!this.colorPromptShown) {
                                    if (this.listener != null) {
                                        this.listener.a(3, this.lastColorIndex - 1);
                                    }

                                    this.colorPromptShown = true;
                                }

                                this.reportStatus(this.lastColorStatus);
                                this.resetState();
                                // The phase restarts at STAGE_5 with a new random order only when
                                // the current frame passes checkFaceQuality; otherwise this stage
                                // repeats on the next frame.
                                FaceStatusNewEnum auraStatus = DetectState.checkFaceQuality(faceInfo, this.config);
                                if (auraStatus == FaceStatusNewEnum.OK) {
                                    this.pickColorSequence();
                                    this.detectState = FaceLivenessDetector.LivenessStage.STAGE_5;
                                    this.colorPromptShown = false;
                                }
                                break;
                            case FaceLivenessDetector.LivenessStage.STAGE_6: {
                                // All three colour images must be present; otherwise the call
                                // returns with no result.
                                if (this.colorImages != null && this.colorImages.get(this.firstColorIndex - 1) != null && this.colorImages.get(this.secondColorIndex - 1) != null && this.colorImages.get(this.thirdColorIndex - 1) != null) {
                                    Bitmap firstBitmap = this.colorImages.get(this.firstColorIndex - 1).a();
                                    Bitmap secondBitmap = this.colorImages.get(this.secondColorIndex - 1).a();
                                    Bitmap thirdBitmap = this.colorImages.get(this.thirdColorIndex - 1).a();
                                    BDFaceImageInstance firstImage = new BDFaceImageInstance(firstBitmap);
                                    BDFaceImageInstance secondImage = new BDFaceImageInstance(secondBitmap);
                                    BDFaceImageInstance thirdImage = new BDFaceImageInstance(thirdBitmap);
                                    // Mean of the three values FaceSDKManager's a returns for each
                                    // stored bitmap and its b() value; 0.9, 0.8 and 0.7 give 0.8,
                                    // which passes a threshold of 0.75.
                                    this.livenessScore = (FaceSDKManager.getInstance().a(firstImage, this.colorImages.get(this.firstColorIndex - 1).b()) + FaceSDKManager.getInstance().a(secondImage, this.colorImages.get(this.secondColorIndex - 1).b()) + FaceSDKManager.getInstance().a(thirdImage, this.colorImages.get(this.thirdColorIndex - 1).b())) / 3.0F;
                                    // A mean below livenessThreshold ends the session with
                                    // AuraLivenessScoreError; with colour checking turned off, a
                                    // passing mean ends it with OK.
                                    if (this.livenessScore < this.livenessThreshold) {
                                        firstImage.destory();
                                        secondImage.destory();
                                        thirdImage.destory();
                                        faceImage.destory();
                                        this.reportStatus(FaceStatusNewEnum.AuraLivenessScoreError);
                                        return;
                                    } else if (!this.config.isOpenLivenessColor()) {
                                        firstImage.destory();
                                        secondImage.destory();
                                        thirdImage.destory();
                                        faceImage.destory();
                                        this.reportStatus(FaceStatusNewEnum.OK);
                                        return;
                                    } else {
                                        BDFaceColorLiveInfo firstColor;
                                        BDFaceColorLiveInfo secondColor;
                                        BDFaceColorLiveInfo thirdColor;
                                        // One branch per order of the three indices; each makes
                                        // three getAuraColor calls, each pairing two captured
                                        // images with the colour types that branch assigns to
                                        // them.
                                        if (this.firstColorIndex == FaceLivenessDetector.ColorIndex.COLOR_ONE && this.secondColorIndex == FaceLivenessDetector.ColorIndex.COLOR_TWO && this.thirdColorIndex == FaceLivenessDetector.ColorIndex.COLOR_THREE) {
                                            firstColor = FaceSDKManager.getInstance().getAuraColor(firstImage, this.colorImages.get(this.firstColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_BLUE, secondImage, this.colorImages.get(this.secondColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_GREEN);
                                            secondColor = FaceSDKManager.getInstance().getAuraColor(secondImage, this.colorImages.get(this.secondColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_GREEN, thirdImage, this.colorImages.get(this.thirdColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_RED);
                                            thirdColor = FaceSDKManager.getInstance().getAuraColor(firstImage, this.colorImages.get(this.firstColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_BLUE, thirdImage, this.colorImages.get(this.thirdColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_RED);
                                            Log.e(logTag, "0 color1 = " + firstColor.colorLiveType + ", color2 = " + secondColor.colorLiveType + ", color3 = " + thirdColor.colorLiveType);
                                        } else if (this.firstColorIndex == FaceLivenessDetector.ColorIndex.COLOR_ONE && this.secondColorIndex == FaceLivenessDetector.ColorIndex.COLOR_THREE && this.thirdColorIndex == FaceLivenessDetector.ColorIndex.COLOR_TWO) {
                                            firstColor = FaceSDKManager.getInstance().getAuraColor(firstImage, this.colorImages.get(this.firstColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_BLUE, thirdImage, this.colorImages.get(this.thirdColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_GREEN);
                                            secondColor = FaceSDKManager.getInstance().getAuraColor(firstImage, this.colorImages.get(this.firstColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_BLUE, secondImage, this.colorImages.get(this.secondColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_RED);
                                            thirdColor = FaceSDKManager.getInstance().getAuraColor(secondImage, this.colorImages.get(this.secondColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_RED, thirdImage, this.colorImages.get(this.thirdColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_GREEN);
                                            Log.e(logTag, "1 color1 = " + firstColor.colorLiveType + ", color2 = " + secondColor.colorLiveType + ", color3 = " + thirdColor.colorLiveType);
                                        } else if (this.firstColorIndex == FaceLivenessDetector.ColorIndex.COLOR_TWO && this.secondColorIndex == FaceLivenessDetector.ColorIndex.COLOR_ONE && this.thirdColorIndex == FaceLivenessDetector.ColorIndex.COLOR_THREE) {
                                            firstColor = FaceSDKManager.getInstance().getAuraColor(thirdImage, this.colorImages.get(this.thirdColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_RED, firstImage, this.colorImages.get(this.firstColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_GREEN);
                                            secondColor = FaceSDKManager.getInstance().getAuraColor(secondImage, this.colorImages.get(this.secondColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_BLUE, firstImage, this.colorImages.get(this.firstColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_GREEN);
                                            thirdColor = FaceSDKManager.getInstance().getAuraColor(secondImage, this.colorImages.get(this.secondColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_BLUE, thirdImage, this.colorImages.get(this.thirdColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_RED);
                                            Log.e(logTag, "2 color1 = " + firstColor.colorLiveType + ", color2 = " + secondColor.colorLiveType + ", color3 = " + thirdColor.colorLiveType);
                                        } else if (this.firstColorIndex == FaceLivenessDetector.ColorIndex.COLOR_TWO && this.secondColorIndex == FaceLivenessDetector.ColorIndex.COLOR_THREE && this.thirdColorIndex == FaceLivenessDetector.ColorIndex.COLOR_ONE) {
                                            firstColor = FaceSDKManager.getInstance().getAuraColor(secondImage, this.colorImages.get(this.secondColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_RED, firstImage, this.colorImages.get(this.firstColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_GREEN);
                                            secondColor = FaceSDKManager.getInstance().getAuraColor(thirdImage, this.colorImages.get(this.thirdColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_BLUE, secondImage, this.colorImages.get(this.secondColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_RED);
                                            thirdColor = FaceSDKManager.getInstance().getAuraColor(thirdImage, this.colorImages.get(this.thirdColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_BLUE, firstImage, this.colorImages.get(this.firstColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_GREEN);
                                            Log.e(logTag, "3 color1 = " + firstColor.colorLiveType + ", color2 = " + secondColor.colorLiveType + ", color3 = " + thirdColor.colorLiveType);
                                        } else if (this.firstColorIndex == FaceLivenessDetector.ColorIndex.COLOR_THREE && this.secondColorIndex == FaceLivenessDetector.ColorIndex.COLOR_ONE && this.thirdColorIndex == FaceLivenessDetector.ColorIndex.COLOR_TWO) {
                                            firstColor = FaceSDKManager.getInstance().getAuraColor(secondImage, this.colorImages.get(this.secondColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_BLUE, firstImage, this.colorImages.get(this.firstColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_RED);
                                            secondColor = FaceSDKManager.getInstance().getAuraColor(secondImage, this.colorImages.get(this.secondColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_BLUE, thirdImage, this.colorImages.get(this.thirdColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_GREEN);
                                            thirdColor = FaceSDKManager.getInstance().getAuraColor(firstImage, this.colorImages.get(this.firstColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_RED, thirdImage, this.colorImages.get(this.thirdColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_GREEN);
                                            Log.e(logTag, "4 color1 = " + firstColor.colorLiveType + ", color2 = " + secondColor.colorLiveType + ", color3 = " + thirdColor.colorLiveType);
                                        } else if (this.firstColorIndex == FaceLivenessDetector.ColorIndex.COLOR_THREE && this.secondColorIndex == FaceLivenessDetector.ColorIndex.COLOR_TWO && this.thirdColorIndex == FaceLivenessDetector.ColorIndex.COLOR_ONE) {
                                            firstColor = FaceSDKManager.getInstance().getAuraColor(thirdImage, this.colorImages.get(this.thirdColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_BLUE, firstImage, this.colorImages.get(this.firstColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_RED);
                                            secondColor = FaceSDKManager.getInstance().getAuraColor(firstImage, this.colorImages.get(this.firstColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_RED, secondImage, this.colorImages.get(this.secondColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_GREEN);
                                            thirdColor = FaceSDKManager.getInstance().getAuraColor(thirdImage, this.colorImages.get(this.thirdColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_BLUE, secondImage, this.colorImages.get(this.secondColorIndex - 1).b(), BDFaceSDKCommon.BDFaceFaceColorLiveType.BDFACE_EYE_COLOR_LIVE_TYPE_GREEN);
                                            Log.e(logTag, "5 color1 = " + firstColor.colorLiveType + ", color2 = " + secondColor.colorLiveType + ", color3 = " + thirdColor.colorLiveType);
                                        } else {
                                            // An index triple outside the six orders leaves all
                                            // three null, and the call returns without a result.
                                            thirdColor = null;
                                            secondColor = null;
                                            firstColor = null;
                                        }

                                        if (firstColor != null && secondColor != null && thirdColor != null) {
                                            // Counts results whose colorLiveType ordinal equals
                                            // the expected index minus one.
                                            int matchCount = 0;
                                            if (firstColor.colorLiveType.ordinal() == this.firstColorIndex - 1) {
                                                matchCount = 0 + 1;
                                            }

                                            if (secondColor.colorLiveType.ordinal() == this.secondColorIndex - 1) {
                                                ++matchCount;
                                            }

                                            if (thirdColor.colorLiveType.ordinal() == this.thirdColorIndex - 1) {
                                                ++matchCount;
                                            }

                                            // Counts results whose score exceeds
                                            // getLivenessColorValue.
                                            int scoreCount = 0;
                                            if (firstColor.score > this.config.getLivenessColorValue()) {
                                                scoreCount = 0 + 1;
                                            }

                                            if (secondColor.score > this.config.getLivenessColorValue()) {
                                                ++scoreCount;
                                            }

                                            if (thirdColor.score > this.config.getLivenessColorValue()) {
                                                ++scoreCount;
                                            }

                                            // fewer than two confident colors counts as a failure
                                            boolean colorPassed;
                                            // With three confident results any two type matches
                                            // pass; with exactly two, those same two must both
                                            // match. Example: only the first and third scores
                                            // exceed the limit and both types match, so it passes;
                                            // if the third type is wrong, it reports
                                            // AuraColorError.
                                            if (scoreCount < 2) {
                                                colorPassed = false;
                                            } else if (scoreCount > 2) {
                                                colorPassed = matchCount >= 2;
                                            } else {
                                                colorPassed = firstColor.score > this.config.getLivenessColorValue() && secondColor.score > this.config.getLivenessColorValue() && firstColor.colorLiveType.ordinal() == this.firstColorIndex - 1 && secondColor.colorLiveType.ordinal() == this.secondColorIndex - 1 || firstColor.score > this.config.getLivenessColorValue() && thirdColor.score > this.config.getLivenessColorValue() && firstColor.colorLiveType.ordinal() == this.firstColorIndex - 1 && thirdColor.colorLiveType.ordinal() == this.thirdColorIndex - 1 || thirdColor.score > this.config.getLivenessColorValue() && secondColor.score > this.config.getLivenessColorValue() && thirdColor.colorLiveType.ordinal() == this.thirdColorIndex - 1 && secondColor.colorLiveType.ordinal() == this.secondColorIndex - 1;
                                            }

                                            // Both outcomes are final, since reportStatus sets
                                            // detectionFinished for OK and AuraColorError.
                                            this.reportStatus(colorPassed ? FaceStatusNewEnum.OK : FaceStatusNewEnum.AuraColorError);
                                            firstImage.destory();
                                            secondImage.destory();
                                            thirdImage.destory();
                                        } else {
                                            return;
                                        }
                                    }
                                } else {
                                    return;
                                }
                                break;
                            }
                        }

                        // The frame is released after the stage work for this call.
                        faceImage.destory();
                    }
                } else {
                    // Failure path: a timed-out quality checker ends the session at once.
                    if (this.livenessChecker.timedOut) {
                        faceImage.destory();
                        this.detectionFinished = true;
                        this.reportStatus(FaceStatusNewEnum.DetectRemindCodeTimeout);
                        return;
                    }

                    switch (StatusSwitchMap.$SwitchMap$com$baidu$idl$face$platform$FaceStatusNewEnum[status.ordinal()]) {
                        case 1:
                            // Stamps the start of this failure run; only an OK face frame clears
                            // it.
                            if (this.noFaceStartTime == 0L) {
                                this.noFaceStartTime = System.currentTimeMillis();
                            }

                            // Failing longer than getTimeDetectModule ends the session; with a
                            // 15000 ms limit and failures since time 0, the first such frame after
                            // 15000 ms ends it.
                            if (System.currentTimeMillis() - this.noFaceStartTime > this.config.getTimeDetectModule()) {
                                faceImage.destory();
                                this.detectionFinished = true;
                                this.reportStatus(FaceStatusNewEnum.DetectRemindCodeTimeout);
                                return;
                            }

                            // Right after an action completion, a gap shorter than
                            // TIME_DETECT_NO_FACE_CONTINUOUS is dropped silently, keeping action
                            // progress.
                            if (this.faceLostPending && this.noFaceStartTime != 0L && System.currentTimeMillis() - this.noFaceStartTime < FaceEnvironment.TIME_DETECT_NO_FACE_CONTINUOUS) {
                                faceImage.destory();
                                return;
                            }

                            // A longer gap clears the tolerance, resets the checker and the action
                            // start time, offers the status prompt and sends the listener -1, -1.
                            this.faceLostPending = false;
                            faceImage.destory();
                            this.livenessChecker.reset();
                            this.actionController.startTime = 0L;
                            this.tryReportStatus(status);
                            if (this.listener != null) {
                                this.listener.a(-1, -1);
                            }
                            break;
                        default:
                            // Any other failure status releases the frame, offers its prompt and
                            // resets the checkers the same way.
                            faceImage.destory();
                            this.tryReportStatus(status);
                            this.livenessChecker.reset();
                            this.actionController.startTime = 0L;
                            if (this.listener != null) {
                                this.listener.a(-1, -1);
                            }
                            break;
                    }

                    // A failure during colour capture stops the ticks and returns to STAGE_5, so
                    // the phase restarts with the same colour order on the next OK frame.
                    if (this.detectState == FaceLivenessDetector.LivenessStage.STAGE_7) {
                        this.resetState();
                        this.detectState = FaceLivenessDetector.LivenessStage.STAGE_5;
                    }
                }
            } else {
                faceImage.destory();
                if (this.livenessChecker != null) {
                    this.livenessChecker.reset();
                }
            }

        }
    }

    /**
     * Lets colorChecker decide whether a status is reported: detectionEnabled is copied into
     * reportEnabled, check is asked, and only on true is an analytics event recorded and the
     * status reported. Returning that verdict lets STAGE_1 and STAGE_3 wait until their prompt
     * actually went out; a null status gives false.
     */
    private boolean tryReportStatus(FaceStatusNewEnum status) {
        if (status == null) {
            return false;
        } else {
            this.colorChecker.reportEnabled = this.detectionEnabled;
            boolean shouldReport = this.colorChecker.check(status);
            if (shouldReport) {
                Analytics.recordEvent(status.name());
                this.reportStatus(status);
            }

            return shouldReport;
        }
    }

    private void reportStatus(FaceStatusNewEnum status) {
        // A timeout logs the end time here; callers set detectionFinished themselves.
        if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            Analytics.record("etm", System.currentTimeMillis());
        }

        // OK, AuraColorError and AuraLivenessScoreError are final: they set detectionFinished, log
        // end time and finish, hand livenessScore to the listener and pass actionIndex plus one.
        // FaceLivenessActionComplete also passes plus one, counting the finished action; other
        // statuses pass actionIndex. The best-image maps go with every call.
        if (status != FaceStatusNewEnum.OK && status != FaceStatusNewEnum.AuraColorError && status != FaceStatusNewEnum.AuraLivenessScoreError) {
            if (status != FaceStatusNewEnum.FaceLivenessActionComplete) {
                if (this.uiCallback != null) {
                    this.uiCallback.a(status, this.getTips(status), this.bestCropImages, this.bestSourceImages, this.actionController.actionIndex);
                }
            } else if (this.uiCallback != null) {
                this.uiCallback.a(status, this.getTips(status), this.bestCropImages, this.bestSourceImages, this.actionController.actionIndex + 1);
            }
        } else {
            Log.e(logTag, "processUICompletion");
            this.detectionFinished = true;
            Analytics.record("etm", System.currentTimeMillis());
            Analytics.record("finish", 1);
            if (this.listener != null) {
                this.listener.a(this.livenessScore);
            }

            if (this.uiCallback != null) {
                this.uiCallback.a(status, this.getTips(status), this.bestCropImages, this.bestSourceImages, this.actionController.actionIndex + 1);
            }
        }

    }

    /**
     * Stores one colour image under colorIndex when the face passes checkFaceQuality, keeping the
     * landmarks and a bitmap from BitmapUtils. On failure it keeps the status for STAGE_8 and
     * returns GetImageTimeout once frameCount reaches that colour's deadline (3 for first, 5 for
     * second, 7 for third), else GetImageError. For the second colour, failing at tick 4 gives
     * Error and at tick 5 Timeout.
     */
    private FaceLivenessDetector.ColorImageResult collectColorImage(BDFaceImageInstance faceImage, FaceExtInfo faceInfo, int colorIndex, long frameCount) {
        FaceStatusNewEnum status = DetectState.checkFaceQuality(faceInfo, this.config);
        if (status == FaceStatusNewEnum.OK) {
            com.baidu.idl.face.platform.model.a colorImage = new com.baidu.idl.face.platform.model.a();
            colorImage.a(faceInfo.getmLandmarks());
            colorImage.a(BitmapUtils.getInstaceBmp(faceImage.getImage()));
            this.colorImages.put(colorIndex, colorImage);
            return FaceLivenessDetector.ColorImageResult.GetImageSuccess;
        } else {
            this.lastColorStatus = status;
            return (colorIndex != this.firstColorIndex - 1 || frameCount < 3L) && (colorIndex != this.secondColorIndex - 1 || frameCount < 5L) && (colorIndex != this.thirdColorIndex - 1 || frameCount < 7L) ? FaceLivenessDetector.ColorImageResult.GetImageError : FaceLivenessDetector.ColorImageResult.GetImageTimeout;
        }
    }

    /**
     * Byte-frame entry. The first frame after creation or reset only reports
     * DetectRemindCodeBeyondPreviewFrame. Later frames run only when none is in progress and
     * detection is not finished; ByteFrameTask runs on the caller's thread and lowers the counter
     * when done.
     */
    @Override
    public final void a(byte[] data) {
        if (!this.previewReported) {
            this.previewReported = true;
            this.tryReportStatus(FaceStatusNewEnum.DetectRemindCodeBeyondPreviewFrame);
        } else if (!this.detectionFinished && pendingFrameCount <= 0) {
            ++pendingFrameCount;
            (new FaceLivenessDetector.ByteFrameTask(data)).run();
        }
    }

    /**
     * Bitmap entry with the same gating; BitmapFrameTask skips a recycled bitmap but still lowers
     * the counter.
     */
    @Override
    public final void a(Bitmap bitmap) {
        if (!this.previewReported) {
            this.previewReported = true;
            this.tryReportStatus(FaceStatusNewEnum.DetectRemindCodeBeyondPreviewFrame);
        } else if (!this.detectionFinished && pendingFrameCount <= 0) {
            ++pendingFrameCount;
            (new FaceLivenessDetector.BitmapFrameTask(bitmap)).run();
        }
    }

    /**
     * Prepares a new session: clears action progress, cached images, colour state and the colour
     * checker, returns to STAGE_4 with an empty cache and resets both frame flags. The handler's
     * pending callbacks are removed and the handler dropped, so the delayed timeout task cannot
     * fire afterwards; in async mode the running submission is cancelled with interruption and the
     * executor shut down.
     */
    @Override
    public final void a() {
        FaceSDKManager.getInstance().a();
        if (this.actionController != null) {
            this.actionController.clear();
        }

        if (this.bestCropImages != null) {
            this.bestCropImages.clear();
        }

        if (this.bestSourceImages != null) {
            this.bestSourceImages.clear();
        }

        if (this.colorChecker != null) {
            this.colorChecker.reset();
        }

        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }

        this.previewReported = false;
        this.detectionFinished = false;
        this.resetState();
        this.detectState = FaceLivenessDetector.LivenessStage.STAGE_4;
        this.cachedImageCount = 0;
        if (this.asyncEnabled) {
            if (this.frameFuture != null && !this.frameFuture.isCancelled()) {
                this.frameFuture.cancel(true);
            }

            if (this.executor != null) {
                this.executor.shutdown();
                this.executor = null;
            }
        }

    }

    /**
     * Session setup: stores the liveness types, colour orders, both regions and the UI callback,
     * then draws the first colour order; detectRect must be set here before byte frames arrive.
     */
    @Override
    public final void a(List<LivenessTypeEnum> livenessTypes, List<String> colorOrders, Rect detectRect, Rect cropRect, com.baidu.idl.face.platform.b uiCallback) {
        this.colorOrders = colorOrders;
        this.actionController.setLivenessTypes(livenessTypes);
        this.detectRect = detectRect;
        this.cropRect = cropRect;
        this.uiCallback = uiCallback;
        this.pickColorSequence();
    }

    /**
     * Converts detected faces to FaceExtInfo, asks livenessChecker.checkFaces for a status against
     * cropRect and config, and stamps the result with the current time.
     */
    private com.baidu.idl.face.platform.model.b buildResult(FaceInfo[] faceInfos) {
        FaceExtInfo[] extInfos = this.faceInfoConverter.convert(faceInfos);
        com.baidu.idl.face.platform.model.b result = new com.baidu.idl.face.platform.model.b();
        result.a(extInfos);
        result.a(this.livenessChecker.checkFaces(this.cropRect, extInfos, this.config));
        result.a(System.currentTimeMillis());
        return result;
    }

    /**
     * Resolves a status through FaceEnvironment.getTipsId and the app resources, caching each
     * string found; an id of zero or below, or any exception, gives an empty string.
     */
    private String getTips(FaceStatusNewEnum status) {
        try {
            if (this.tipsCache.containsKey(status)) {
                return this.tipsCache.get(status);
            } else {
                int tipsId = FaceEnvironment.getTipsId(status);
                String tips;
                if (tipsId > 0) {
                    tips = this.context.getResources().getString(tipsId);
                    this.tipsCache.put(status, tips);
                    return tips;
                } else {
                    tips = "";
                    return tips;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Degrees subtracted from 180 or 360 in ByteFrameTask to get the frame angle.
     */
    @Override
    public final void a(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Lower bound for the mean colour-image score checked in STAGE_6.
     */
    @Override
    public final void a(float threshold) {
        this.livenessThreshold = threshold;
    }

    /**
     * Receives the raw FaceInfo array of every byte frame before it is processed.
     */
    @Override
    public final void a(ISecurityCallback callback) {
        this.securityCallback = callback;
    }

    /**
     * Enabling creates a single-thread executor if none exists; disabling keeps any existing
     * executor until a() shuts it down.
     */
    @Override
    public final void b(boolean enabled) {
        this.asyncEnabled = enabled;
        if (enabled && this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }

    }

    /**
     * Copied into colorChecker.reportEnabled before every prompt check in tryReportStatus.
     */
    @Override
    public final void a(boolean enabled) {
        this.detectionEnabled = enabled;
    }

    /**
     * Deletes the "image" folder under the app files directory; a null context does nothing and
     * failures are only printed.
     */
    final void clearImageCache() {
        try {
            if (this.context == null) {
                return;
            }

            File imageDir = new File(this.context.getFilesDir() + "/image");
            FileUtils.deleteDir(imageDir);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stage numbers used in detectState: 4 caches images, 1 prompts an action, 2 tracks it, 3
     * follows its completion, 5 starts the colours, 7 captures them, 8 retries after a missed
     * capture and 6 scores.
     */
    static final class LivenessStage {
        public static final int STAGE_1 = 1;
        public static final int STAGE_2 = 2;
        public static final int STAGE_3 = 3;
        public static final int STAGE_4 = 4;
        public static final int STAGE_5 = 5;
        public static final int STAGE_6 = 6;
        public static final int STAGE_7 = 7;
        public static final int STAGE_8 = 8;
        private static final int[] stageValues = new int[]{1, 2, 3, 4, 5, 6, 7, 8};

        /**
         * Returns a copy, so callers cannot change the shared array.
         */
        public static int[] values() {
            return (int[]) stageValues.clone();
        }

        protected LivenessStage() {
        }
    }

    /**
     * Processes one NV21 frame on the current thread; in async mode during STAGE_7 it may also
     * hand the same buffer to the executor.
     */
    private final class ByteFrameTask implements Runnable {
        private byte[] data;

        public ByteFrameTask(byte[] data) {
            this.data = data;
        }

        @Override
        public final void run() {
            // Submits at most one AsyncFrameTask at a time, only during colour capture and once
            // getFrameDistance ms have passed in the window; with 200 ms, the first eligible frame
            // opens the window and the first one at least 200 ms later submits and closes it.
            if (FaceLivenessDetector.this.asyncEnabled && FaceLivenessDetector.this.detectState == FaceLivenessDetector.LivenessStage.STAGE_7 && (FaceLivenessDetector.this.frameFuture == null || FaceLivenessDetector.this.frameFuture.isDone()) && FaceLivenessDetector.this.config != null) {
                if (FaceLivenessDetector.this.lastFrameTime == 0L) {
                    FaceLivenessDetector.this.lastFrameTime = System.currentTimeMillis();
                }

                if (System.currentTimeMillis() - FaceLivenessDetector.this.lastFrameTime >= FaceLivenessDetector.this.config.getFrameDistance()) {
                    FaceLivenessDetector.this.lastFrameTime = 0L;
                    if (FaceLivenessDetector.this.executor == null) {
                        FaceLivenessDetector.this.executor = Executors.newSingleThreadExecutor();
                    }

                    FaceLivenessDetector.this.frameFuture = FaceLivenessDetector.this.executor.submit(new AsyncFrameTask(FaceLivenessDetector.this, this.data));
                }
            }

            // Back camera uses 180 minus rotation, front uses 360 minus rotation; rotation 90
            // gives 90 and 270 respectively.
            int angle = FaceLivenessDetector.this.config.isOpenBackCamera() ? 180 - FaceLivenessDetector.this.rotation : 360 - FaceLivenessDetector.this.rotation;
            BDFaceImageInstance faceImage = new BDFaceImageInstance(this.data, FaceLivenessDetector.this.detectRect.width(), FaceLivenessDetector.this.detectRect.height(), BDFaceSDKCommon.BDFaceImageType.BDFACE_IMAGE_TYPE_YUV_NV21, angle, FaceLivenessDetector.this.config.getIsMirror());
            FaceInfo[] faceInfos = FaceSDKManager.getInstance().a(faceImage);
            // The security callback sees the raw faces before buildResult converts them.
            if (FaceLivenessDetector.this.securityCallback != null) {
                FaceLivenessDetector.this.securityCallback.getFaceInfoForSecurity(faceInfos);
            }

            handleDetection(buildResult(faceInfos), faceImage);
            // Lowered only after handleDetection returns, which lets the next frame enter.
            --FaceLivenessDetector.pendingFrameCount;
        }
    }

    /**
     * Processes one bitmap frame on the current thread through the same result building and state
     * machine as byte frames.
     */
    private final class BitmapFrameTask implements Runnable {
        private Bitmap bitmap;

        public BitmapFrameTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public final void run() {
            // A recycled bitmap is skipped, but the counter below is still lowered so later frames
            // are not blocked.
            if (!this.bitmap.isRecycled()) {
                BDFaceImageInstance faceImage = new BDFaceImageInstance(this.bitmap);
                com.baidu.idl.face.platform.model.b result = buildResult(FaceSDKManager.getInstance().a(faceImage));
                handleDetection(result, faceImage);
            }

            --FaceLivenessDetector.pendingFrameCount;
        }
    }

    /**
     * Runs on the Timer's background thread; each run is one tick of the colour phase read by
     * STAGE_7 in handleDetection.
     */
    public final class AuraTimerTask extends TimerTask {
        @Override
        public final void run() {
            ++FaceLivenessDetector.this.auraFrameCounter;
        }
    }

    /**
     * 1-based colour indices; the detector subtracts one wherever they serve as zero-based keys or
     * arguments.
     */
    private static final class ColorIndex {
        public static final int COLOR_ONE = 1;
        public static final int COLOR_TWO = 2;
        public static final int COLOR_THREE = 3;
        private static final int[] colorValues = new int[]{1, 2, 3};

        protected ColorIndex() {
        }
    }

    /**
     * GetImageError marks a failed capture still inside its deadline, GetImageTimeout one past it,
     * and Other the initial value before any capture.
     */
    private static enum ColorImageResult {
        GetImageSuccess,
        GetImageError,
        GetImageTimeout,
        Other;

        private ColorImageResult() {
        }
    }
}
