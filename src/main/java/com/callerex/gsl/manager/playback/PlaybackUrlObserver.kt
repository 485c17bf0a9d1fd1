/*
 * Receives the answer to exchanging playback ids for play addresses. It copies each returned url
 * onto matching entries in two places: the current info bean's mediaList and the playback's built
 * medias. The caller shares its Ref holders with this observer, so the writes are visible through
 * them. The flag is set to true on success and on failure alike, so it marks the end of the
 * request, not its outcome.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.asGslException
import com.callerex.gsl.manager.playback.GslPlaybackTimer.PlaybackRes
import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackUrlBean

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import kotlin.jvm.internal.Ref

internal class PlaybackUrlObserver(flagReqUrlById: Ref.BooleanRef, curSrc: Ref.ObjectRef<GslPlaybackInfoBean?>, res: PlaybackRes) :
    SingleObserver<GslPlaybackUrlBean> {
    /**通过回放编号换取播放地址的请求是否已结束*/
    private val flagReqUrlById: Ref.BooleanRef
    /**当前回放信息*/
    private val curSrc: Ref.ObjectRef<GslPlaybackInfoBean?>
    /**所属回放资源*/
    private val res: PlaybackRes
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(it: GslPlaybackUrlBean) {
        it.videos?.forEach { video ->
            GslPlaybackUrlBean.VideoBean()
            // Entries are matched by id. A null url is stored as an empty string.
            curSrc.element?.mediaList?.forEach { media ->
                if (media?.id == video?.id && media != null) {
                    media.url = video?.url ?: ""
                }
            }
            // Does nothing if res.playback or its medias are still null when the response arrives.
            res.playback?.medias?.forEach { media ->
                if (media?.id == video?.id && media != null) {
                    media.playUrl = video?.url ?: ""
                }
            }
        }
        // Set only after both lists have been updated.
        flagReqUrlById.element = true
    }

    /**
     * Errors are reported with code -1060204 after the flag is set.
     */
    override fun onError(e: Throwable) {
        flagReqUrlById.element = true
        GslPlaybackTimer.notifyException(
            e.asGslException(
                -1060204,
                "通过回放编号换取播放地址失败"
            )
        )
    }

    init {
        this.flagReqUrlById = flagReqUrlById
        this.curSrc = curSrc
        this.res = res
    }
}
