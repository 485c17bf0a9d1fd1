/*
 * Handles the result of exchanging playback ids for play URLs. Each URL is copied onto the source
 * entries and medias whose id matches. Both success and failure set the shared flag, so code
 * polling it can continue. Failures are also reported through the timer with code -1060204.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.asGslException
import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackUrlBean
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

internal class PlaybackResSrcUrlObserver(
    private val flagReqUrlById: Ref.BooleanRef,
    private val curSrc: Ref.ObjectRef<GslPlaybackInfoBean?>,
    private val res: GslPlaybackTimerV2.PlaybackRes
) : SingleObserver<GslPlaybackUrlBean> {
    override fun onSuccess(it: GslPlaybackUrlBean) {
        // Copy each resolved play URL onto the source entries and medias with the same id
        it.videos?.forEach { video ->
            GslPlaybackUrlBean.VideoBean()
            curSrc.element?.mediaList?.forEach { src ->
                if (src?.id == video?.id && src != null) {
                    // A missing URL is stored as an empty string, not null.
                    src.url = video?.url.orEmpty()
                }
            }
            res.playback?.medias?.forEach { media ->
                if (media?.id == video?.id && media != null) {
                    media.playUrl = video?.url.orEmpty()
                }
            }
        }
        flagReqUrlById.element = true
    }

    override fun onError(e: Throwable) {
        flagReqUrlById.element = true
        GslPlaybackTimerV2.notifyException(e.asGslException(-1060204, "通过回放编号换取播放地址失败"))
    }

    /**
     * No disposable is kept, so the request cannot be cancelled from here.
     */
    override fun onSubscribe(d: Disposable) {}
}
