package com.callerex.gsl.manager.im.api

import com.callerex.gsl.manager.im.bean.GslImNoticeBean
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface GslImAPI {
    /** The notices of a room. */
    @GET("im/getNotice")
    fun getNotice(@Query("roomId") roomId: Int): Single<GslImNoticeBean>
}
