package com.baidu.navisdk.pronavi.ui.base

/**
 * What a view model sees of its navigation page: its models, its view models and its state.
 */
interface ProNaviPageContext {
    fun <T> getModel(type: Class<T>): T?

    fun <T> getViewModel(type: Class<T>): T?

    fun isInState(state: String): Boolean
}
