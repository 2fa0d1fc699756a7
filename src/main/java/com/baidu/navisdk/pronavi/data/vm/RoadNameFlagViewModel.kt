/*
 * Holds a boolean flag in a plain field, plus a NaviLiveData that is created on first request,
 * starts at false and is handed out as is. setFlag writes only the field.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi

class RoadNameFlagViewModel : BaseViewModel() {

  private var flag = false

  private val flagLiveDataHolder by lazy {
    NaviLiveData(false)
  }

  fun setFlag(value: Boolean) {
    flag = value
  }

  fun getFlag() = flag

  fun getFlagLiveData(): NaviLiveData<Boolean> = flagLiveDataHolder

}
