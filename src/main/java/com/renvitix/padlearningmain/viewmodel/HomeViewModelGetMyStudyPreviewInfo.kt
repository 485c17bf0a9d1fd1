/*
 * Fetches my-study preview info from the learning API service with no parameters, returning the
 * response body as a raw String.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse
import kotlinx.coroutines.coroutineScope

suspend fun HomeViewModel.getMyStudyPreviewInfo(): BaseResponse<String> = coroutineScope {
    learningApiService.getMyStudyPreviewInfo()
}
