package com.baidu.navisdk.util.worker.lite

/**
 * A named piece of work for LiteWorkerScheduler; running it does its work.
 */
abstract class LiteWorker(val name: String) : Runnable {
    override fun run() {
        onWork()
    }

    open fun onWork() {}
}
