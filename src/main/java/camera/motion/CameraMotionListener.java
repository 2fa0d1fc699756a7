package camera.motion;

/** Listener used to get camera motion information. */
public interface CameraMotionListener {

  /**
   * Called when a camera motion sample is available.
   *
   * @param timeUs The timestamp associated with the sample.
   * @param rotation An array of 3 entries.
   */
  void onCameraMotion(long timeUs, float[] rotation);

  /** Called when the camera motion listener is reset. */
  void onCameraMotionReset();
}
