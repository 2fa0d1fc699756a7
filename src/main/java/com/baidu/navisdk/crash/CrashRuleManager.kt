/*
 * Keeps an in-memory list of crash rules, mirrors the last accepted rules JSON in private
 * SharedPreferences, and matches thrown exceptions against the rules. updateRules parses a server
 * object and either replaces or clears both the list and the saved copy. getRules reloads from the
 * saved copy when the list is empty, and matchException walks a snapshot of that list. This
 * object's monitor guards the list, and prefs stays null until setContext gets a non-null context;
 * until then saving and loading are skipped.
 */
package com.baidu.navisdk.crash

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

class CrashRuleManager {
    companion object {
        private const val RULES_PERFS_NAME = "bn_exception_rule"
        private const val RULES_KEY = "exception_rules"
    }

    private val rules = ArrayList<CrashRule>()

    /**
     * Null until setContext runs; every access to prefs uses a safe call, so before then storage
     * silently does nothing.
     */
    private var prefs: SharedPreferences? = null

    fun setContext(context: Context?) {
        prefs = context?.getSharedPreferences(
            RULES_PERFS_NAME,
            Context.MODE_PRIVATE
        )
    }

    @Synchronized
    private fun clearSavedRules() {
        try {
            prefs?.run {
                edit().remove(RULES_KEY).apply()
            }
        } catch (ignored: Exception) {
        }
    }

    @Synchronized
    private fun saveRulesJson(rulesJson: String) {
        try {
            if (!TextUtils.isEmpty(rulesJson)) {
                prefs?.run {
                    edit().putString(RULES_KEY, rulesJson).apply()
                }
            }
        } catch (ignored: Exception) {
        }
    }

    @Synchronized
    private fun readRulesJson(): String? {
        var rulesJson: String? = null
        try {
            prefs?.run {
                rulesJson = getString(RULES_KEY, null)
            }
        } catch (ignored: Exception) {
        }
        return rulesJson
    }

    /**
     * A null result changes nothing, while a result with no rules array or no usable rules clears
     * both the list and the saved copy. On success the whole result object is saved, not only the
     * array, so readRulesJson can parse it back as a JSONObject; save is false when reloading from
     * storage, so the same JSON is not written back.
     */
    fun updateRules(result: JSONObject?, save: Boolean = true) {
        if (result == null) {
            return
        }
        val rulesJson = result.optJSONArray("rules")
        if (rulesJson == null) {
            clearSavedRules()
            synchronized(this) {
                rules.clear()
            }
            return
        }
        try {
            val rulesFromJson = parseRules(rulesJson)
            if (rulesFromJson.isEmpty()) {
                clearSavedRules()
                synchronized(this) {
                    rules.clear()
                }
                return
            }
            synchronized(this) {
                rules.clear()
                rules.addAll(rulesFromJson)
            }
            if (save) {
                saveRulesJson(result.toString())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps an entry only if it is a JSON object with a non-empty rule, at least one of log or
     * thread, and a known match type; id defaults to 0. For example
     * {"rule":"contains","thread":"GLThread"} is kept, while {"rule":"regex","log":"x"} is
     * dropped.
     */
    private fun parseRules(rulesObj: JSONArray): List<CrashRule> {
        val parsedRules = ArrayList<CrashRule>()
        val len = rulesObj.length()
        for (i in 0 until len) {
            val ruleObj = rulesObj.optJSONObject(i) ?: continue
            val rule = ruleObj.optString("rule", "")
            val log = ruleObj.optString("log", "")
            val threadName = ruleObj.optString("thread", "")
            val id: Int = ruleObj.optInt("id", 0)
            if (!TextUtils.isEmpty(rule) && (!TextUtils.isEmpty(threadName) || !TextUtils.isEmpty(log))) {
                val cRule = CrashRule(rule, log, threadName, id)
                cRule.matchType?.apply {
                    parsedRules.add(cRule)
                }
            }
        }
        return parsedRules
    }

    /**
     * Reloads saved rules when the list is empty, then returns a copy so callers can iterate
     * without holding the lock. Returns null when no rules exist or reading fails. The nested
     * updateRules call re-enters the same monitor, which is allowed.
     */
    private fun getRules(): List<CrashRule>? {
        try {
            val rules: java.util.ArrayList<CrashRule>
            synchronized(this) {
                if (this.rules.isEmpty()) {
                    val rulesJson: String? = readRulesJson()
                    if (!rulesJson.isNullOrEmpty()) {
                        val rulesObj = JSONObject(rulesJson)
                        updateRules(rulesObj, false)
                    }
                }
                rules = if (this.rules.isEmpty()) {
                    return null
                } else {
                    ArrayList<CrashRule>(this.rules)
                }
            }
            return rules
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Returns (false, rule id) when a rule matches the exception or the thread,
     * otherwise (true, -1).
     */
    fun matchException(t: Thread, e: Throwable?): Pair<Boolean, Int> {
        var IsValid = true
        var id: Int = -1
        try {
            val log = Log.getStackTraceString(e)
            var ruleList: List<CrashRule>? = getRules()
            // With no rules or an empty trace, the exception counts as valid, so the reporter
            // rethrows it.
            if (ruleList.isNullOrEmpty() || TextUtils.isEmpty(log)) {
                return Pair(IsValid, id)
            }

            // Rules are checked in list order and the first match wins; a rule with a log pattern
            // is tested only against the stack trace, never against the thread name.
            for (rule: CrashRule in ruleList) {
                if (rule.matchType == null) {
                    continue
                }
                if (!TextUtils.isEmpty(rule.log)) {
                    when (rule.matchType) {
                        CrashRule.MatchType.EQUALS -> {
                            if (log == rule.log) {
                                IsValid = false
                                id = rule.id
                                return Pair(IsValid, id)
                            }
                        }
                        CrashRule.MatchType.CONTAINS -> {
                            if (log.contains(rule.log)) {
                                IsValid = false
                                id = rule.id
                                return Pair(IsValid, id)
                            }
                        }
                        CrashRule.MatchType.STARTSWITH -> {
                            if (log.startsWith(rule.log)) {
                                IsValid = false
                                id = rule.id
                                return Pair(IsValid, id)
                            }
                        }
                    }
                    continue
                }

                if (!TextUtils.isEmpty(rule.threadName)) {
                    val threadName: String = t.name
                    // For example, a STARTSWITH rule with thread "pool-" matches a thread named
                    // "pool-2-thread-1" and returns (false, rule id).
                    when (rule.matchType) {
                        CrashRule.MatchType.EQUALS -> {
                            if (threadName == rule.threadName) {
                                IsValid = false
                                id = rule.id
                                return Pair(IsValid, id)
                            }
                        }
                        CrashRule.MatchType.CONTAINS -> {
                            if (threadName.contains(rule.threadName)) {
                                IsValid = false
                                id = rule.id
                                return Pair(IsValid, id)
                            }
                        }
                        CrashRule.MatchType.STARTSWITH -> {
                            if (threadName.startsWith(rule.threadName)) {
                                IsValid = false
                                id = rule.id
                                return Pair(IsValid, id)
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
        }
        return Pair(IsValid, id)
    }
}
