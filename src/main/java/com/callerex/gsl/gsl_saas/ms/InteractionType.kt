/*
 * Names each interaction type code with a readable description. parse maps a raw code back to its
 * constant and falls back to UNKNOWLED for any code not listed.
 */
package com.callerex.gsl.gsl_saas.ms

enum class InteractionType(
    val code: Int,
    val description: String = ""
) {
    UNKNOWLED(-1, "未知"),
    EXERCISE(0, "练习题"),
    VS(1, "快问快答"),
    SINGLE_STEP_EXERCISE(2, "单步训练"),
    H5_INTERACTION(3, "H5互动"),
    ZONGHE(4, "综合互动"),
    QUICK_WIT(5, "妙答连连"),
    DONGTAI_BANSHU(6, "动态板书");

    companion object {
        fun parse(code: Int): InteractionType {
            return values().find { it.code == code } ?: UNKNOWLED
        }
    }
}
