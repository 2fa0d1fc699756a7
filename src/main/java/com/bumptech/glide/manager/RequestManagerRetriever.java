package com.bumptech.glide.manager;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Hands out request managers; its factory makes them.
 */
final class RequestManagerRetriever {
  private RequestManagerRetriever() {}

  /** Makes a request manager for a lifecycle and its place in the tree. */
  interface RequestManagerFactory {
    RequestManager build(Glide glide, LifecycleLifecycle lifecycle, RequestManagerTreeNode treeNode,
        Context context);
  }
}
