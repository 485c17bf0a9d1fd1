/*
 * Loads the grade list, saves the chosen grade and loads the current student's profile by passing
 * an API call and a LiveData to the shared request helper, so observers receive the results. It
 * also fetches video playback tokens, singly or in a batch. Each token call runs a one-shot flow
 * in viewModelScope, parses the response's data field with Gson and reports back through optional
 * callbacks instead of LiveData.
 */
package com.brararel.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.soldador.baselib.net.base.BaseViewModel
import com.soldador.baselib.net.base.ExceptionHandle
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.net.base.request
import com.soldador.baselib.util.AxxUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvadex.utils.net.NetworkUtil
import com.brararel.base.STBaseConstants
import com.brararel.bean.AliVideoTokenData
import com.brararel.bean.AliVideoTokenListBean
import com.brararel.bean.GradeAllListParcelData
import com.brararel.bean.GradeInfoData
import com.brararel.bean.PersonInfoData
import com.brararel.net.baseNetApiService
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BaseAsViewModel : BaseViewModel() {

    /**
     * Filled by request for the grade-list, save-grade and profile calls; UI code observes these
     * rather than reading return values.
     */
    val gradeAllListParcelResult = MutableLiveData<ResultState<GradeAllListParcelData>>()
    val saveGradeResult = MutableLiveData<ResultState<GradeInfoData>>()
    val personInfo = MutableLiveData<ResultState<PersonInfoData>>()

    /**
     * 获取全部年级列表
     */
    fun getGradeAllList() {
        request({ baseNetApiService.getGradeAllList() }, gradeAllListParcelResult)
    }

    /**
     * 保存年级信息
     */
    fun saveGradleInfo(gradeId: Int?) {
        request({
            val map = hashMapOf<String, Any>()
            // A null gradeId is sent as -1, so the body always carries the key.
            map["gradeId"] = gradeId ?: -1
            baseNetApiService.saveGradleInfo(map)
        }, saveGradeResult)
    }


    /**
     * 获取个人信息
     */
    fun getPersonInfo_2() {
        request({
            val map = hashMapOf<String, Any>()
            // Reads the shared user id when the call is made, so it must already be set before
            // this runs.
            map["studentId"] = STBaseConstants.userId
            baseNetApiService.getPersonInfo(map)
        }, personInfo)
    }

    /**
     * 获取AliVideo视频token
     * @param vid 视频id
     */
    fun getAliVideoToken(
        vid: String,
        successAction: ((token: String) -> Unit)? = null,
        failAction: ((errorMsg: String, e: Throwable?) -> Unit)? = null
    ) {
        // Only this token call checks connectivity first; offline, the failure callback gets a
        // fixed message and no request is made.
        if (NetworkUtil.isConnected(AxxUtil.getApp())) {
            val map = hashMapOf<String, Any>()
            map["vid"] = vid
            // launchIn(this) starts the flow in this coroutine, so it is cancelled along with
            // viewModelScope.
            viewModelScope.launch {
                flow {
                    emit(baseNetApiService.getAliVideoToken(map))
                }.onEach {
                    // A non-success response passes a null throwable, which separates server-side
                    // failures from thrown exceptions.
                    if (!it.isSuccess) {
                        failAction?.invoke(it.message, null)
                    } else {
                        val data: AliVideoTokenData =
                            Gson().fromJson(it.data, object : TypeToken<AliVideoTokenData>() {}.type)
                        // A missing token is reported as "", so success callers may receive an
                        // empty string.
                        successAction?.invoke(data.token ?: "")
                    }
                }.catch {
                    // Being downstream of onEach, this also catches Gson parse errors and
                    // exceptions thrown by successAction.
                    val exceptionHandle = ExceptionHandle.handleException(it)
                    failAction?.invoke(exceptionHandle.errorMsg ?: "", it)
                    Unit
                }.launchIn(this)
            }
        } else {
            failAction?.invoke("网络已断开，请检查网络连接", null)
        }
    }


    /**
     * 获取AliVideo视频tokenList
     * @param vids 视频id列表
     */
    fun getAliVideoTokenList(
        vids: List<String>?,
        successAction: ((tokenListBean: AliVideoTokenListBean) -> Unit)? = null,
        failAction: ((errorMsg: String, e: Throwable?) -> Unit)? = null
    ) {
        // The list is deduplicated first, e.g. ["a","b","a"] becomes ["a","b"]; null becomes an
        // empty list and is still sent.
        val map = hashMapOf<String, Any>()
        // 去重
        map["vidList"] = vids?.distinct() ?: emptyList<String>()

        // No connectivity check is made here, so offline errors reach failAction through catch.
        viewModelScope.launch {
            flow {
                emit(baseNetApiService.getAliVideoTokenList(map))
            }.onEach {
                if (!it.isSuccess) {
                    failAction?.invoke(it.message, null)
                } else {
                    // The whole data field is parsed and handed over unchanged.
                    val data: AliVideoTokenListBean =
                        Gson().fromJson(it.data, object : TypeToken<AliVideoTokenListBean>() {}.type)
                    successAction?.invoke(data)
                }
            }.catch {
                val exceptionHandle = ExceptionHandle.handleException(it)
                failAction?.invoke(exceptionHandle.errorMsg ?: "", it)
                Unit
            }.launchIn(this)
        }
    }
}
