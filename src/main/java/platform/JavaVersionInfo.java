package platform;

/**
 * The major version of the running Java: "1.8.0_x" is 8, "17.0.1" is 17; Android's "0" is 0.
 */
public final class JavaVersionInfo {
  private JavaVersionInfo() {}

  public static int getMajorVersion() {
    String version = System.getProperty("java.version", "");
    String[] parts = version.split("[._-]");
    int major = leadingNumber(parts[0]);
    return major == 1 && parts.length > 1 ? leadingNumber(parts[1]) : major;
  }

  private static int leadingNumber(String part) {
    int end = 0;
    while (end < part.length() && Character.isDigit(part.charAt(end))) {
      end++;
    }
    return end == 0 ? 6 : Integer.parseInt(part.substring(0, end));
  }
}
