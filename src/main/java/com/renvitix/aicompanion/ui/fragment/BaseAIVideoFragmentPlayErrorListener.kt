/*
 * Reacts to a player error by stopping playback and building one log map of course, lesson, vid
 * and trace id, then choosing a path by error code. Both token codes clear the token cache.
 * Stream-open and missing-file codes drop the video's stored download entry. Every other code
 * shows the numeric code. Every path ends with the fragment's error dialog, and each path logs the
 * same map, through ReportLog or GskLogExpress.
 */
package com.renvitix.aicompanion.ui.fragment

import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.bean.ErrorInfo
import com.renvitix.alivideo.listener.IAliVideoOnVideoPlayErrorListener
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer
import com.renvitix.alivideo.mult.entity.VideoEntity
import com.renvitix.axxkibana.init.ReportLog
import com.brararel.player.AliVideoDownloadManager
import com.brararel.util.GskLogExpress
import com.brararel.util.methodParamsToJson

class BaseAIVideoFragmentPlayErrorListener(
    private val videoPlayer: AxxMutiVideoPlayer,
    private val fragment: BaseAIVideoFragment
) : IAliVideoOnVideoPlayErrorListener {
    override fun onVideoPlayError(videoEntity: VideoEntity?, error: ErrorInfo) {
        // Playback is stopped before any branch runs, so every error path leaves the player
        // stopped.
        videoPlayer.stop()
        // The errorMsg entry joins code, msg and extra with underscores, so the log keeps all
        // three.
        val map = methodParamsToJson(
            "name" to "onAliVideoPlayError",
            "isLocalPlay" to videoPlayer.isLocalPlay,
            "courseName" to fragment.aiVideosViewModel.courseName,
            "lessonName" to fragment.aiVideosViewModel.lessonName,
            "lessonNum" to fragment.aiVideosViewModel.lessonNum,
            "vid" to videoPlayer.currentVid,
            "viewerId" to videoPlayer.getTraceId(),
            "errorMsg" to "视频播放失败-${error.code}_${error.msg}_${error.extra}"
        )
        when (error.code) {
            // Both token-related codes get identical handling: report, drop cached tokens, then
            // prompt the user.
            ErrorCode.ERROR_SERVER_POP_UNKNOWN -> {
                ReportLog.method(fragment.TAG, "token过期", map)
                fragment.clearTokenCache()
                fragment.showPlayErrorDialog("网络开小差了，刷新重试或退出试试？")
            }

            ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED -> {
                ReportLog.method(fragment.TAG, "token过期", map)
                fragment.clearTokenCache()
                fragment.showPlayErrorDialog("网络开小差了，刷新重试或退出试试？")
            }

            ErrorCode.ERROR_DEMUXER_OPENSTREAM,
            ErrorCode.ERROR_GENERAL_ENOENT -> {
                // Drop the stored download entry for this video
                fragment.mmkv?.removeValueForKey(AliVideoDownloadManager.prefix + videoEntity?.vid)
                fragment.showPlayErrorDialog("视频错误，请刷新或退出重进试试")

                GskLogExpress.exception(
                    fragment.TAG,
                    "AXX-XD030031",
                    map
                )
            }

            else -> {
                // Codes without their own branch put the numeric code in the dialog text.
                fragment.showPlayErrorDialog("视频播放失败(${error.code})")
                GskLogExpress.exception(
                    fragment.TAG,
                    "AXX-XD030032",
                    map
                )
            }

        }
    }
}
