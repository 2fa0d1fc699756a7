/*
 * Bridges one androidx Lifecycle to a set of listeners. The constructor registers this object as
 * an observer, each observer callback fans its event out to every listener in insertion order, and
 * onDestroy detaches the observer. Listeners are only ever added here, and the set keeps a
 * listener added twice only once.
 */
package com.bumptech.glide.manager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Passes an androidx Lifecycle's start, stop and destroy on to its listeners; a listener added is
 * told the current state at once.
 */
final class LifecycleLifecycle implements DefaultLifecycleObserver {
  private final Set<LifecycleListener> listeners = new LinkedHashSet<>();
  private final Lifecycle lifecycle;

  LifecycleLifecycle(Lifecycle lifecycle) {
    this.lifecycle = lifecycle;
    lifecycle.addObserver(this);
  }

  void addListener(LifecycleListener listener) {
    listeners.add(listener);
    // Any state at or past STARTED (STARTED or RESUMED) counts as started, while INITIALIZED and
    // CREATED are reported to the new listener as onStop.
    Lifecycle.State state = lifecycle.getCurrentState();
    if (state == Lifecycle.State.DESTROYED) {
      listener.onDestroy();
    } else if (state.isAtLeast(Lifecycle.State.STARTED)) {
      listener.onStart();
    } else {
      listener.onStop();
    }
  }

  @Override
  public void onStart(@NonNull LifecycleOwner owner) {
    // The loop walks a copy, so a listener that adds another listener during its callback does not
    // break the iteration with a ConcurrentModificationException.
    for (LifecycleListener listener : new LinkedHashSet<>(listeners)) {
      listener.onStart();
    }
  }

  @Override
  public void onStop(@NonNull LifecycleOwner owner) {
    for (LifecycleListener listener : new LinkedHashSet<>(listeners)) {
      listener.onStop();
    }
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    for (LifecycleListener listener : new LinkedHashSet<>(listeners)) {
      listener.onDestroy();
    }
    // Removing the observer after the listeners have run ends further callbacks, but the listener
    // set is kept as it is.
    owner.getLifecycle().removeObserver(this);
  }
}
