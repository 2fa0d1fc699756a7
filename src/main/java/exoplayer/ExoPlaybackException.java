package exoplayer;

/**
 * A renderer's failure during playback.
 */
public class ExoPlaybackException extends Exception {
  public ExoPlaybackException(String message) {
    super(message);
  }
}
