package com.renvitix.alivideo.mult.utils

/**
 * Player log: the base library's LogUtil (quiet for d until setIsDebug(true)).
 */
typealias LogUtil = com.solvadex.base.log.LogUtil
