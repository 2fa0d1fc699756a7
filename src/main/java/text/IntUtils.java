/*
 * Exposes one static int helper that forwards directly to IntFunctions.clampInt.
 */
package text;

public final class IntUtils extends IntUtilsBase {

  public static int clampInt(int receiver) {
    return IntFunctions.clampInt(receiver);
  }
}
