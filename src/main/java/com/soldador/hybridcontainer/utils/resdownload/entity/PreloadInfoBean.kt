package com.soldador.hybridcontainer.utils.resdownload.entity

import java.io.Serializable

/**
 * des：preload资源映射
 */
data class PreloadInfoBean(
    var localPath: String? = null,
    var netPath: String? = null,
    var mimeType: String? = null
) : Serializable
