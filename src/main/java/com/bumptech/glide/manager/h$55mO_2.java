package com.bumptech.glide.manager;

/**
 * Hears a lifecycle's start, stop and end.
 */
interface h$55mO_2 {
  void onStart();

  void onStop();

  void onDestroy();
}
