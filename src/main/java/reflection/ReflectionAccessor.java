package reflection;

import java.lang.reflect.AccessibleObject;

import com.google.gson.internal.JavaVersion;

/**
 * Abstracts access to {@link AccessibleObject}.
 */
public abstract class ReflectionAccessor {

  /**
   * The implementation is chosen once, at class load. Major versions below 9 get the legacy
   * implementation.
   */
  private static final ReflectionAccessor instance =
      JavaVersion.getMajorJavaVersion() < 9 ? new ReflectionAccessorLegacy() : new ReflectionAccessorJava9();

  public static ReflectionAccessor getInstance() {
    return instance;
  }

  /**
   * Make the given {@link AccessibleObject} accessible.
   *
   * @param object the instance to make accessible.
   */
  public abstract void makeAccessible(AccessibleObject object);


}
