/*
 * Exposes one shared AiCompanionApiService, created on first access from AiCompanionApi.INSTANCE
 * and reused by every later call.
 */
@file:JvmName("AiCompanionApiKt")

package com.renvitix.aicompanion.network

@get:JvmName("lazyCompanionApiService")
private val companionApiService: AiCompanionApiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    AiCompanionApi.INSTANCE.getApi(
        AiCompanionApiService::class.java
    )
}
fun getCompanionApiService(): AiCompanionApiService {
    return companionApiService
}
