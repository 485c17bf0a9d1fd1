/*
 * Supplies the metadata, pd and battery level, and receives the collected PerformanceBean in
 * upload.
 */
package com.renvitix.romcommon.performance

interface InfoCallback {

    /**
     * 设置的上传的元数据
     */
    val info: PerformanceInfo

    val pd: String?


    /**
     * 手机的电池电量
     */
    val batteryLevel: Int


    /**
     * 回调处理业务
     */
    fun upload(performances: PerformanceBean)
}
