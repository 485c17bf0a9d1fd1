package com.renvitix.axxkibana.log

/**
 * 日志库自身的 logcat 输出（与基础库 LogUtil 同一个实现）
 */
typealias LogUtil = com.solvadex.base.log.LogUtil
