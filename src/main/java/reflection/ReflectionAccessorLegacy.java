package reflection;

import java.lang.reflect.AccessibleObject;

/**
 * An implementation of {@link ReflectionAccessor} for Java versions before 9.
 */
final class ReflectionAccessorLegacy extends ReflectionAccessor {

  @Override
  public void makeAccessible(AccessibleObject object) {
    // setAccessible throws SecurityException if the platform denies access.
    object.setAccessible(true);
  }

  
}
