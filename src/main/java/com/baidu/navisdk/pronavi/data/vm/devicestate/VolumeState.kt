package com.baidu.navisdk.pronavi.data.vm.devicestate

/** The volume indicator: whether it shows, and its icon. */
data class VolumeState(var isShow: Boolean, var volumeIcon: Int)
