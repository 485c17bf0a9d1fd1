package com.brararel.update.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 一个可更新的模块：应用安装包（packageTag "android"）或 H5/RN 资源包
 */
@Parcelize
data class ModuleBean(
    var packageTag: String? = null,
    var version: String = "",
    var lastestVersion: String = "",
    var businessTag: String? = null,
    var resourceVersion: Int = 0,
    /** 5：React Native 资源 */
    var resourceType: Int = 0,
    var url: String = "",
    /** 1：增量更新 */
    var updateStatus: Int = 0,
    var incrementResourceUrl: String = "",
    var incrementResourceMd5: String? = null,
    var fullResourceMd5: String? = null,
    var fullUrl: String? = null,
    var minVersion: String = "",
    /** 1：强制更新 */
    var updateType: Int = 0,
    var description: String? = null
) : Parcelable
