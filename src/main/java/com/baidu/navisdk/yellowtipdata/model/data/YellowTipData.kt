package com.baidu.navisdk.yellowtipdata.model.data

/**
 * One yellow tip shown above the guidance.
 */
class YellowTipData
