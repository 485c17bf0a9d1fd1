/*
 * Handles the result of exchanging playback ids for play URLs. Each returned video's url is
 * copied, by matching id, into the shared curSrc mediaList and into the playback's medias. Success
 * and error both set flagReqUrlById to true, marking the request finished. Errors are also
 * reported through notifyException.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.asGslException
import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackUrlBean
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

internal class PlaybackUrlObserver(
    private val flagReqUrlById: Ref.BooleanRef,
    private val curSrc: Ref.ObjectRef<GslPlaybackInfoBean?>,
    private val res: GslPlaybackTimerV2_1.PlaybackRes
) : SingleObserver<GslPlaybackUrlBean> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(it: GslPlaybackUrlBean) {
        it.videos?.forEach { v ->
            val videoBean = GslPlaybackUrlBean.VideoBean()
            // return@mediaList only ends the current lambda call, so every entry with a matching
            // id gets the url; a null url is stored as an empty string.
            curSrc.element?.mediaList?.forEach mediaList@{ m ->
                if (m?.id == v?.id) {
                    m?.url = v?.url ?: ""
                    return@mediaList
                }
            }

            res.playback?.medias?.forEach media@{ m ->
                if (m?.id == v?.id) {
                    m?.playUrl = v?.url ?: ""
                    return@media
                }
            }
        }

        flagReqUrlById.element = true
    }

    override fun onError(e: Throwable) {
        flagReqUrlById.element = true
        GslPlaybackTimerV2_1.notifyException(e.asGslException(
            code = -1060204,
            message = "通过回放编号换取播放地址失败"
        ))
    }
}
