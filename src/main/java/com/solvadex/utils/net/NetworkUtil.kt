package com.solvadex.utils.net

/**
 * 当前是否有可用网络（与 baselib 同一个实现）
 */
typealias NetworkUtil = com.soldador.baselib.util.NetworkUtil
