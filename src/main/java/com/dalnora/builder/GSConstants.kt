package com.dalnora.builder

/**
 * BI 日志的全局参数（LogParams.apply 时保存）与机构、SN 信息
 */
object GSConstants {
    @JvmField
    var P: LogParams? = null

    private var insId: String? = null
    private var sn: String? = null

    @JvmStatic
    fun setInsId(id: String?) {
        insId = id
    }

    @JvmStatic
    fun getInsId(): String? = insId

    @JvmStatic
    fun setSn(value: String?) {
        sn = value
    }

    @JvmStatic
    fun getSn(): String? = sn
}
