package com.callerex.gsl.gsl_saas.utils

/**
 * Date helpers: the base library's DateUtil.
 */
typealias DateUtil = com.solvadex.utils.DateUtil
