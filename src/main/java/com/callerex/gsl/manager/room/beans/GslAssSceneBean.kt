/*
 * Assistant scene change payload. The timestamp defaults to construction time, and release()
 * empties cw in place.
 */
package com.callerex.gsl.manager.room.beans

/**
 * 助教场景变更信息实体
 */
data class GslAssSceneBean(

    //版本号
    var v: Int = -1,

    //多个学生状态
    var cw: ArrayList<CwStu> = ArrayList(),

    //时间戳
    var timestamp: Long = System.currentTimeMillis(),

    //助教id
    var teaId: String = "",
) {
    fun release() {
        cw.clear()
    }
}
