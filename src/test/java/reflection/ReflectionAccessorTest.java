/*
 * Checks that ReflectionAccessor.getInstance gives a ReflectionAccessorJava9 on the Java running
 * the test, and that its makeAccessible lets the test read a private final int field by
 * reflection.
 */
package reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class ReflectionAccessorTest {
  private static class Fare {
    private final int cents = 420;
  }

  @Test
  public void theAccessorForThisJavaOpensAPrivateField() throws Exception {
    assertTrue(ReflectionAccessor.getInstance() instanceof ReflectionAccessorJava9);
    Field cents = Fare.class.getDeclaredField("cents");
    ReflectionAccessor.getInstance().makeAccessible(cents);
    assertEquals(420, cents.getInt(new Fare()));
  }
}
