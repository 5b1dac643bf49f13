/*
 * Runs a silent face-liveness check over camera preview frames or bitmaps. Each accepted frame is
 * wrapped in an SDK image instance, faces are detected, and evaluateFaces grades the first face
 * against the FaceConfig limits. handleDetectResult turns that grade into status notifications.
 * While the status is OK it caches cropped and source face images until the configured count is
 * reached, then scores liveness on the next good frame and reports OK or a no-pass status against
 * the threshold. config, previewRect, detectRect and the result listener must be set before frames
 * arrive. The flags finished and finalCheckStarted, plus the static pendingFrames counter, decide
 * whether a frame is processed at all.
 */
package com.baidu.liantian.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceEnvironment;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.ISecurityCallback;
import com.baidu.idl.face.platform.model.FaceExtInfo;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.main.facesdk.FaceInfo;
import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;
import com.baidu.idl.main.facesdk.model.BDFaceSDKCommon;
import com.baidu.liantian.image.FaceImageHelper;
import com.baidu.liantian.stats.Analytics;
import com.baidu.liantian.stats.ColorLivenessChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FaceDetectSession implements com.baidu.idl.face.platform.a {

    /**
     * Number of frames in flight. It is incremented by the frame entry points before a task runs
     * and decremented at the end of the task's run. Because it is static, every session shares it.
     */
    private static volatile int pendingFrames;

    private final class FrameDetectTask implements Runnable {
        private byte[] frameData;

        public FrameDetectTask(byte[] frameData) {
            this.frameData = frameData;
        }

        @Override
        public final void run() {
            FaceDetectSession session = FaceDetectSession.this;
            byte[] data = frameData;

            // The front camera uses 360 minus the camera rotation and the back camera uses 180
            // minus it. For example, a camera rotation of 90 gives 270 on the front camera and 90
            // on the back one.
            int rotation = !session.config.isOpenBackCamera() ? 360 - session.cameraRotation : 180 - session.cameraRotation;

            // The buffer is read as NV21 with previewRect's width and height, so its length must
            // match the preview size that was passed to setup.
            BDFaceImageInstance imageInstance = new BDFaceImageInstance(
                    data,
                    session.previewRect.width(),
                    session.previewRect.height(),
                    BDFaceSDKCommon.BDFaceImageType.BDFACE_IMAGE_TYPE_YUV_NV21,
                    rotation,
                    session.config.getIsMirror()
            );

            FaceInfo[] faceInfos = FaceSDKManager.getInstance().a(imageInstance);
            // The raw detection array goes to the security callback before it is graded, whether
            // or not a usable face was found.
            if (session.securityCallback != null) {
                session.securityCallback.getFaceInfoForSecurity(faceInfos);
            }
            // handleDetectResult takes over the image instance and calls destory on it once it has
            // finished with the frame.
            handleDetectResult(session.evaluateFaces(faceInfos), imageInstance);
            pendingFrames--;
        }
    }

    private final class BitmapDetectTask implements Runnable {
        private Bitmap bitmap;

        public BitmapDetectTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public final void run() {
            FaceDetectSession session = FaceDetectSession.this;
            Bitmap bmp = bitmap;

            // Bitmaps are wrapped as they are, with no rotation or mirror applied, unlike camera
            // frames.
            BDFaceImageInstance imageInstance = new BDFaceImageInstance(bmp);
            FaceInfo[] faceInfos = FaceSDKManager.getInstance().a(imageInstance);
            if (session.securityCallback != null) {
                session.securityCallback.getFaceInfoForSecurity(faceInfos);
            }
            handleDetectResult(session.evaluateFaces(faceInfos), imageInstance);

            pendingFrames--;
        }
    }

    /**
     * Holds the accumulated qualityScore and the timedOut flag. It is reset whenever a frame
     * yields no face.
     */
    private final DetectState detectState;
    private final FaceImageHelper imageHelper;
    /**
     * Gates status notifications: reportStatus forwards a status only when shouldNotify returns
     * true.
     */
    private final ColorLivenessChecker reporter;

    /**
     * Read on every frame without a null check in handleDetectResult, so it must be assigned
     * before frames are passed in.
     */
    public FaceConfig config;
    ISecurityCallback securityCallback;
    public com.baidu.idl.face.platform.c listener;
    Rect previewRect;
    /**
     * Set through a(int) and read for each camera frame to compute the image rotation.
     */
    int cameraRotation;

    /**
     * The first frame after construction or reset is never analysed; it only triggers the
     * beyond-preview-frame status.
     */
    private boolean firstFrameSeen = false;

    private Context context;
    private Rect detectRect;
    private com.baidu.idl.face.platform.b resultListener;

    /**
     * Once true, every later frame is discarded without analysis until a() clears it.
     */
    private volatile boolean finished;
    /**
     * Once true, frames that contain a face reuse the stored livenessScore instead of caching
     * images or scoring again.
     */
    private volatile boolean finalCheckStarted = false;
    private volatile boolean reportEnabled = true;

    private float livenessThreshold;
    private float livenessScore;

    private int cachedImageCount = 0;
    /**
     * Zero means no run of no-face frames is being timed; otherwise it holds the time the current
     * run started.
     */
    private long noFaceStartTime = 0L;
    /**
     * Caches resource strings per status so each tip id is looked up in resources at most once.
     */
    private Map<FaceStatusNewEnum, String> tipTextCache = new HashMap<>();

    /**
     * Cached images are keyed by image index, quality score and time, so frames that share a score
     * still get distinct keys. They are handed to the listener only with an OK result.
     */
    private HashMap<String, ImageInfo> bestCropImages = new HashMap<>();
    private HashMap<String, ImageInfo> bestSrcImages = new HashMap<>();

    /**
     * Records session analytics first, then builds the helpers that frame handling depends on.
     */
    public FaceDetectSession(Context context) {
        Analytics.init();
        Analytics.putInfo("ca", "Baidu-IDL-FaceSDK5.2");
        Analytics.putInfo("system", Build.VERSION.SDK_INT);
        Analytics.putInfo("version", "5.2");
        Analytics.putInfo("device", Build.MODEL + " " + Build.MANUFACTURER);
        Analytics.putInfo("stm", System.currentTimeMillis());

        this.context = context;
        this.detectState = new DetectState();
        this.reporter = new ColorLivenessChecker(context);
        this.imageHelper = new FaceImageHelper();
    }

    private void updateProgress(float progress) {
        if (listener != null) {
            listener.a(progress);
        }
    }

    /**
     * The end time is logged on a timeout even when no result listener is set.
     */
    private void notifyResult(FaceStatusNewEnum status) {
        if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            Analytics.put("etm", System.currentTimeMillis());
        }

        if (resultListener == null) return;

        // A pass locks the session: finished stops frame processing and finalCheckStarted stops
        // further image caching.
        if (status == FaceStatusNewEnum.OK) {
            finished = true;
            finalCheckStarted = true;
            Analytics.put("etm", System.currentTimeMillis());
            Analytics.put("finish", 1);
        }

        String tipText = getTipText(status);
        // Only an OK result carries the cached image maps; every other status sends nulls.
        HashMap<String, ImageInfo> cropImages = status == FaceStatusNewEnum.OK ? bestCropImages : null;
        HashMap<String, ImageInfo> srcImages = status == FaceStatusNewEnum.OK ? bestSrcImages : null;

        resultListener.a(status, tipText, cropImages, srcImages, -1);
    }

    /**
     * Falls back to an empty string when the status has no tip id or the lookup throws. The
     * fallback is not cached, so the lookup is tried again next time.
     */
    private String getTipText(FaceStatusNewEnum status) {
        try {
            if (tipTextCache.containsKey(status)) {
                return tipTextCache.get(status);
            }
            int tipsId = FaceEnvironment.getTipsId(status);
            if (tipsId > 0) {
                String tip = context.getResources().getString(tipsId);
                tipTextCache.put(status, tip);
                return tip;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private boolean reportStatus(FaceStatusNewEnum status) {
        if (status == null) return false;

        // reportEnabled is copied in before each check so a change through a(boolean) takes effect
        // on the next status.
        reporter.enabled = reportEnabled;
        boolean wasNew = reporter.shouldNotify(status);
        if (wasNew) {
            Analytics.addStatus(status.name());
            notifyResult(status);
        }
        return wasNew;
    }

    /**
     * Decides the session's next step for one graded frame. If there is no face, it either counts
     * toward the no-face timeout or reports no face. A face with a bad status is reported, unless
     * the detect state has timed out. An OK face either adds to the image cache or triggers the
     * liveness score.
     */
    final void handleDetectResult(com.baidu.idl.face.platform.model.b detectResult, BDFaceImageInstance imageInstance) {
        if (finished) {
            imageInstance.destory();
            return;
        }

        FaceExtInfo[] faceExtInfos = detectResult != null ? detectResult.a() : null;
        FaceExtInfo faceInfo = null;

        // With no face, the accumulated detection state is cleared so quality tracking starts over
        // on the next face.
        if (faceExtInfos == null || faceExtInfos.length <= 0) {
            if (detectState != null) {
                detectState.reset();
            }
        } else {
            faceInfo = faceExtInfos[0];
            Analytics.put("ftm", System.currentTimeMillis());
        }

        DetectState state = detectState;
        if (faceInfo != null) {
            if (state == null) {
                imageInstance.destory();
                return;
            }

            // After the final check has begun, later frames replay the same verdict from the
            // stored score. reportStatus may then suppress it as a repeat.
            if (finalCheckStarted) {
                updateProgress(livenessScore);
                FaceStatusNewEnum result = livenessScore >= livenessThreshold ? FaceStatusNewEnum.OK : FaceStatusNewEnum.FaceLivenessSilentNoPass;
                reportStatus(result);
                imageInstance.destory();
                return;
            }

            if (detectResult == null) return;

            FaceStatusNewEnum status = detectResult.b();
            if (status != FaceStatusNewEnum.OK) {
                // A timeout takes priority over the quality complaint: the session is finished and
                // the listener gets the timeout status instead.
                if (detectState.timedOut) {
                    finished = true;
                    imageInstance.destory();
                    notifyResult(FaceStatusNewEnum.DetectRemindCodeTimeout);
                    return;
                }
                reportStatus(status);
                imageInstance.destory();
                return;
            }

            Analytics.put("btm", System.currentTimeMillis());

            // While fewer images are cached than getCacheImageNum, each OK frame adds one crop and
            // one source image. With a cache size of 3, OK frames one to three fill the cache and
            // the fourth OK frame computes liveness.
            if (cachedImageCount < config.getCacheImageNum()) {
                int imageIndex = cachedImageCount;
                // The quality score comes from evaluateFaces for this same frame, because grading
                // runs just before this method.
                float silentScore = detectState.qualityScore;

                imageHelper.config = config;
                BDFaceImageInstance cropInstance = FaceSDKManager.getInstance().a(imageInstance, faceInfo.getmLandmarks(), config.getCropHeight(), config.getCropWidth());

                if (cropInstance != null) {
                    ArrayList<ImageInfo> cropImageInfos = imageHelper.getCropImages(faceInfo, cropInstance);
                    if (cropImageInfos != null && cropImageInfos.size() > 0) {
                        String cropKey = "bestCropSilenceImage_" + imageIndex + "_" + silentScore + "_" + System.currentTimeMillis();
                        bestCropImages.put(cropKey, cropImageInfos.get(0));
                    }
                    cropInstance.destory();

                    ArrayList<ImageInfo> srcImageInfos = imageHelper.getSrcImages(faceInfo, imageInstance);
                    if (srcImageInfos != null && srcImageInfos.size() > 0) {
                        String srcKey = "bestSrcSilenceImage_" + imageIndex + "_" + silentScore + "_" + System.currentTimeMillis();
                        bestSrcImages.put(srcKey, srcImageInfos.get(0));
                    }

                    // The count advances only when a crop instance was produced, so a failed crop
                    // does not use up a cache slot.
                    cachedImageCount++;
                }

                imageInstance.destory();
            } else {
                // Set before scoring so that any frame handled later reuses this score instead of
                // computing another one.
                finalCheckStarted = true;
                livenessScore = FaceSDKManager.getInstance().a(imageInstance, faceInfo.getmLandmarks());
                updateProgress(livenessScore);
                // The comparison is inclusive. With a threshold of 0.8, a score of 0.8 gives OK
                // and 0.79 gives FaceLivenessSilentNoPass.
                FaceStatusNewEnum result = livenessScore >= livenessThreshold ? FaceStatusNewEnum.OK : FaceStatusNewEnum.FaceLivenessSilentNoPass;
                reportStatus(result);
                imageInstance.destory();
            }
        } else {
            if (state == null) {
                imageInstance.destory();
                return;
            }

            long currentTime = 0L;
            // The no-face timer runs only across consecutive frames whose status is no-face or
            // beyond-frame. Any other status resets it. With a limit of 5000 and a run that starts
            // at t=1000, a frame at t=6500 has 5500 elapsed and ends the session with a timeout.
            if (detectResult != null
                    && (detectResult.b() == FaceStatusNewEnum.DetectRemindCodeNoFaceDetected
                    || detectResult.b() == FaceStatusNewEnum.DetectRemindCodeBeyondPreviewFrame)) {
                detectState.reset();
                currentTime = System.currentTimeMillis();
                if (noFaceStartTime != 0L) {
                    if (currentTime - noFaceStartTime > config.getTimeDetectModule()) {
                        finished = true;
                        imageInstance.destory();
                        notifyResult(FaceStatusNewEnum.DetectRemindCodeTimeout);
                        return;
                    }
                } else {
                    noFaceStartTime = currentTime;
                }
            } else {
                noFaceStartTime = 0L;
            }

            // The detect state's own timeout is also checked here, so a session can time out even
            // when the local no-face timer has not expired.
            if (detectState.timedOut) {
                imageInstance.destory();
                finished = true;
                notifyResult(FaceStatusNewEnum.DetectRemindCodeTimeout);
            } else {
                reportStatus(FaceStatusNewEnum.DetectRemindCodeNoFaceDetected);
                imageInstance.destory();
            }
        }
    }

    @Override
    public final void a(byte[] frameData) {
        // The first frame is only used to send an initial beyond-frame prompt and is not analysed.
        if (!firstFrameSeen) {
            firstFrameSeen = true;
            reportStatus(FaceStatusNewEnum.DetectRemindCodeBeyondPreviewFrame);
        } else if (!finished && pendingFrames <= 0) {
            // only one frame is processed at a time
            pendingFrames++;
            FrameDetectTask task = new FrameDetectTask(frameData);
            // The task runs synchronously on the calling thread, so the counter is back at zero by
            // the time this method returns.
            task.run();
        }
    }

    @Override
    public final void a(Bitmap bitmap) {
        // Same gating as the byte-array path, but for a still bitmap.
        if (!firstFrameSeen) {
            firstFrameSeen = true;
            reportStatus(FaceStatusNewEnum.DetectRemindCodeBeyondPreviewFrame);
        } else if (!finished && pendingFrames <= 0) {
            pendingFrames++;
            BitmapDetectTask task = new BitmapDetectTask(bitmap);
            task.run();
        }
    }

    // Checks the first face against the configured limits and accumulates a quality score on the way.
    final com.baidu.idl.face.platform.model.b evaluateFaces(FaceInfo[] faceInfos) {
        com.baidu.idl.face.platform.model.b result = new com.baidu.idl.face.platform.model.b();
        FaceExtInfo[] faceExtInfos = imageHelper.toExtInfos(faceInfos);

        DetectState state = detectState;
        Rect detectRect = this.detectRect;
        FaceConfig config = this.config;
        FaceStatusNewEnum status = FaceStatusNewEnum.OK;

        if (faceExtInfos != null && faceExtInfos.length > 0) {
            FaceExtInfo faceInfo = faceExtInfos[0];
            if (faceInfo != null && config != null) {
                // More than 10 landmarks outside detectRect counts as the face leaving the frame,
                // and no other check is made.
                if (faceInfo.getLandmarksOutOfDetectCount(detectRect) > 10) {
                    state.updateStatus(FaceStatusNewEnum.DetectRemindCodeBeyondPreviewFrame, config);
                    status = FaceStatusNewEnum.DetectRemindCodeBeyondPreviewFrame;
                } else {
                    status = FaceStatusNewEnum.OK;
                    FaceExtInfo extInfo = faceExtInfos[0];
                    // The score restarts at zero for each frame. Each check that passes adds a
                    // term of at most 1, and the first failing check stops the cascade. The full
                    // set of checks can therefore add up to 13.
                    state.qualityScore = 0.0F;

                    if (extInfo.getOcclusion().leftEye > config.getOcclusionLeftEyeValue()) {
                        status = FaceStatusNewEnum.DetectRemindCodeOcclusionLeftEye;
                    } else {
                        state.qualityScore += 1.0F - extInfo.getOcclusion().leftEye;
                        if (extInfo.getOcclusion().rightEye > config.getOcclusionRightEyeValue()) {
                            status = FaceStatusNewEnum.DetectRemindCodeOcclusionRightEye;
                        } else {
                            state.qualityScore += 1.0F - extInfo.getOcclusion().rightEye;
                            if (extInfo.getOcclusion().nose > config.getOcclusionNoseValue()) {
                                status = FaceStatusNewEnum.DetectRemindCodeOcclusionNose;
                            } else {
                                state.qualityScore += 1.0F - extInfo.getOcclusion().nose;
                                if (extInfo.getOcclusion().mouth > config.getOcclusionMouthValue()) {
                                    status = FaceStatusNewEnum.DetectRemindCodeOcclusionMouth;
                                } else {
                                    state.qualityScore += 1.0F - extInfo.getOcclusion().mouth;
                                    if (extInfo.getOcclusion().leftCheek > config.getOcclusionLeftContourValue()) {
                                        status = FaceStatusNewEnum.DetectRemindCodeOcclusionLeftContour;
                                    } else {
                                        state.qualityScore += 1.0F - extInfo.getOcclusion().leftCheek;
                                        if (extInfo.getOcclusion().rightCheek > config.getOcclusionRightContourValue()) {
                                            status = FaceStatusNewEnum.DetectRemindCodeOcclusionRightContour;
                                        } else {
                                            state.qualityScore += 1.0F - extInfo.getOcclusion().rightCheek;
                                            if (extInfo.getOcclusion().chin > config.getOcclusionChinValue()) {
                                                status = FaceStatusNewEnum.DetectRemindCodeOcclusionChinContour;
                                            } else {
                                                state.qualityScore += 1.0F - extInfo.getOcclusion().chin;
                                                // The face width is compared with fractions of
                                                // detectRect's width. With a width of 400 and a far
                                                // ratio of 0.4, a face narrower than 160 is too far.
                                                if (faceExtInfos[0].getFaceWidth() < detectRect.width() * config.getFaceFarRatio()) {
                                                    state.updateStatus(FaceStatusNewEnum.DetectRemindCodeTooFar, config);
                                                    status = FaceStatusNewEnum.DetectRemindCodeTooFar;
                                                } else if (faceExtInfos[0].getFaceWidth() > detectRect.width() * config.getFaceClosedRatio()) {
                                                    state.updateStatus(FaceStatusNewEnum.DetectRemindCodeTooClose, config);
                                                    status = FaceStatusNewEnum.DetectRemindCodeTooClose;
                                                } else if (extInfo.getPitch() < -config.getHeadPitchValue() - 2) {
                                                    status = FaceStatusNewEnum.DetectRemindCodePitchOutofDownRange;
                                                } else if (extInfo.getPitch() > config.getHeadPitchValue() - 2) {
                                                    status = FaceStatusNewEnum.DetectRemindCodePitchOutofUpRange;
                                                } else {
                                                    // Pose terms scale linearly down from 1 at zero
                                                    // degrees. A pitch of 9 adds (45-9)/45 = 0.8.
                                                    state.qualityScore += (45.0F - Math.abs(extInfo.getPitch())) / 45.0F;
                                                    if (extInfo.getYaw() > config.getHeadYawValue()) {
                                                        // When the image is mirrored, the left and right yaw
                                                        // statuses are swapped so the prompt matches what
                                                        // the user sees.
                                                        if (config.getIsMirror() == 1) {
                                                            status = FaceStatusNewEnum.DetectRemindCodeYawOutofLeftRange;
                                                        } else {
                                                            status = FaceStatusNewEnum.DetectRemindCodeYawOutofRightRange;
                                                        }
                                                    } else if (extInfo.getYaw() < -config.getHeadYawValue()) {
                                                        if (config.getIsMirror() == 1) {
                                                            status = FaceStatusNewEnum.DetectRemindCodeYawOutofRightRange;
                                                        } else {
                                                            status = FaceStatusNewEnum.DetectRemindCodeYawOutofLeftRange;
                                                        }
                                                    } else {
                                                        state.qualityScore += (45.0F - Math.abs(extInfo.getYaw())) / 45.0F;
                                                        if (extInfo.getRoll() > config.getHeadRollValue()) {
                                                            status = FaceStatusNewEnum.DetectRemindCodeYawOutofRightRange;
                                                        } else if (extInfo.getRoll() < -config.getHeadRollValue()) {
                                                            status = FaceStatusNewEnum.DetectRemindCodeYawOutofLeftRange;
                                                        } else {
                                                            state.qualityScore += (45.0F - Math.abs(extInfo.getRoll())) / 45.0F;
                                                            if (extInfo.getBluriness() > config.getBlurnessValue()) {
                                                                status = FaceStatusNewEnum.DetectRemindCodeImageBlured;
                                                            } else {
                                                                state.qualityScore += 1.0F - extInfo.getBluriness();
                                                                // Illumination must lie between the minimum and
                                                                // maximum brightness values. It does not add to the
                                                                // quality score.
                                                                if (extInfo.getIllum() < config.getBrightnessValue()) {
                                                                    status = FaceStatusNewEnum.DetectRemindCodePoorIllumination;
                                                                } else if (extInfo.getIllum() > config.getBrightnessMaxValue()) {
                                                                    status = FaceStatusNewEnum.DetectRemindCodeMuchIllumination;
                                                                } else if (extInfo.getLeftEyeClose() > config.getEyeClosedValue()) {
                                                                    status = FaceStatusNewEnum.DetectRemindCodeLeftEyeClosed;
                                                                } else {
                                                                    state.qualityScore += 1.0F - extInfo.getLeftEyeClose();
                                                                    if (extInfo.getRightEyeClose() > config.getEyeClosedValue()) {
                                                                        status = FaceStatusNewEnum.DetectRemindCodeRightEyeClosed;
                                                                    } else {
                                                                        state.qualityScore += 1.0F - extInfo.getRightEyeClose();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A null first entry or a missing config is reported the same way as an empty
                // detection.
                state.updateStatus(FaceStatusNewEnum.DetectRemindCodeNoFaceDetected, config);
                status = FaceStatusNewEnum.DetectRemindCodeNoFaceDetected;
            }
        } else {
            state.updateStatus(FaceStatusNewEnum.DetectRemindCodeNoFaceDetected, config);
            status = FaceStatusNewEnum.DetectRemindCodeNoFaceDetected;
        }

        result.a(status);
        result.a(faceExtInfos);
        result.a(System.currentTimeMillis());
        return result;
    }

    @Override
    public final void a() {
        cachedImageCount = 0;
        if (reporter != null) {
            reporter.reset();
        }
        if (bestCropImages != null) {
            bestCropImages.clear();
        }
        if (bestSrcImages != null) {
            bestSrcImages.clear();
        }
        firstFrameSeen = false;
        finished = false;
        finalCheckStarted = false;
        livenessScore = 0.0F;
    }

    @Override
    public final void b(boolean verifyOnly) {
    }

    @Override
    public final void a(int rotation) {
        // Takes effect from the next camera frame, since the rotation is read inside each frame
        // task.
        cameraRotation = rotation;
    }

    @Override
    public final void a(ISecurityCallback callback) {
        securityCallback = callback;
    }

    @Override
    public final void a(List<LivenessTypeEnum> livenessTypeEnumList, List<String> livenessSequenceList,
                        Rect previewRect, Rect detectRect, com.baidu.idl.face.platform.b resultListener) {
        // These rects set the NV21 frame size and the region used for landmark and distance
        // checks, so they must be set before frames are passed in.
        this.previewRect = previewRect;
        this.detectRect = detectRect;
        this.resultListener = resultListener;
    }

    @Override
    public final void a(boolean enable) {
        reportEnabled = enable;
    }

    @Override
    public final void a(float threshold) {
        // Used as the inclusive lower bound that livenessScore must reach for an OK result.
        livenessThreshold = threshold;
    }
}
