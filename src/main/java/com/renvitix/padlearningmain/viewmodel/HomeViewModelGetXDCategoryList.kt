/*
 * Fetches a category list by sending the given id under the parentCategoryId key; the response
 * body arrives as a raw String.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse
import kotlinx.coroutines.coroutineScope

suspend fun HomeViewModel.getXDCategoryList(categoryId: Int): BaseResponse<String> = coroutineScope {
    val params = HashMap<String, Any>()
    params["parentCategoryId"] = categoryId
    learningApiService.getXDCategoryList(params)
}
