/*
 * Holds the console settings as a plain data object that Gson fills from the asset's JSON. There
 * are no setters, so values come only from deserialization, and any key that is absent leaves its
 * field at 0, 0f or null.
 */
package com.evvemex.baidu_face.model;

import java.util.List;

/**
 * The face console's settings: liveness type and actions, and the quality thresholds a face must
 * meet (blur, light, occlusion of each part, head angles).
 */
public class ConsoleConfig {
    /**
     * Field names act as the JSON keys because there is no name annotation, so renaming a field
     * silently stops it from being read.
     */
    private int faceLiveType;
    /**
     * The list is null, not empty, when the JSON has no actions key.
     */
    private List<String> actions;
    private int faceActionNum;
    /**
     * Thresholds are stored exactly as read; this class checks neither their range nor their
     * order, for example illumination against maxIllumination.
     */
    private float liveScore;
    private float blur;
    private float illumination;
    private float maxIllumination;
    private float leftEyeOcclu;
    private float rightEyeOcclu;
    private float noseOcclu;
    private float mouthOcclu;
    private float leftCheekOcclu;
    private float rightCheekOcclu;
    private float chinOcclu;
    /**
     * Pitch, yaw and roll are ints, so a fractional number in the JSON makes Gson's parse fail
     * instead of rounding.
     */
    private int pitch;
    private int yaw;
    private int roll;

    public int getFaceLiveType() {
        return faceLiveType;
    }

    public List<String> getActions() {
        return actions;
    }

    public int getFaceActionNum() {
        return faceActionNum;
    }

    public float getLiveScore() {
        return liveScore;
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
}
