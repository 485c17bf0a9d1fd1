/*
 * Declares the Retrofit endpoints the SDK calls as suspend functions, so each call runs in a
 * coroutine and returns the decoded body. Paths are relative and resolve against the base URL set
 * in BaseNetApi; request bodies are plain maps serialized by the configured converters. Most calls
 * return LeaningMachineResponse, the two video-token calls return WrapResponse whose data stays a
 * raw string, and the key calls use the baselib DefaultResponse.
 */
package com.brararel.net

import com.brararel.bean.GradeAllListParcelData
import com.brararel.bean.GradeInfoData
import com.brararel.bean.InitCkResponse
import com.brararel.bean.LiveGroupUserInfoData
import com.brararel.bean.LiveGroupUserListData
import com.brararel.bean.PersonInfoData
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * NetApi constants can serve as paths here only because they are const, since annotation arguments
 * must be compile-time constants.
 */
interface BaseNetApiService {
    /**
     * 获取上课信息
     */
    @Headers("Content-Type:application/json")
    @POST(NetApi.personInfo)
    suspend fun getPersonInfo(@Body requestBody: HashMap<String, Any>): LeaningMachineResponse<PersonInfoData>

    /**
     * 保存年级
     */
    @Headers("Content-Type:application/json")
    @POST("fox/pad/my/grade/save")
    suspend fun saveGradleInfo(@Body requestBody: HashMap<String, Any>): LeaningMachineResponse<GradeInfoData>

    /**
     * 获取公钥
     */
    @Headers("Content-Type:application/json")
    @GET("fox/pad/unlock/obtain")
    suspend fun getPubKey(): com.soldador.baselib.net.DefaultResponse<String>

    /**
     * 密钥交换,获取aesKey
     */
    @Headers("Content-Type:application/json")
    @POST("fox/pad/unlock/secret")
    suspend fun getAESKey(@Body requestBody: HashMap<String, Any>): com.soldador.baselib.net.DefaultResponse<HashMap<String, String>>

    /**
     * 获取 tokens,多个
     */
    @POST("fox/pad/lesson/video/token/list")
    suspend fun getAliVideoTokenList(@Body paramsMap: HashMap<String, Any>): WrapResponse

    /**
     * 获取 tokens，单个
     */
    @POST("fox/pad/lesson/video/token")
    suspend fun getAliVideoToken(@Body paramsMap: HashMap<String, Any>): WrapResponse

    /**
     * 获取老师/学生群聊信息
     */
    @POST("fox/pad/lead/learn/group/user/info")
    suspend fun getGroupUserInfo(@Body paramsMap: HashMap<String, Any>): LeaningMachineResponse<LiveGroupUserInfoData>

    /**
     * 获取群组用户信息列表
     */
    @POST("fox/pad/lead/learn/group/user/list")
    suspend fun getGroupUserList(@Body paramsMap: HashMap<String, Any>): LeaningMachineResponse<LiveGroupUserListData>

    /**
     * 获取年级列表
     */
    @Headers("Content-Type:application/json")
    @GET("fox/pad/common/grade/all")
    suspend fun getGradeAllList(): LeaningMachineResponse<GradeAllListParcelData>

    /**
     *  获取直播-双师-分组和用户信息
     *
     */
    @POST(NetApi.initCk)
    suspend fun initCk(@Body requestBody: HashMap<String, Any>):LeaningMachineResponse<InitCkResponse>
}
