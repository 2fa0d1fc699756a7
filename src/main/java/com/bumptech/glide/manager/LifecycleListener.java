package com.bumptech.glide.manager;

/**
 * Hears a lifecycle's start, stop and end.
 */
interface LifecycleListener {
  void onStart();

  void onStop();

  void onDestroy();
}
