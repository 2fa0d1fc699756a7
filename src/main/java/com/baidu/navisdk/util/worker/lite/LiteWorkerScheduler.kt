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

    @JvmStatic
    fun cancel(worker: LiteWorker) {
        handler.removeCallbacks(worker)
    }
}
