/*
 * Retrofit POST that sends vid as a query and emits one AliVideoTokenData through a Single.
 */
package com.easefun.gspolyvsdk

import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Query

interface GslPlayerAPI {
    @POST("video/aliVidToken")
    fun getAliToken(@Query("vid") vid: String): Single<AliVideoTokenData>
}
