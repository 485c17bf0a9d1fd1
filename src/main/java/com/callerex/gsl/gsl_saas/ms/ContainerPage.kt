/*
 * Two values: no container page, or the MS interact page.
 */
package com.callerex.gsl.gsl_saas.ms

/**
 * 容器页面
 */
enum class ContainerPage {
    NONE,
    MS_INTERACT
}
