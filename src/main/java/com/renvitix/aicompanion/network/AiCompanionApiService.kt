/*
 * Declares the Retrofit endpoints for the AI course. Each is a suspend POST whose JSON body is a
 * HashMap of request fields, resolved against the base URL set in AiCompanionApi. The permission
 * and playback replies are typed LeaningMachineResponse results, while the slice, video token and
 * VideoJs calls return a WrapResponse.
 */
package com.renvitix.aicompanion.network

import com.renvitix.aicompanion.entity.AiChatResultData
import com.brararel.bean.LivePlaybackInfoData
import com.brararel.net.LeaningMachineResponse
import com.brararel.net.WrapResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AiCompanionApiService {
    //ai课权限校验接口
    @POST("fox/pad/lesson/ai/permission")
    suspend fun aiPermission(@Body requestBody: HashMap<String, Any?>): LeaningMachineResponse<AiChatResultData>

    @POST("fox/pad/lesson/detail/ispart")
    suspend fun isSliceVideo(@Body requestBody: HashMap<String, Any?>): WrapResponse

    /**
     * 获取阿里云token
     */
    @POST("fox/pad/lesson/video/token")
    suspend fun getAliVideoToken(@Body requestBody: HashMap<String, Any?>): WrapResponse
    /**
     * 获取回放视频信息
     */
    @POST("fox/pad/lead/learn/lesson/replay")
    suspend fun getPlaybackVideo(@Body requestBody: HashMap<String, Any?>): LeaningMachineResponse<LivePlaybackInfoData>
    /**
     * 获取VideoJs信息
     */
    @POST("fox/pad/lesson/detail")
    suspend fun requestAIVideoJsInfo(@Body requestBody: HashMap<String, Any?>): WrapResponse

}
