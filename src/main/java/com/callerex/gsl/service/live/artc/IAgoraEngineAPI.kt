package com.callerex.gsl.service.live.artc

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** Cloud recording of an Agora channel. */
interface IAgoraEngineAPI {
    /** Starts recording; the answer holds resourceId and sid. */
    @GET("agora/startRecord")
    fun startRecord(@Query("cname") cname: String?, @Query("uid") uid: String?, @Query("roomId") roomId: Int): Single<HashMap<*, *>?>

    @GET("agora/stopRecord")
    fun stopRecord(
        @Query("cname") cname: String?,
        @Query("uid") uid: String?,
        @Query("sid") sid: String?,
        @Query("resourceId") resourceId: String?,
        @Query("roomId") roomId: Int
    ): Single<HashMap<*, *>?>
}
