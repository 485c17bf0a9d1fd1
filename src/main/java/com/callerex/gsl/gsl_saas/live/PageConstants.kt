package com.callerex.gsl.gsl_saas.live

/**
 * Page names used as the "modules" of reports.
 */
object PageConstants {
    const val CLOUDENJOY = "cloudEnjoyLive"
}
