/*
 * Declares Retrofit GET endpoints that each return an RxJava Single. The room and trophy calls
 * send roomId and userId as query parameters, and getStreamConfig sends roomId and type and
 * carries the OriginalConvert annotation.
 */
package com.callerex.gsl.gsl_saas.network

import com.callerex.gsl.gsl_saas.bean.XssRoomStatusParams
import com.callerex.gsl.gsl_saas.live.bean.GslStreamConfig
import com.callerex.gsl.manager.room.beans.GslTrophyData
import io.reactivex.Single
import com.callerex.gsl.api.OriginalConvert
import retrofit2.http.GET
import retrofit2.http.Query

interface GslBusinessAPI {

    @GET("room/getOnlineWordStudentInfo")
    fun getXssRoomStatus(@Query("roomId")roomId: Int,
                         @Query("userId")userId: String) : Single<XssRoomStatusParams>

    @GET("room/getTrophyCount")
    fun getTrophyCount(@Query("roomId")roomId: Int,
                       @Query("userId")userId: String): Single<GslTrophyData>

    /**
     * 获取推流配置
     */
    @OriginalConvert
    @GET("config/getStreamConfig")
    fun getStreamConfig(@Query("roomId")roomId: Int, @Query("type")type: Int): Single<GslStreamConfig>
}
