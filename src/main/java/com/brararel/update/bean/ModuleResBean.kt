package com.brararel.update.bean

/**
 * 更新接口返回的模块列表
 */
data class ModuleResBean(
    val modules: List<ModuleBean>? = null
)
