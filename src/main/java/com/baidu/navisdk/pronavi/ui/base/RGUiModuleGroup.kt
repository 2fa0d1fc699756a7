package com.baidu.navisdk.pronavi.ui.base

/** A UI component made of modules of its own. */
abstract class RGUiModuleGroup<T : ParkingBaseUi>(context: T?) : RGUiComponent<T>(context)
