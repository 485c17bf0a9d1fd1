package com.callerex.gsl.manager.playback.beans

import com.callerex.gsl.common.config.GSBaseManagerConfigParam
import com.callerex.gsl.manager.playback.constant.PlaybackVersion

/**
 * 跟 播放相关的配置类
 */
class GslPlaybackConfiguration : GSBaseManagerConfigParam() {

        /**
         * 回放版本  用来区分 录播业务
         */
        var playbackVersion: String = PlaybackVersion.playbackVersion_V2
}
