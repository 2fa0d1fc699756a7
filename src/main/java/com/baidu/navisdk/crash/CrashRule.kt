/*
 * Describes one crash rule: the pattern to compare with a stack trace or a thread name, the id to
 * report on a match, and the comparison parsed from the rule string.
 */
package com.baidu.navisdk.crash

import android.text.TextUtils

class CrashRule(rule: String, val log: String, val threadName: String, val id: Int) {

    enum class MatchType(val value: String) {
        EQUALS("equals"),
        CONTAINS("contains"),
        STARTSWITH("startswith");

        companion object {
            fun fromValue(value: String): MatchType? {
                for (matchType: MatchType in MatchType.values()) {
                    if (matchType.value == value) {
                        return matchType
                    }
                }
                return null
            }
        }
    }

    val matchType: MatchType?

    init {
        // An empty rule string, or one that differs from every enum value in a case-sensitive
        // comparison, leaves matchType null.
        matchType = if (!TextUtils.isEmpty(rule)) {
            CrashRule.MatchType.Companion.fromValue(rule)
        } else {
            null
        }
    }
}
