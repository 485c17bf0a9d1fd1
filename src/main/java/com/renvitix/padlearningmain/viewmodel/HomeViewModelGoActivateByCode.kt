/*
 * Sends an activation request through learningApiService, with the key code upper-cased and the
 * device named as its brand and model joined by a space.
 */
package com.renvitix.padlearningmain.viewmodel

import android.os.Build
import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse
import java.util.HashMap

suspend fun homeViewModelGoActivateByCode(keyCode:String): BaseResponse<String> {
    val hashMap = HashMap<String,Any>()
    hashMap["keyCode"] = keyCode.uppercase()
    hashMap["device"] = Build.BRAND+" "+Build.MODEL
    return learningApiService.goActivateByCode(hashMap)
}
