/*
 * Drives BNBaseLaneLineService with raw message codes and reads the result from a
 * LaneLineRepository over the shared lane module. Each case first sends 4388, which puts the line
 * in the shown state, then one message whose code and arguments decide whether it stays shown;
 * onDestroy must then leave it hidden.
 */
package com.baidu.navisdk.laneline

import android.os.Message
import com.baidu.navisdk.framework.interfaces.ModuleHub
import com.baidu.navisdk.laneline.repository.LaneLineRepository
import com.baidu.navisdk.laneline.service.BNBaseLaneLineService
import com.baidu.navisdk.laneline.test.LaneLineDebug
import com.baidu.navisdk.pageframe.logic.PageLogic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BNBaseLaneLineServiceTest {
    @Test
    fun messagesShowAndHideTheLaneLineAndDestroyResetsIt() {
        val service = BNBaseLaneLineService<PageLogic>()
        val repository = LaneLineRepository(ModuleHub.getLaneModule())
        // Builds a Message from what, arg1 and arg2 and hands it straight to onMessage, with no
        // handler or looper between.
        fun send(what: Int, arg1: Int = 0, arg2: Int = 0) = service.onMessage(Message.obtain(null, what, arg1, arg2))
        service.onCreate()
        assertFalse(LaneLineDebug.isDebugLane())

        // For 4172 the arguments decide: (0,0) and (3,1) keep the line shown, while (0,1), (6,0)
        // and (11,0) hide it.
        val cases = listOf(
            Triple(4389, 0, 0) to LaneLineRepository.STATE_HIDDEN,
            Triple(4172, 0, 0) to LaneLineRepository.STATE_SHOWN,
            Triple(4172, 3, 1) to LaneLineRepository.STATE_SHOWN,
            Triple(4172, 0, 1) to LaneLineRepository.STATE_HIDDEN,
            Triple(4172, 6, 0) to LaneLineRepository.STATE_HIDDEN,
            Triple(4172, 11, 0) to LaneLineRepository.STATE_HIDDEN,
            Triple(4432, 0, 0) to LaneLineRepository.STATE_HIDDEN,
        )
        for ((message, state) in cases) {
            // Resetting to shown before each case makes every expected state depend only on that
            // case's message.
            send(4388)
            assertEquals(LaneLineRepository.STATE_SHOWN, repository.getState())
            send(message.first, message.second, message.third)
            assertEquals("after $message", state, repository.getState())
        }
        send(4388)
        service.onDestroy()
        assertEquals(LaneLineRepository.STATE_HIDDEN, repository.getState())
    }
}
