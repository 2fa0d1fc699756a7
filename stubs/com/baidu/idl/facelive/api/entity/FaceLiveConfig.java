// Stand-in for the face SDK's liveness configuration: it keeps what is set to be read back.
package com.baidu.idl.facelive.api.entity;

import java.util.HashMap;
import java.util.Map;

public class FaceLiveConfig {
  private final Map<String, Object> values = new HashMap<>();
  private LivenessValueModel livenessValueModel = new LivenessValueModel();

  /** The value last set under the setter's name without "set", or null. */
  public Object get(String name) {
    return values.get(name);
  }

  public LivenessValueModel getLivenessValueModel() {
    return livenessValueModel;
  }

  public void setLivenessValueModel(LivenessValueModel model) {
    livenessValueModel = model;
  }

  public void setIsOpenColorLive(boolean open) {
    values.put("IsOpenColorLive", open);
  }

  public void setIsOpenActionLive(boolean open) {
    values.put("IsOpenActionLive", open);
  }

  public void setShowResultView(boolean show) {
    values.put("ShowResultView", show);
  }

  public void setBlurnessValue(float value) {
    values.put("BlurnessValue", value);
  }

  public void setBrightnessValue(float value) {
    values.put("BrightnessValue", value);
  }

  public void setBrightnessMaxValue(float value) {
    values.put("BrightnessMaxValue", value);
  }

  public void setOcclusionLeftEyeValue(float value) {
    values.put("OcclusionLeftEyeValue", value);
  }

  public void setOcclusionRightEyeValue(float value) {
    values.put("OcclusionRightEyeValue", value);
  }

  public void setOcclusionNoseValue(float value) {
    values.put("OcclusionNoseValue", value);
  }

  public void setOcclusionMouthValue(float value) {
    values.put("OcclusionMouthValue", value);
  }

  public void setOcclusionLeftContourValue(float value) {
    values.put("OcclusionLeftContourValue", value);
  }

  public void setOcclusionRightContourValue(float value) {
    values.put("OcclusionRightContourValue", value);
  }

  public void setOcclusionChinValue(float value) {
    values.put("OcclusionChinValue", value);
  }

  public void setHeadPitchValue(int value) {
    values.put("HeadPitchValue", value);
  }

  public void setHeadYawValue(int value) {
    values.put("HeadYawValue", value);
  }

  public void setHeadRollValue(int value) {
    values.put("HeadRollValue", value);
  }

  public void setOpenRecord(boolean open) {
    values.put("OpenRecord", open);
  }

  public void setIsShowTimeoutDialog(boolean show) {
    values.put("IsShowTimeoutDialog", show);
  }

  public void setOutputImageType(int type) {
    values.put("OutputImageType", type);
  }

  public void setIgnoreRecordError(boolean ignore) {
    values.put("IgnoreRecordError", ignore);
  }

  public void setActiveStrict(boolean strict) {
    values.put("ActiveStrict", strict);
  }
}
