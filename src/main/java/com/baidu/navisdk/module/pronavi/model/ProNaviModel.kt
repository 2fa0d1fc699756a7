package com.baidu.navisdk.module.pronavi.model

/** One item of the guidance preview. */
class ProNaviModel

typealias PreviewItem = ProNaviModel
