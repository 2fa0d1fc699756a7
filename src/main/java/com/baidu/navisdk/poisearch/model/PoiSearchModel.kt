/*
 * A single shared flag, volatile so a write on one thread is seen by readers on others; it starts
 * false.
 */
package com.baidu.navisdk.poisearch.model

/** Whether a search for places is running. */
class PoiSearchModel private constructor() {
    @Volatile
    private var inSearch = false

    fun isInSearch() = inSearch

    fun setInSearch(inSearch: Boolean) {
        this.inSearch = inSearch
    }

    companion object {
        private val instance = PoiSearchModel()

        @JvmStatic
        fun getInstance() = instance
    }
}
