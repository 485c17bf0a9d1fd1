package com.callerex.gsl.manager.room.beans

/**
 * 顶上按钮状态实体
 */
data class GpBean(
    var id: String = "",
    var ma: Int = 1,
    var st: Int = 0,
    var tid: Int = 0,
)
