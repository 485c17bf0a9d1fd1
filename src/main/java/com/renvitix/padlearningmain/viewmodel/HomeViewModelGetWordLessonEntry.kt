/*
 * Fetches the Word lesson entry data from the learning API service and returns the wrapped
 * response unchanged to the caller.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.entity.WordLessonEntryData
import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse
import kotlinx.coroutines.coroutineScope

suspend fun HomeViewModel.getWordLessonEntry(): BaseResponse<WordLessonEntryData> = coroutineScope {
    learningApiService.getWordLessonEntry()
}
