package text;

/**
 * Int helpers.
 */
final class IntFunctions {
  private IntFunctions() {}

  /** The value, clamped so that it is never below zero. */
  static int clampInt(int receiver) {
    return Math.max(receiver, 0);
  }
}
