/*
 * Exposes one lazily built, lock-guarded LoginApiService created from the shared LoginApi
 * instance.
 */
@file:JvmName("LoginApiKt")

package com.renvitix.padlearninglogin.network

import kotlin.LazyThreadSafetyMode

val loginApiService: LoginApiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    LoginApi.INSTANCE.getApi(LoginApiService::class.java)
}
