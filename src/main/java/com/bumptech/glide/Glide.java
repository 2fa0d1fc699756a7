/*
 * Gives every caller the same lazily built instance and its one bitmap pool; get does not use its
 * context argument.
 */
package com.bumptech.glide;

import android.content.Context;

import pooling.BitmapPool;

/**
 * The image loader: one per process, holding the bitmap pool.
 */
public class Glide {
  /**
   * Volatile, so the unlocked first check in get sees a fully built instance.
   */
  private static volatile Glide instance;
  private final BitmapPool bitmapPool = new BitmapPool();

  public static Glide get(Context context) {
    if (instance == null) {
      synchronized (Glide.class) {
        if (instance == null) {
          instance = new Glide();
        }
      }
    }
    return instance;
  }

  public BitmapPool getBitmapPool() {
    return bitmapPool;
  }
}
