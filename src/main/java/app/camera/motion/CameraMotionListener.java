package app.camera.motion;

/**
 * Listens to camera motion metadata.
 */
 public interface CameraMotionListener {
    /**
     * Resets the listener.
     */
    void reset();
    /** Called when a new camera motion metadata is available. */
    void onCameraMotion(long timeUs, float[] rotation);
}
