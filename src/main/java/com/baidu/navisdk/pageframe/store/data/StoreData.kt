package com.baidu.navisdk.pageframe.store.data

/** Base of a page's stores. */
open class StoreData

open class BaseStoreData : StoreData()
