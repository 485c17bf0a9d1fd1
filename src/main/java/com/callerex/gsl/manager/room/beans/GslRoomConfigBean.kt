package com.callerex.gsl.manager.room.beans

/**
 * 若直播设置支持开启展示屏，传3
 *
 * additionalLiveContentType  1 所有流显示在教室界面、2 除课件外，所有流显示在展示屏、3 除课件和老师外，所有流显示在展示屏
 */
data class GslRoomConfigBean(
    val additionalLiveContentType: Int = 0
)
