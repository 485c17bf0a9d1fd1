package com.solvadex.utils.date

/**
 * 日期工具（与 com.solvadex.utils.DateUtil 同一个实现）
 */
typealias DateUtil = com.solvadex.utils.DateUtil
