/*
 * Tests crash rule matching and the reporter built on it. CrashRuleManager reads JSON rules, each
 * naming a kind, one field (log text or thread name) and an id, and answers Pair(false, id) on a
 * match or Pair(true, -1) otherwise. Rules kept through the context outlive the manager that got
 * them, and an update replaces them. CrashReporter.instance reports a matched crash to its
 * listener and rethrows any other.
 */
package com.baidu.navisdk.crash

import com.baidu.navisdk.interfaces.CrashListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashReporterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val rules = JSONObject(
        """{"rules":[{"rule":"contains","log":"BadThing","id":7},{"rule":"equals","thread":"worker-1","id":8},
           {"rule":"startswith","thread":"bg-","id":9},{"rule":"Equals","log":"x","id":10}]}"""
    )

    @Test
    fun rulesMatchTheTraceOrTheThreadAndSurviveARestart() {
        val manager = CrashRuleManager().apply { setContext(app) }
        manager.updateRules(rules)
        assertEquals(Pair(false, 7), manager.matchException(Thread("main"), IllegalStateException("BadThing happened")))
        assertEquals(Pair(false, 8), manager.matchException(Thread("worker-1"), IllegalStateException("other")))
        assertEquals(Pair(false, 9), manager.matchException(Thread("bg-3"), IllegalStateException("other")))
        // worker-10 neither equals worker-1 nor starts with bg-, and no log rule applies, so -1
        // comes back.
        assertEquals(Pair(true, -1), manager.matchException(Thread("worker-10"), IllegalStateException("x")))

        // A fresh manager with the same context still finds rule 7, so the rules are stored
        // outside the instance.
        val restarted = CrashRuleManager().apply { setContext(app) }
        assertEquals(Pair(false, 7), restarted.matchException(Thread("main"), IllegalStateException("BadThing")))

        manager.updateRules(JSONObject("""{"rules":[]}"""))
        assertEquals(Pair(true, -1), CrashRuleManager().apply { setContext(app) }
            .matchException(Thread("main"), IllegalStateException("BadThing")))
    }

    @Test
    fun theReporterReportsAnIgnoredCrashAndRethrowsAnyOther() {
        val ignored = mutableListOf<Pair<String, String>>()
        val listener = object : CrashListener {
            override fun onCrashIgnored(version: String, ruleId: String) {
                ignored += Pair(version, ruleId)
            }
        }
        CrashReporter.instance.init(app, listener)
        CrashReporter.instance.updateRules(rules)
        CrashReporter.instance.handleUncaughtException(Thread("main"), IllegalStateException("BadThing"))
        assertEquals(listOf(Pair("30.0.30.1735", "7")), ignored)
        // An unmatched exception is rethrown inside a RuntimeException whose cause is the
        // original.
        val thrown = assertThrows(RuntimeException::class.java) {
            CrashReporter.instance.handleUncaughtException(Thread("main"), IllegalStateException("fine"))
        }
        assertEquals("fine", thrown.cause!!.message)
    }
}
