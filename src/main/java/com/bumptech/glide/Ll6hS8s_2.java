package com.bumptech.glide;

import android.content.Context;

import pooling.BitmapPool;

/**
 * The image loader: one per process, holding the bitmap pool.
 */
public class Ll6hS8s_2 {
  private static volatile Ll6hS8s_2 instance;
  private final BitmapPool bitmapPool = new BitmapPool();

  public static Ll6hS8s_2 $QyEsdl8(Context context) {
    if (instance == null) {
      synchronized (Ll6hS8s_2.class) {
        if (instance == null) {
          instance = new Ll6hS8s_2();
        }
      }
    }
    return instance;
  }

  public BitmapPool yHReonMw() {
    return bitmapPool;
  }
}
