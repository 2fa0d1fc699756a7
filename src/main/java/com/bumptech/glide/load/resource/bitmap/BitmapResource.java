package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import pooling.BitmapPool;
import resources.ResourceHandle;

/**
 * A handle on a bitmap that belongs to a pool.
 */
public final class BitmapResource implements ResourceHandle<Bitmap> {
  private final Bitmap bitmap;

  private BitmapResource(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  /** A handle on the bitmap, or null when there is no bitmap. */
  public static BitmapResource obtain(Bitmap bitmap, BitmapPool pool) {
    return bitmap == null ? null : new BitmapResource(bitmap);
  }

  @Override
  public Bitmap get() {
    return bitmap;
  }
}
