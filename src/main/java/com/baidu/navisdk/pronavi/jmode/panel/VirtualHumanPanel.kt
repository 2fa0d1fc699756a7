/*
 * Merges ASR view data from NaviDataModel with the notification and only-action flags into one
 * AsrState, and keeps a separate active flag driven by the same ASR status. bindUi must run first:
 * it seeds HOLDING, registers the sources on the mediator and observes the ASR data with the UI's
 * lifecycle owner. Every source change funnels into updateAsrState, which recomputes the state in
 * priority order. The notify and trigger calls forward to RGVirtualHumanService.
 */
package com.baidu.navisdk.pronavi.jmode.panel

import android.os.Looper
import androidx.lifecycle.LiveData
import com.baidu.navisdk.NavSdkConfig
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.NaviDataModel
import com.baidu.navisdk.pronavi.jmode.asr.AsrState
import com.baidu.navisdk.pronavi.logic.service.asr.RGVirtualHumanService
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrStatus
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrViewData

class VirtualHumanPanel : BaseViewModel() {

    // ==================== LiveData 定义 ====================
    private val asrStateSource = lazy(AsrStateSource)
    /**
     * Each source object is a function that lazy calls once, so each LiveData is created on first
     * access and then reused.
     */
    private val notificationFlagSource = lazy(NotificationFlagSource)
    private val listenFlagSource = lazy(ListenFlagSource)
    private val onlyActionFlagSource = lazy(OnlyActionFlagSource)
    private val activeFlagSource = lazy(ActiveFlagSource)

    private val asrStateLive
        get() = asrStateSource.value
    val notificationFlag
        get() = notificationFlagSource.value
    val listenFlag
        get() = listenFlagSource.value

    private val onlyActionFlag
        get() = onlyActionFlagSource.value

    val activeFlag
        get() = activeFlagSource.value
    /**
     * ASR 状态
     */
    val asr: LiveData<AsrState> get() = asrStateLive

    // ==================== 生命周期及回调 ====================
    override fun bindUi(ui: ParkingBaseUi) {
        super<BaseViewModel>.bindUi(ui)
        // HOLDING holds until a source callback recomputes the state.
        asrStateLive.value = AsrState.HOLDING

        // Requires a bound UI with a NaviDataModel, or the !! throws. The source callbacks run
        // only while asr has an active observer.
        asrStateLive.addSource((getUi() as ParkingBaseUi?)?.getModel(NaviDataModel::class.java)!!.getAsrViewData()) { state ->
            onStateRefresh(state)
        }

        // Calling bindUi again on the same instance would re-add these sources with new lambdas,
        // which MediatorLiveData rejects with IllegalArgumentException.
        asrStateLive.addSource(notificationFlag) { flag ->
            onNotificationRefresh(flag)
        }
        asrStateLive.addSource(onlyActionFlag) { flag ->
            onNotificationChanged(flag)
        }


        (getUi() as ParkingBaseUi?)
            ?.getLifecycleOwner()
            ?.let { owner ->
                (getUi() as ParkingBaseUi?)
                    ?.getModel(NaviDataModel::class.java)
                    ?.getAsrViewData()
                    ?.observe(owner) { state -> onAsrStateChanged(state) }
            }
    }
    private fun onStateRefresh(state: AsrViewData?) {
        updateAsrState()
    }

    private fun onNotificationRefresh(flag: Boolean?) {
        updateAsrState()
    }

    // ==================== ASR 状态处理 ====================

    /**
     * ASR 状态不为 INVALID、STOP、CANCEL、FINISH、CANCEL_ALL（含无状态）时返回 true
     */
    private fun isAsrInactive(): Boolean {
        // Reads the status straight from the model, so the result is the same whichever source
        // fired.
        val currentState = (getUi() as ParkingBaseUi?)?.getModel(NaviDataModel::class.java)!!.getAsrViewData()?.value?.getStatus()
        return when (currentState) {
            AsrStatus.INVALID,
            AsrStatus.STOP,
            AsrStatus.CANCEL,
            AsrStatus.FINISH,
            AsrStatus.CANCEL_ALL -> false
            else -> true
        }
    }

    /**
     * 统一更新ASR状态的核心方法
     */
    private fun updateAsrState() {
        // The first match wins. Example: status LISTEN with notificationFlag true gives IN_ASR;
        // status FINISH with only onlyActionFlag true gives ONLY_ACTION.
        when {
            isAsrInactive() -> asrStateLive.value = AsrState.IN_ASR
            notificationFlag.value == true -> asrStateLive.value = AsrState.SHOW_NOTIFICATION
            onlyActionFlag.value == true ->asrStateLive.value = AsrState.ONLY_ACTION
            else -> asrStateLive.value = AsrState.HOLDING
        }
    }

    /**
     * Uses the same five-status split as isAsrInactive, and a null status also counts as active
     * here.
     */
    private fun onAsrStateChanged(state: AsrViewData) {
        when (state.getStatus()) {
            AsrStatus.INVALID,
            AsrStatus.STOP,
            AsrStatus.CANCEL,
            AsrStatus.FINISH,
            AsrStatus.CANCEL_ALL -> updateActiveFlag(false)
            else -> updateActiveFlag(true)
        }
    }

    private fun onNotificationChanged(o: Boolean?) {
        updateAsrState()
    }

    private fun updateActiveFlag(active: Boolean) {
        // Writing only on a change keeps activeFlag observers from receiving repeated equal
        // values.
        if (active != activeFlag.value)
            activeFlag.value = active
    }

    fun setNotificationFlag(flag: Boolean) {
        // This uses setValue, so callers must be on the main thread.
        notificationFlag.value = flag
    }

    fun setOnlyActionFlag(flag: Boolean) {
        if (isMainThread()) {
            onlyActionFlag.value = flag
        } else {
            // postValue delays the update, so updateAsrState runs later on the main thread.
            onlyActionFlag.postValue(flag)
        }
    }

    fun release() {
    }

    // ==================== 工具方法 ====================

    private fun isMainThread(): Boolean {
        // myLooper is null on a thread without a Looper, and that case counts as not main.
        return Looper.getMainLooper() == Looper.myLooper()
    }

    fun notifyVirtualHuman(id: String) {
        // A missing service is skipped, while a service of another type makes the cast throw.
        if (!NavSdkConfig.isVirtualHumanEnabled()) return
        (getUi() as ParkingBaseUi?)
            ?.getService("RGVirtualHumanService")
            ?.let { (it as RGVirtualHumanService).notifyVirtualHuman(id) }
    }
    
    /**
     * 触发虚拟人
     */
    fun triggerVirtualHuman() {
        // Same guard and service lookup as notifyVirtualHuman.
        if (!NavSdkConfig.isVirtualHumanEnabled()) return
        (getUi() as ParkingBaseUi?)
            ?.getService("RGVirtualHumanService")
            ?.let { (it as RGVirtualHumanService).triggerVirtualHuman() }
    }
}
