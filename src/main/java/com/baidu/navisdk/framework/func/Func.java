/*
 * Runs a subclass's hooks in lifecycle order and mirrors each step into its LifecycleRegistry. On
 * create, start and resume, the hook runs before the event is posted, and the flag is set last. On
 * pause and stop, the event is posted before the hook, so observers react while the subclass still
 * holds its state. Traces pair by name: a begin records its start time, and the matching end
 * removes it and logs the duration.
 */
package com.baidu.navisdk.framework.func;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.baidu.navisdk.util.common.NaviLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * A unit of navigation logic with a lifecycle of its own (create, start, resume, pause, stop,
 * destroy) that it publishes as a LifecycleOwner. It is a plain LifecycleObserver, so a parent's
 * lifecycle can drive the annotated methods of its subclasses.
 */
public abstract class Func<C> implements LifecycleOwner, LifecycleObserver {
    protected final Object lock = new Object();
    /**
     * Set only after a step's hook and event finish, and cleared on the way down; volatile so
     * other threads see the latest value.
     */
    protected volatile boolean isCreated;
    protected volatile boolean isStart;
    protected volatile boolean isResumed;
    private final C context;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    /**
     * Start times in milliseconds since boot, keyed by trace name and guarded by locking the map
     * itself.
     */
    private final Map<String, Long> traceStarts = new HashMap<>();

    public Func(C context) {
        this.context = context;
    }

    public C getContext() {
        return context;
    }

    public String getFuncName() {
        return getClass().getSimpleName();
    }

    public String getTag() {
        return getFuncName();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void handleLifecycleEvent(Lifecycle.Event event) {
        lifecycle.handleLifecycleEvent(event);
    }

    public void create() {
        onCreate();
        handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        isCreated = true;
    }

    public void start() {
        // A func that was never created, or was destroyed, is created first, so start alone brings
        // it up.
        if (!isCreated) {
            create();
        }
        onStart();
        handleLifecycleEvent(Lifecycle.Event.ON_START);
        isStart = true;
    }

    public void resume() {
        onResume();
        handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        isResumed = true;
    }

    public void pause() {
        handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        onPause();
        isResumed = false;
    }

    public void stop() {
        handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onStop();
        isStart = false;
    }

    /** Observers hear of the end first; then the func lets go of what it holds. */
    public void destroy() {
        handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
        isCreated = false;
    }

    protected abstract void onCreate();

    protected abstract void onStart();

    protected abstract void onResume();

    protected abstract void onPause();

    protected abstract void onStop();

    protected abstract void onDestroy();

    protected void traceBegin(String name) {
        synchronized (traceStarts) {
            // Beginning the same name again overwrites the earlier start.
            traceStarts.put(name, SystemClock.elapsedRealtime());
        }
    }

    /** Logs how long the stage begun under the name took. */
    protected void traceEnd(String name) {
        Long begin;
        synchronized (traceStarts) {
            begin = traceStarts.remove(name);
        }
        // Logs nothing when no begin is pending for the name, as after a second end. A begin at
        // 1000 ms and an end at 1250 ms log "Tag::name took 250ms".
        if (begin != null) {
            NaviLogger.COMMON.logTrace(getTag() + "::" + name + " took " + (SystemClock.elapsedRealtime() - begin) + "ms");
        }
    }

    protected void traceBegin(String category, String stage) {
        // Both overloads join the two parts as "category::stage", so a begin and an end must pass
        // the same pair to match.
        traceBegin(category + "::" + stage);
    }

    protected void traceEnd(String category, String stage) {
        traceEnd(category + "::" + stage);
    }

    protected void logStartTrace(String name) {
        traceBegin(name);
    }

    protected void logEndTrace(String name) {
        traceEnd(name);
    }
}
