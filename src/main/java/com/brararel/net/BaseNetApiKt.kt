/*
 * Lazily builds, with synchronization, one shared BaseNetApiService from BaseNetApi.INSTANCE.
 */
@file:JvmName("BaseNetApiKt")

package com.brararel.net

val baseNetApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BaseNetApi.INSTANCE.getApi(
    BaseNetApiService::class.java) }
