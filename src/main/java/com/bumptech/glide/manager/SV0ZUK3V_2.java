package com.bumptech.glide.manager;

import android.content.Context;

/**
 * Hands out request managers; its factory makes them.
 */
final class SV0ZUK3V_2 {
  private SV0ZUK3V_2() {}

  /** Makes a request manager for a lifecycle and its place in the tree. */
  interface Ll6hS8s_2 {
    com.bumptech.glide.JNS3c_2 SCZZRLDm(com.bumptech.glide.Ll6hS8s_2 glide, LifecycleLifecycle lifecycle, B9VEl6Wz_2 treeNode,
        Context context);
  }
}
