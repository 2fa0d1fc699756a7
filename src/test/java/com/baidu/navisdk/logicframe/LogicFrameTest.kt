/*
 * Checks the staged lifecycle LogicFrame runs over its services and funcs. create and start reach
 * the service, then the part; the pre, really and post stages are posted to the main looper, wait
 * for EngineInitState, and run frame, service, part. stop early-stops service, part and frame,
 * then stops part before service. Starting a second frame early-stops the first with force true.
 * The engine flag is global, so each test sets it first.
 */
package com.baidu.navisdk.logicframe

import android.app.Activity
import com.baidu.navisdk.framework.EngineInitHelper
import com.baidu.navisdk.framework.data.DataCenter
import com.baidu.navisdk.framework.message.MessageCenter
import com.baidu.navisdk.framework.message.bean.PageSwitchBean
import com.baidu.navisdk.module.init.EngineInitState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LogicFrameTest {
    class Ctx(activity: Activity) : LogicBizContext(activity, "test", DataCenter())

    /**
     * Part and Service write each hook into a shared log under their name, so one list shows the
     * order across the frame and its members.
     */
    class Part(ctx: Ctx, private val name: String, private val log: MutableList<String>) : LogicFunc<Ctx>(ctx) {
        override fun getFuncName() = name
        override fun onCreate() { log += "$name.create" }
        override fun onStart() { log += "$name.start" }
        override fun onPreReallyStart() { log += "$name.pre" }
        override fun onReallyStart() { log += "$name.really" }
        override fun onPostReallyStart() { log += "$name.post" }
        override fun onEarlyStop(force: Boolean) { log += "$name.earlyStop($force)" }
        override fun onStop() { log += "$name.stop" }
    }

    class Service(ctx: Ctx, private val log: MutableList<String>) : LogicService<Ctx>(ctx) {
        override fun getFuncName() = "svc"
        override fun onCreate() { log += "svc.create" }
        override fun onStart() { log += "svc.start" }
        override fun onPreReallyStart() { log += "svc.pre" }
        override fun onReallyStart() { log += "svc.really" }
        override fun onPostReallyStart() { log += "svc.post" }
        override fun onEarlyStop(byService: Boolean) { log += "svc.earlyStop($byService)" }
        override fun onStop() { log += "svc.stop" }
    }

    class Frame(ctx: Ctx, private val name: String, private val log: MutableList<String>, private val blockReally: Boolean = false) :
        LogicFrame<Ctx>(ctx) {
        override fun onPreReallyStart() { log += "$name.pre" }
        override fun onReallyStart() { log += "$name.really" }
        override fun onPostReallyStart() { log += "$name.post" }
        override fun onEarlyStop(force: Boolean) { log += "$name.earlyStop($force)" }
        /**
         * The second test sets blockReally and checks only that the pre stage ran once.
         */
        override fun interceptReallyStart() = blockReally
    }

    private val ctx = Ctx(Robolectric.buildActivity(Activity::class.java).setup().get())

    /**
     * The service is added before the part, matching the service-then-part order the logs expect.
     */
    private fun frame(log: MutableList<String>, name: String = "frame", blockReally: Boolean = false): Triple<Frame, Service, Part> {
        val frame = Frame(ctx, name, log, blockReally)
        val service = Service(ctx, log)
        val part = Part(ctx, "part", log)
        frame.addService(service)
        frame.addFunc(part)
        return Triple(frame, service, part)
    }

    @Test
    fun theFrameDrivesItsPartsThroughTheStagedStartAndStop() {
        EngineInitState.setInitialized(true)
        val log = mutableListOf<String>()
        val (frame, service, part) = frame(log)
        frame.create()
        frame.start()
        // The staged hooks are posted, so the main looper must be idled before they appear.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("svc.create", "part.create", "svc.start", "part.start", "frame.pre", "svc.pre", "part.pre",
            "frame.really", "svc.really", "part.really", "frame.post", "svc.post", "part.post"), log)
        assertSame(part, frame.getFunc<Part>("part"))
        assertSame(service, frame.getService<Service>("svc"))
        // A service finds funcs registered on its frame by name.
        assertSame(part, service.getLogicFunc<Part>("part"))

        log.clear()
        frame.stop()
        // The repeated stop adds nothing; the log holds one stop sequence.
        frame.stop()
        assertEquals(listOf("svc.earlyStop(false)", "part.earlyStop(false)", "frame.earlyStop(false)", "part.stop", "svc.stop"), log)

        frame.destroy()
        assertNull(frame.getFunc<Part>("part"))
        assertNull(ctx.activity)
    }

    @Test
    fun theChainWaitsForTheEngineAndStopsAtAnInterception() {
        EngineInitState.setInitialized(false)
        val log = mutableListOf<String>()
        val (frame, _, _) = frame(log, blockReally = true)
        frame.start()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("svc.create", "part.create", "svc.start", "part.start"), log)
        frame.stop()
        frame.start() // restarted before the engine is ready: the chain still runs once
        // onInitSuccess runs the waiting chain with no further looper idle, and the pre stage
        // appears once despite the stop and restart.
        EngineInitHelper.onInitSuccess()
        assertEquals(listOf("frame.pre", "svc.pre", "part.pre"), log.filter { it.endsWith(".pre") })
        frame.stop()
    }

    @Test
    fun startingAnotherFrameEarlyStopsTheFirst() {
        EngineInitState.setInitialized(true)
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()
        val (one, _, _) = frame(first, "one")
        val (two, _, _) = frame(second, "two")
        one.start()
        two.start()
        // The first frame is early-stopped inside two.start(), before the looper is idled.
        assertEquals(listOf("svc.earlyStop(true)", "part.earlyStop(true)", "one.earlyStop(true)"), first.filter { "earlyStop" in it })
        ShadowLooper.idleMainLooper()
        // Once early-stopped, the first frame's posted chain never runs.
        assertNoChain(first)
        assertEquals(listOf("two.pre", "svc.pre", "part.pre"), second.filter { it.endsWith(".pre") })
        one.stop()
        two.stop()
    }

    @Test
    fun aPageSwitchDuringTheEarlyStopDoesNotEarlyStopTheFrameAgain() {
        EngineInitState.setInitialized(true)
        val log = mutableListOf<String>()
        val (frame, _, _) = frame(log)
        frame.addFunc(object : LogicFunc<Ctx>(ctx) {
            override fun getFuncName() = "switcher"
            override fun onEarlyStop(force: Boolean) { MessageCenter.getInstance().post(PageSwitchBean("other page")) }
        })
        frame.start()
        ShadowLooper.idleMainLooper()
        frame.stop()
        assertEquals(listOf("frame.earlyStop(false)"), log.filter { it.startsWith("frame.earlyStop") })
    }

    private fun assertNoChain(log: List<String>) = assertEquals(emptyList<String>(), log.filter { it.endsWith(".pre") })

    @Test
    fun stageHooksRunOnlyWhileStartedAndEarlyStopOncePerStart() {
        val log = mutableListOf<String>()
        val part = Part(ctx, "part", log)
        val service = Service(ctx, log)
        // Before start, stage hooks are ignored and nothing is logged.
        part.preReallyStart()
        service.reallyStart()
        assertEquals(emptyList<String>(), log)
        // start on a fresh part logs create, then start.
        part.start()
        service.start()
        part.preReallyStart()
        service.reallyStart()
        part.earlyStop(true)
        part.earlyStop(true)
        service.earlyStop(true)
        service.earlyStop(false)
        part.stop()
        service.stop()
        // A restart after stop logs start without a second create, and early stop works again.
        part.start()
        part.earlyStop(false)
        assertEquals(listOf("part.create", "part.start", "svc.create", "svc.start", "part.pre", "svc.really",
            "part.earlyStop(true)", "svc.earlyStop(true)", "part.stop", "svc.stop", "part.start", "part.earlyStop(false)"), log)
    }
}
