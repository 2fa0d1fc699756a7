package reflection;

import java.lang.reflect.AccessibleObject;

/**
 * An implementation of {@link ReflectionAccessor} for Java 9 and later, where a module may refuse
 * access: the refusal is reported with the member it concerns.
 */
final class ReflectionAccessorJava9 extends ReflectionAccessor {
  @Override
  public void makeAccessible(AccessibleObject object) {
    try {
      object.setAccessible(true);
    } catch (RuntimeException e) {
      throw new IllegalStateException("Cannot make " + object + " accessible", e);
    }
  }
}
