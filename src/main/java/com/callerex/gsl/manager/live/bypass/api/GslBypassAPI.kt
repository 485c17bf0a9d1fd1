package com.callerex.gsl.manager.live.bypass.api

import com.callerex.gsl.api.OriginalConvert
import com.callerex.gsl.manager.live.bypass.bean.GslBypassLiveBean
import com.callerex.gsl.manager.live.bypass.bean.GslLiveAiInfosBean
import com.callerex.gsl.manager.live.bypass.bean.GslScriptJsonBean
import com.callerex.gsl.manager.live.bypass.bean.Script
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface GslBypassAPI {
    /** The relayed stream of a room. */
    @GET("live/getBypassLive")
    fun getBypassLive(@Query("roomId") roomId: Int): Single<GslBypassLiveBean>

    /** Where the AI script of a room is. */
    @GET("live/getAIScript")
    fun getAIScript(@Query("roomId") roomId: Int): Single<GslScriptJsonBean>

    /** The script file itself, read as it is. */
    @OriginalConvert
    @GET
    fun getRealScript(@Url url: String): Single<List<Script>>

    /** The interactions of a simulated room. */
    @GET("live/getAIInfo")
    fun getAIInfo(@Query("roomId") roomId: Int): Single<GslLiveAiInfosBean>
}
