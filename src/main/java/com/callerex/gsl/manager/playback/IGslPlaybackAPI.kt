package com.callerex.gsl.manager.playback

import com.callerex.gsl.api.OriginalConvert
import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackMessageBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackSceneBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackUrlBean
import com.callerex.gsl.manager.playback.beans.GslPlaybacksBean
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface IGslPlaybackAPI {

    /** The playbacks recorded for a room (and group) in the given version ("all" for every version). */
    @GET("playback/getPlaybackList")
    fun getPlaybackList(@Query("roomId") roomId: Int, @Query("groupId") groupId: String?, @Query("version") version: String): Single<GslPlaybacksBean>

    /** The description file of a playback (medias, message and scene files), read as it is. */
    @OriginalConvert
    @GET
    fun getPlaybackInfo(@Url url: String): Single<GslPlaybackInfoBean>

    /** Play addresses of the medias given by id ("12,34"). */
    @GET("playback/getVideoPath")
    fun getVideoPath(
        @Query("appId") appId: Int,
        @Query("requestId") requestId: String?,
        @Query("roomId") roomId: Int,
        @Query("videoIds") videoIds: String?,
        @Query("token") token: String?
    ): Single<GslPlaybackUrlBean>

    @OriginalConvert
    @GET
    fun getPlaybackMessage(@Url url: String): Single<List<GslPlaybackMessageBean>>

    @OriginalConvert
    @GET
    fun getPlaybackScene(@Url url: String): Single<List<GslPlaybackSceneBean>>
}
