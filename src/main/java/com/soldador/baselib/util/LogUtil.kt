package com.soldador.baselib.util

/**
 * 日志（与基础库 com.solvadex.base.log.LogUtil 同一个实现）
 */
typealias LogUtil = com.solvadex.base.log.LogUtil
