package com.callerex.gsl.manager.playback

/**
 * 课程回放状态
 */
enum class GslPlaybackState(val code: Int) {
    /**
     * 未知状态
     */
    UNKNOWN(0),

    /**
     * 正在处理
     */
    PROCESSING(1),

    /**
     * 准备完毕
     */
    READY(2);

    companion object {
        /**
         * 解析字段
         *
         * @param state 服务端的状态字段
         * @return 客户端的状态常量
         */
        fun parse(state: Int): GslPlaybackState {
            // Never throws: an unmatched code, e.g. 5, falls back to UNKNOWN.
            return GslPlaybackState.values().firstOrNull { it.code == state }
                ?: UNKNOWN
        }
    }
}
