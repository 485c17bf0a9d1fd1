package com.callerex.gsl.whiteboard.api

import com.callerex.gsl.whiteboard.api.apiBean.WbChannelDto
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface WhiteboardAPI {
    /** The whiteboard channel of a room for a user (same form as live/getLiveResources). */
    @GET("whiteboard/getWbChannel")
    fun getWbChannel(@Query("roomId") roomId: Int, @Query("userName") userName: String?, @Query("userId") userId: String?): Single<WbChannelDto>
}
