/*
 * Holds fixed face capture settings: every field has a default and only getters exist, so the
 * values read are always those defaults. The single instance is shared through
 * ConsoleConfigManager.
 */
package com.velroza.goldbg.common;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings of the identity check's face capture: picture quality limits handed to the face SDK,
 * the liveness type and its actions, and the score a comparison must reach to pass.
 */
public class ConsoleConfig {
    private String planId = "";
    private String onlineImageQuality = "NORMAL";
    private String onlineLivenessQuality = "NORMAL";
    private float blur = 0.5f;
    /**
     * Lower and upper illumination limits, 40 and 220; nothing here checks that the lower stays
     * below the upper.
     */
    private float illumination = 40f;
    private float maxIllumination = 220f;
    /**
     * Seven occlusion limits, one per face region, all 0.6 by default.
     */
    private float leftEyeOcclu = 0.6f;
    private float rightEyeOcclu = 0.6f;
    private float noseOcclu = 0.6f;
    private float mouthOcclu = 0.6f;
    private float leftCheekOcclu = 0.6f;
    private float rightCheekOcclu = 0.6f;
    private float chinOcclu = 0.6f;
    /**
     * Limits for pitch, yaw and roll, 15 each.
     */
    private int pitch = 15;
    private int yaw = 15;
    private int roll = 15;
    /**
     * 0 colour liveness, 1 action liveness, 2 silent liveness.
     */
    private int faceLiveType = 1;
    /**
     * Read together with actions; by default 1 of the four listed actions.
     */
    private int faceActionNum = 1;
    /**
     * A mutable ArrayList built from the four actions; getActions hands out this same list, so a
     * change by one caller is seen by every user of the shared config.
     */
    private List<LivenessTypeEnum> actions = new ArrayList<>(Arrays.asList(LivenessTypeEnum.Eye, LivenessTypeEnum.Mouth,
            LivenessTypeEnum.HeadLeft, LivenessTypeEnum.HeadRight));
    /**
     * Liveness score limit, a float 0.8, while riskScore below is a double on a 0-100 scale.
     */
    private float liveScore = 0.8f;
    /**
     * Lowest comparison score (0-100) that passes the identity check.
     */
    private double riskScore = 80;

    public String getPlanId() {
        return planId;
    }

    public String getOnlineImageQuality() {
        return onlineImageQuality;
    }

    public String getOnlineLivenessQuality() {
        return onlineLivenessQuality;
    }

    public float getBlur() {
        return blur;
    }

    public float getIllumination() {
        return illumination;
    }

    public float getMaxIllumination() {
        return maxIllumination;
    }

    public float getLeftEyeOcclu() {
        return leftEyeOcclu;
    }

    public float getRightEyeOcclu() {
        return rightEyeOcclu;
    }

    public float getNoseOcclu() {
        return noseOcclu;
    }

    public float getMouthOcclu() {
        return mouthOcclu;
    }

    public float getLeftCheekOcclu() {
        return leftCheekOcclu;
    }

    public float getRightCheekOcclu() {
        return rightCheekOcclu;
    }

    public float getChinOcclu() {
        return chinOcclu;
    }

    public int getPitch() {
        return pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public int getRoll() {
        return roll;
    }

    public int getFaceLiveType() {
        return faceLiveType;
    }

    public int getFaceActionNum() {
        return faceActionNum;
    }

    public List<LivenessTypeEnum> getActions() {
        return actions;
    }

    public float getLiveScore() {
        return liveScore;
    }

    public double getRiskScore() {
        return riskScore;
    }
}
