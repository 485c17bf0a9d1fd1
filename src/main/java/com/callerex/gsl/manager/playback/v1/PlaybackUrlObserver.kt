/*
 * Receives play URLs looked up by playback id and copies each one, matched by id, onto entries in
 * both the current info bean's media list and the playback's medias. Success and error both set
 * flagReqUrlById to true; errors are also reported through notifyException with code -1060204.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.asGslException
import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackUrlBean
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

internal class PlaybackUrlObserver(
    private val flagReqUrlById: Ref.BooleanRef,
    private val curSrc: Ref.ObjectRef<GslPlaybackInfoBean?>,
    private val res: GslPlaybackTimerV1_1.PlaybackRes
) : SingleObserver<GslPlaybackUrlBean> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(it: GslPlaybackUrlBean) {
        it.videos?.forEach { video ->
            GslPlaybackUrlBean.VideoBean()
            curSrc.element?.mediaList?.forEach {
                if (it?.id == video?.id && it != null) {
                    // A null video url is stored as an empty string, here and for playUrl below.
                    it.url = video?.url ?: ""
                }
            }
            res.playback?.medias?.forEach {
                if (it?.id == video?.id && it != null) {
                    it.playUrl = video?.url ?: ""
                }
            }
        }
        flagReqUrlById.element = true
    }

    override fun onError(e: Throwable) {
        flagReqUrlById.element = true
        GslPlaybackTimerV1_1.notifyException(e.asGslException(-1060204, "通过回放编号换取播放地址失败"))
    }

}
