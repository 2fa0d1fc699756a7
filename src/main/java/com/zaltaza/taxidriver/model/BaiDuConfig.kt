package com.zaltaza.taxidriver.model

/**
 * Keys for the map, navigation and speech SDKs, as Dart sends them in the config JSON.
 */
class BaiDuConfig {
    var apiKey: String? = null
    var ttsAppId: String? = null
    var ttsAppKey: String? = null
    var ttsSecretKey: String? = null
    var ttsAuthSn: String? = null
}
