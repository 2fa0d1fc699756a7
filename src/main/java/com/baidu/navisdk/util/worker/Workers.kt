package com.baidu.navisdk.util.worker

import android.os.Handler
import android.os.Looper

/** A named task for the WorkerCenter; running it executes it. */
abstract class WorkerTask<K, V>(val name: String) : Runnable {
    abstract fun execute(): V?

    override fun run() {
        execute()
    }
}

/** How a task runs: its kind and priority. */
class WorkerConfig(val type: Int, val priority: Int)

/** Runs worker tasks on the main looper after a delay, until cancelled. */
class WorkerCenter private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun scheduleTask(task: WorkerTask<*, *>, config: WorkerConfig, delayMs: Long) {
        handler.postDelayed(task, delayMs)
    }

    fun cancelTask(task: WorkerTask<*, *>, interrupt: Boolean) {
        handler.removeCallbacks(task)
    }

    companion object {
        private val instance = WorkerCenter()

        @JvmStatic
        fun getInstance() = instance
    }
}
