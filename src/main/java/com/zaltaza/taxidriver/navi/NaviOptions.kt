/*
 * Holds nullable navigation settings, each starting with a fixed default value.
 */
package com.zaltaza.taxidriver.navi

class NaviOptions{
    var naviTtsType:Int? = 1
    var carDirection:Int? = 0
    var dayNightMode:Int? = 0
    var smartScale:Boolean? = true
    var defaultEndLine:Boolean? = true
}
