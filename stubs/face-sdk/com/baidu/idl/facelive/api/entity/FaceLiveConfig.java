// Stand-in for the face SDK's high-level API (com.baidu.idl), which no registry here serves: no camera and no native library; only the members the app calls.
package com.baidu.idl.facelive.api.entity;

import java.util.EnumMap;
import java.util.Map;

/** The capture settings: quality thresholds, head-pose limits and the liveness type. */
public class FaceLiveConfig {
    private boolean showResultView = true;
    private float blurnessValue;
    private float brightnessValue;
    private float brightnessMaxValue;
    private float occlusionLeftEyeValue;
    private float occlusionRightEyeValue;
    private float occlusionNoseValue;
    private float occlusionMouthValue;
    private float occlusionLeftContourValue;
    private float occlusionRightContourValue;
    private float occlusionChinValue;
    private int headPitchValue;
    private int headYawValue;
    private int headRollValue;
    private final Map<FaceLivenessType, LivenessValueModel> livenessModels = new EnumMap<>(FaceLivenessType.class);
    private FaceLivenessType faceLivenessType;
    private LivenessValueModel livenessValueModel;

    public void setShowResultView(boolean show) {
        showResultView = show;
    }

    public boolean isShowResultView() {
        return showResultView;
    }

    public void setBlurnessValue(float value) {
        blurnessValue = value;
    }

    public void setBrightnessValue(float value) {
        brightnessValue = value;
    }

    public void setBrightnessMaxValue(float value) {
        brightnessMaxValue = value;
    }

    public void setOcclusionLeftEyeValue(float value) {
        occlusionLeftEyeValue = value;
    }

    public void setOcclusionRightEyeValue(float value) {
        occlusionRightEyeValue = value;
    }

    public void setOcclusionNoseValue(float value) {
        occlusionNoseValue = value;
    }

    public void setOcclusionMouthValue(float value) {
        occlusionMouthValue = value;
    }

    public void setOcclusionLeftContourValue(float value) {
        occlusionLeftContourValue = value;
    }

    public void setOcclusionRightContourValue(float value) {
        occlusionRightContourValue = value;
    }

    public void setOcclusionChinValue(float value) {
        occlusionChinValue = value;
    }

    public void setHeadPitchValue(int value) {
        headPitchValue = value;
    }

    public void setHeadYawValue(int value) {
        headYawValue = value;
    }

    public void setHeadRollValue(int value) {
        headRollValue = value;
    }

    /** The settings of a liveness type, kept by this config (made empty on first use). */
    public LivenessValueModel getLivenessValueModel(FaceLivenessType type) {
        LivenessValueModel model = livenessModels.get(type);
        if (model == null) {
            model = new LivenessValueModel();
            livenessModels.put(type, model);
        }
        return model;
    }

    /** The liveness type to run and its settings. */
    public void setFaceLivenessType(FaceLivenessType type, LivenessValueModel model) {
        faceLivenessType = type;
        livenessValueModel = model;
        if (type != null && model != null) {
            livenessModels.put(type, model);
        }
    }

    public FaceLivenessType getFaceLivenessType() {
        return faceLivenessType;
    }

    public LivenessValueModel getLivenessValueModel() {
        return livenessValueModel;
    }

    public float getBlurnessValue() {
        return blurnessValue;
    }

    public float getBrightnessValue() {
        return brightnessValue;
    }

    public float getBrightnessMaxValue() {
        return brightnessMaxValue;
    }

    public float getOcclusionLeftEyeValue() {
        return occlusionLeftEyeValue;
    }

    public float getOcclusionRightEyeValue() {
        return occlusionRightEyeValue;
    }

    public float getOcclusionNoseValue() {
        return occlusionNoseValue;
    }

    public float getOcclusionMouthValue() {
        return occlusionMouthValue;
    }

    public float getOcclusionLeftContourValue() {
        return occlusionLeftContourValue;
    }

    public float getOcclusionRightContourValue() {
        return occlusionRightContourValue;
    }

    public float getOcclusionChinValue() {
        return occlusionChinValue;
    }

    public int getHeadPitchValue() {
        return headPitchValue;
    }

    public int getHeadYawValue() {
        return headYawValue;
    }

    public int getHeadRollValue() {
        return headRollValue;
    }
}
