package com.baidu.navisdk.util.worker.lite

import android.os.Handler
import android.os.Looper

/**
 * Runs LiteWorkers on the main looper, now or after a delay, until cancelled.
 */
object LiteWorkerScheduler {
    private val handler = Handler(Looper.getMainLooper())

    /** Runs the worker soon; the type names the kind of work. */
    @JvmStatic
    fun submit(worker: LiteWorker, type: Int) {
        handler.post(worker)
    }

    @JvmStatic
    fun schedule(worker: LiteWorker, delayMs: Long) {
        handler.postDelayed(worker, delayMs)
    }

    /** Runs the worker after the delay; the type names the kind of work. */
    @JvmStatic
    fun schedule(worker: LiteWorker, type: Int, delayMs: Long) = schedule(worker, delayMs)

    @JvmStatic
    fun submitTaskDelay(worker: LiteWorker, type: Int, delayMs: Long) = schedule(worker, delayMs)

    @JvmStatic
    fun cancel(worker: LiteWorker) {
        handler.removeCallbacks(worker)
    }

    @JvmStatic
    fun cancelTask(worker: LiteWorker) = cancel(worker)

    @JvmStatic
    fun remove(worker: LiteWorker) = cancel(worker)
}
