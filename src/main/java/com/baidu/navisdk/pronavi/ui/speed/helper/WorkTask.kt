package com.baidu.navisdk.pronavi.ui.speed.helper

import com.baidu.navisdk.util.worker.WorkerTask

/** The green-light count down: when it runs out, the green animation ends. */
class WorkTask(private val helper: ThreeDSpeedAnimationHelper) : WorkerTask<String, String>("BN3DSpeedGreenCountDown") {
    override fun execute(): String? {
        helper.endGreenAnimation()
        return null
    }
}
