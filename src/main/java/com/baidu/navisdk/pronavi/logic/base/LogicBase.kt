package com.baidu.navisdk.pronavi.logic.base

import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import kotlin.properties.ReadOnlyProperty

/** What a logic service runs in: its page. */
open class LogicContext(val page: ParkingBaseUi)

/**
 * A logic service of a navigation page, answering API requests. The page's service registry
 * makes it, gives it its context and registers it by name.
 */
abstract class RGBaseLogicService<C : LogicContext>(context: C?) {
    var context: C? = context
        private set

    val tag: String
        get() = getServiceName()

    abstract fun getServiceName(): String

    open fun execute(api: ApiRequest): ApiResult? = null

    /** The page's view model of the type, found when first used. */
    protected inline fun <reified T : BaseViewModel> InjectVM(): ReadOnlyProperty<Any?, Lazy<T>> {
        val holder = lazy { checkNotNull(context).page.getViewModel(T::class.java)!! }
        return ReadOnlyProperty { _, _ -> holder }
    }

    companion object {
        /** Makes the service through its (possibly protected) no-arg constructor and registers it on the page. */
        @JvmStatic
        fun <S : RGBaseLogicService<C>, C : LogicContext> create(type: Class<S>, context: C): S {
            val constructor = type.getDeclaredConstructor().apply { isAccessible = true }
            return constructor.newInstance().also {
                it.context = context
                context.page.putService(it.getServiceName(), it)
            }
        }
    }
}
