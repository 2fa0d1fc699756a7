/*
 * Checks how BitmapTransformation's handle-level transform treats target sizes, using a small
 * subclass that returns its input when the size already matches and scales otherwise.
 * Integer.MIN_VALUE on both axes, or the bitmap's own 40x30, must hand back the very same handle.
 * Asking for a width of 20 with MIN_VALUE height must give a new handle sized 20x30. Zero or
 * negative sizes must throw IllegalArgumentException.
 */
package com.bumptech.glide.load.resource.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pooling.BitmapPool;
import resources.ResourceHandle;

@RunWith(RobolectricTestRunner.class)
public class BitmapTransformationTest {
  /** Scales to the size asked for, keeping the bitmap when it already has that size. */
  static final class Fit extends BitmapTransformation {
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
      // Returning the input unchanged is what lets the 40x30 request come back as the identical
      // handle rather than a wrapped copy.
      if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
        return toTransform;
      }
      return Bitmap.createScaledBitmap(toTransform, outWidth, outHeight, true);
    }
  }

  @Test
  public void transformKeepsOrResizesAndRefusesBadSizes() {
    Context context = RuntimeEnvironment.getApplication();
    Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    ResourceHandle<Bitmap> handle = () -> photo;
    Fit fit = new Fit();

    // MIN_VALUE on both axes keeps the bitmap's own size, so 40x30 stays 40x30 and nothing new is
    // built.
    assertSame(handle, fit.transform(context, handle, Integer.MIN_VALUE, Integer.MIN_VALUE));
    assertSame(handle, fit.transform(context, handle, 40, 30));
    // Only the width is given, so the height falls back to the source's 30: 40x30 becomes 20x30,
    // not the aspect-kept 20x15.
    ResourceHandle<Bitmap> resized = fit.transform(context, handle, 20, Integer.MIN_VALUE);
    assertNotSame(handle, resized);
    assertEquals(20, resized.get().getWidth());
    assertEquals(30, resized.get().getHeight());

    // Unlike MIN_VALUE, zero and negative sizes are refused outright, on either axis.
    assertThrows(IllegalArgumentException.class, () -> fit.transform(context, handle, 0, 10));
    assertThrows(IllegalArgumentException.class, () -> fit.transform(context, handle, 10, -5));
  }
}
