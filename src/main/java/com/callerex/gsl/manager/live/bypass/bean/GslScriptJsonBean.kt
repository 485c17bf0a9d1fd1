/*
 * Holds the nullable address of a JSON script file.
 */
package com.callerex.gsl.manager.live.bypass.bean

data class GslScriptJsonBean(
    val url: String?        // json文件地址
)
