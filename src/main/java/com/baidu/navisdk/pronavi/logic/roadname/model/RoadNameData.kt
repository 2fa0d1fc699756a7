package com.baidu.navisdk.pronavi.logic.roadname.model

/**
 * What the road name bar shows: its kind (1 road name, 2 tunnel tip, 3 tunnel exit, 4 green wave,
 * 5 highway), the name, whether the name must be a real one, and what goes with it.
 */
open class RoadNameData(
    private val type: Int,
    private val name: String?,
    val extra: Any?,
    private val nameRequired: Boolean,
    val payload: Any?,
) {
    fun getType() = type
    fun getName() = name
    fun isNameRequired() = nameRequired

    override fun toString() = "RoadNameData(type=$type, name=$name, nameRequired=$nameRequired)"
}
