/*
 * Finds playback URLs for media entries that have only an id. The ids with an empty url are joined
 * into a comma list and sent to getVideoPath, together with app, request, room and token values
 * from GslGlobalConfigurator. Each returned url is written as playUrl onto the matching entries of
 * the GslPlayback's medias. On success the shared flagReqUrlById is set and the first media's
 * playUrl is shown and logged; on failure the error is only logged.
 */
package com.callerex.gsl.utils

import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.callerex.gsl.api.API
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.manager.playback.GslPlayback
import com.callerex.gsl.manager.playback.IGslPlaybackAPI
import com.callerex.gsl.manager.playback.beans.GslBackReqUrlBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackUrlBean
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

internal object ReqPlayBackUrlUtil {
    /**
     * Set to true after any successful response, even one with no videos, and nothing in this
     * object sets it back to false.
     */
    var flagReqUrlById = false

    /**
     * mediaList must be non-null because of the !! dereference, and an empty list sends no
     * request.
     */
    fun reqUrlById(it:GslPlaybackInfoBean, playback: GslPlayback) {
        if (it.mediaList!!.isNotEmpty()){
            val sb = StringBuilder()
            // 收集没有播放地址的回放编号, 以逗号分隔
            for (i in 0 until it.mediaList!!.size){
                if (TextUtils.isEmpty(it.mediaList!![i].url)){
                    // An id of 0 is skipped, so an entry with neither url nor id is never
                    // requested.
                    if (it.mediaList!![i].id != 0L){
                        sb.append(it.mediaList!![i].id).append(",")
                    }
                }
            }
            // No request is made when every entry already has a url or has id 0.
            if (sb.isNotEmpty()) {
                val body = GslBackReqUrlBean().apply {
                    // Drops the trailing comma, so ids 11 and 12 give 11,12.
                    videoIds = sb.toString()
                        .substring(0, sb.toString().length - 1)
                    // appId and roomId require globalInfo to be set, while requestId and token
                    // pass through as null when it is missing.
                    appId = GslGlobalConfigurator.getInstance().globalInfo!!.appId
                    requestId = GslGlobalConfigurator.getInstance().getGlobalInfo()?.requestId
                    roomId = GslGlobalConfigurator.getInstance().globalInfo!!.roomId
                    token = GslGlobalConfigurator.getInstance().getGlobalInfo()?.token
                }
                API.create(IGslPlaybackAPI::class)
                    .getVideoPath(
                        body.appId,
                        body.requestId,
                        body.roomId,
                        body.videoIds,
                        body.token
                    )
                    .subscribe(object : SingleObserver<GslPlaybackUrlBean> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onSuccess(it: GslPlaybackUrlBean) {
                            if (it.videos.isNullOrEmpty().not()) {
                                it.videos?.let {
                                    for (i in it) {
                                        var bean = GslPlaybackUrlBean.VideoBean()
                                        playback.medias?.let { medias ->
                                            for (media in medias) {
                                                // Each returned video sets playUrl on every media
                                                // entry with the same id, and a null url becomes an
                                                // empty string.
                                                if (media?.id == i?.id && media != null) {
                                                    media.playUrl = i?.url ?: ""
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            flagReqUrlById = true
                            // Reading index 0 with !! requires medias to hold a non-null first
                            // entry, and only that entry's playUrl is shown.
                            ToastUtils.showShort("success#url:${playback.medias[0]!!.playUrl}")
                            GslSDKLog.d { "API: getVideoPath url:${playback.medias[0]!!.playUrl}" }
                        }
                        override fun onError(e: Throwable) {
                            // No playUrl changes on error, and flagReqUrlById keeps its previous
                            // value.
                            GslSDKLog.d { "API: getVideoPath error(-1060204) 通过回放编号换取播放地址失败: ${e.message}" }
                        }
                    })
            }
        }
    }

}
