/*
 * Exposes one lazily built, lock-guarded LearningApiService shared by all callers.
 */
package com.renvitix.padlearningmain.network

import kotlin.LazyThreadSafetyMode

val learningApiService: LearningApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
	LearningApi.INSTANCE.getApi(LearningApiService::class.java)
}
