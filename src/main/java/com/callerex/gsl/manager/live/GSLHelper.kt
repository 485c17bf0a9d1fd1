package com.callerex.gsl.manager.live

import com.callerex.gsl.api.API
import com.callerex.gsl.common.GslException
import io.reactivex.Single
import retrofit2.http.GET

/** Small requests of the live SDK. */
object GSLHelper {

    interface TimeAPI {
        /** The server's clock (ms). */
        @GET("common/getServerTime")
        fun getServerTime(): Single<Long>
    }

    @JvmStatic
    fun getServerTime(callback: IGslServerTimeCallback) {
        API.create(TimeAPI::class).getServerTime().subscribe({ callback.onSuccess(it) }, {
            callback.onFailure((it as? GslException)?.code ?: -1, it.message ?: "")
        })
    }
}
