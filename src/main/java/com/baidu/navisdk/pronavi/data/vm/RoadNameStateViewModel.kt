/*
 * Exposes the state live data of the page's stored RoadNameModel. The lookup runs once on first
 * access, so a null result from a missing page or model stays cached from then on.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.RoadNameStateModel
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi

class RoadNameStateViewModel: BaseViewModel() {

  private val liveDataHolder by lazy {
    page()?.let { ui ->
      ui.store(RoadNameStateModel::class.java)?.getStateLiveData()
    }
  }

  fun getLiveData(): NaviLiveData<Boolean>? = liveDataHolder
}
