/*
 * Holds a tip's click action: an integer key, a value and text.
 */
package com.baidu.navisdk.yellowtipdata.model.data

data class ClickAction(  val key: Int,  val value: String,  val text: String)
