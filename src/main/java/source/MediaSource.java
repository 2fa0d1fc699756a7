package source;

/**
 * A source of media; its periods are told apart by their ids.
 */
public interface MediaSource {
  /** Names a period of a media source. */
  final class MediaPeriodId {
  }
}
