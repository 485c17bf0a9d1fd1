/*
 * Chooses between leaving bootstrap URLs unchanged and appending H5 parameters.
 */
package com.callerex.gsl.gsl_saas.ms

/**
 * 轻量级协议解析容错策略，只允许补齐官方webCall协议
 */
enum class BootstrapUrlPatchStrategy {
    NONE,
    APPEND_H5_PARAMS
}
