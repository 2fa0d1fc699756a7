package com.baidu.navisdk.apicenter

import com.baidu.navisdk.framework.interfaces.ApiHandler

/** A request to a component's API, by its code, with its parameters. */
class ApiRequest(private val code: Int, private val params: Map<String, Any?> = emptyMap()) {
    fun code() = code
    fun getApiId() = code
    fun getParam(key: String): Any? = params[key]

    override fun toString() = "ApiRequest($code, $params)"
}

/** What an API call answers: values by key, and a payload. */
class ApiResult {
    private val values = HashMap<String, Any?>()
    private var payload: Any? = null

    fun putBoolean(key: String, value: Boolean) = apply { values[key] = value }

    fun getBoolean(key: String): Boolean = values[key] as? Boolean ?: false

    fun withPayload(payload: Any?) = apply { this.payload = payload }

    fun getPayload(): Any? = payload

    companion object {
        @JvmStatic
        fun create() = ApiResult()
    }
}

/**
 * The APIs of a business's components, by component name: `component(name).method(code).call()`
 * hands the request to the component's handler.
 */
class ApiCenter {
    private val handlers = HashMap<String, ApiHandler>()

    fun register(name: String, handler: ApiHandler) {
        handlers[name] = handler
    }

    fun component(name: String): Component? = handlers[name]?.let { Component(it) }

    class Component(private val handler: ApiHandler) {
        fun method(code: Int) = Method(handler, code)
    }

    class Method(private val handler: ApiHandler, private val code: Int) {
        fun call(): ApiResult? = handler.handleApi(ApiRequest(code))
    }
}
