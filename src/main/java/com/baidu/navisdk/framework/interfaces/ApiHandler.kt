package com.baidu.navisdk.framework.interfaces

import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult

/** Answers the API requests made to a component. */
interface ApiHandler {
    fun handleApi(request: ApiRequest): ApiResult?
}
