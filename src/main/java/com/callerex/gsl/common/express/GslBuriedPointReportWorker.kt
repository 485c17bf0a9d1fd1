package com.callerex.gsl.common.express

import com.callerex.gsl.api.API
import com.callerex.gsl.common.express.express.GslExpress
import com.callerex.gsl.common.utils.NetworkUtils
import io.reactivex.Completable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Workers that hand stored buried points to the report service. */
object GslBuriedPointReportWorker {

    /** POST log/buriedPoint on the SDK's API host: a JSON array of the buried points. */
    interface ReportAPI {
        @POST("log/buriedPoint")
        fun report(@Body body: RequestBody): Completable
    }

    /** The release worker: delivers while a network is up; a batch counts once the service accepts it. */
    class Release : GslExpress.Worker {

        override fun deliverable(): Boolean =
            NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_NO

        override fun deliver(items: List<GslExpress.Deliverable>): Boolean {
            val body = items.joinToString(",", "[", "]") { it.serialize() }
                .toRequestBody("application/json; charset=utf-8".toMediaType())
            return try {
                API.create(ReportAPI::class).report(body).blockingAwait()
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
