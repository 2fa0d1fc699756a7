package com.baidu.navisdk.pronavi.ui.speed.helper

import com.baidu.navisdk.util.worker.WorkerTask

/**
 * The green-light count down's mark, 1 s into the 2 s turn. The turn's own end callback ends the
 * green state, so reaching the mark changes nothing.
 */
class WorkTask(helper: ThreeDSpeedAnimationHelper) : WorkerTask<String, String>("BN3DSpeedGreenCountDown") {
    override fun execute(): String? = null
}
