package com.callerex.gsl.gsl_saas.utils

/**
 * 圆角裁剪（与 brararel 同一个实现）
 */
typealias RoundRectOutlineProvider = com.brararel.view.RoundRectOutlineProvider
