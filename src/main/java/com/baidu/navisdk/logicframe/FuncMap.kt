package com.baidu.navisdk.logicframe

import com.baidu.navisdk.framework.func.Func

/**
 * Funcs by name, in the order they were put.
 */
class FuncMap<C> {
    private val funcs = LinkedHashMap<String, Func<C>>()

    fun getAll(): Map<String, Func<C>> = funcs

    fun put(name: String, func: Func<C>) {
        funcs[name] = func
    }

    fun get(name: String): Func<C>? = funcs[name]

    fun getFunc(name: String): Func<C>? = get(name)

    fun clear() {
        funcs.clear()
    }
}
