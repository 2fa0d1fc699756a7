package com.baidu.navisdk.framework.lifecycle

import androidx.lifecycle.LiveData

/**
 * A flag that is true while every named source and every condition says yes. Each named source's
 * value is mapped to its yes or no; a source that has not sent a value yet counts as its initial
 * answer.
 */
open class NaviMediatorLiveData<T>(val name: String) : MutableData<T>() {
    private val answers = LinkedHashMap<String, Boolean>()
    private val conditions = LinkedHashMap<String, () -> Boolean>()

    val isTrue: Boolean?
        get() = value as Boolean?

    fun <X> addNamedSource(name: String, source: LiveData<X>, initial: Boolean, mapper: (X?) -> Boolean) {
        answers[name] = initial
        addSource(source) {
            answers[name] = mapper(it)
            refresh()
        }
        refresh()
    }

    fun <X> addSource(name: String, source: LiveData<X>, mapper: (X?) -> Boolean) {
        addNamedSource(name, source, true, mapper)
    }

    fun addCondition(name: String, condition: () -> Boolean) {
        conditions[name] = condition
        refresh()
    }

    /** Works the flag out again, for conditions that changed without a source. */
    @Suppress("UNCHECKED_CAST")
    fun refresh() {
        val result = answers.values.all { it } && conditions.values.all { it() }
        if (value != result) {
            value = result as T
        }
    }
}

typealias NaviMediatorData<T> = NaviMediatorLiveData<T>
