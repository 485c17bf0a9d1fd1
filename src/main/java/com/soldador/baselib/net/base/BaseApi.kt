/*
 * Builds a Retrofit service proxy, letting subclasses customise the OkHttp and Retrofit builders.
 * A new client is built on every getApi call.
 */
package com.soldador.baselib.net.base

import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class BaseApi {

    fun <T> getApi(serviceClass: Class<T>): T {
        val builder = Retrofit.Builder()
                .client(getOkHttpClient())
        return this.setRetrofitBuilder(builder).build().create(serviceClass)
    }

    private fun getOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // BackendRedirect is added after the subclass setup, so it comes after any interceptors
        // the subclass adds.
        return this.setHttpClientBuilder(builder).addInterceptor(com.solvadex.net.BackendRedirect).build()
    }

    abstract fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder

    abstract fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder
}
