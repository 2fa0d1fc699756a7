package com.baidu.navisdk.util.statistic.userop

/** Records the user's operations by id, with their value, to be reported. */
class UserOpStatistics private constructor() {
    val ops = ArrayList<Pair<String, String>>()

    fun add(id: String, value: String) {
        synchronized(ops) {
            ops += Pair(id, value)
        }
    }

    companion object {
        private val instance = UserOpStatistics()

        @JvmStatic
        fun getInstance() = instance
    }
}
