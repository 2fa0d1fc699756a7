package com.baidu.navisdk.yellowtipdata.model.data

/**
 * One yellow tip shown above the guidance: its content, its priority (lower comes first) and its
 * place in its group.
 */
class YellowTipData(val yellowTipInfo: YellowTipInfo?, val priority: Int) {
    private var indexOfGroup = -1

    fun setIndexOfGroup(index: Int) {
        indexOfGroup = index
    }

    fun getIndexOfGroup() = indexOfGroup

    override fun toString() = "YellowTipData(index=$indexOfGroup, priority=$priority, info=$yellowTipInfo)"
}
