package com.dalnora.builder

import java.io.Serializable

/**
 * dataTrack.json：pd（项目标识）、版本与埋点列表（解析后分为 page 与 click）
 */
class DataTrackBean : Serializable {
    var pd: String? = null
    var versionCode: String? = null
    var list: ArrayList<DataTrackList>? = null
    var page: ArrayList<DataTrackList>? = null
    var click: ArrayList<DataTrackList>? = null
}

/**
 * 一条埋点：codeTag（页面类名或 url 段）→ pageId / keyId
 */
class DataTrackList : Serializable {
    var codeTag: String = ""
    var pageName: String? = null
    var pageId: String = ""
    var keyName: String? = null
    var keyId: String? = null
    var type: String? = null
    var common: String? = null
    var extension: String? = null
}
