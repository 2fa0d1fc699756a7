package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import pooling.BitmapPool;
import resources.ResourceHandle;

/**
 * A handle on a bitmap that belongs to a pool.
 */
public final class ateE_2 implements ResourceHandle<Bitmap> {
  private final Bitmap bitmap;

  private ateE_2(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  /** A handle on the bitmap, or null when there is no bitmap. */
  public static ateE_2 $QyEsdl8(Bitmap bitmap, BitmapPool pool) {
    return bitmap == null ? null : new ateE_2(bitmap);
  }

  @Override
  public Bitmap get() {
    return bitmap;
  }
}
