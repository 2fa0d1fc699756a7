package com.baidu.navisdk.pageframe.logic

/**
 * The logic of a navigation page.
 */
interface PageLogic
