/*
 * Declares the login module's HTTP endpoints as Retrofit suspend calls, which getApi in LoginApiKt
 * turns into a live service. Relative paths resolve against the base URL that LoginApi configures,
 * while absolute URLs replace it entirely. Bodies go out as JSON built from maps or from prepared
 * request bodies, except the verification code request, which is form-encoded. Results come back
 * in the WrapResponse, DefaultResponse or LeaningMachineResponse wrappers.
 */
package com.renvitix.padlearninglogin.network

import com.renvitix.padlearninglogin.bean.RegisterResponseBean
import com.brararel.bean.PersonAvatarData
import com.brararel.net.DefaultResponse
import com.brararel.net.LeaningMachineResponse
import com.brararel.net.WrapResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every method is suspend, so callers need a coroutine, and Retrofit throws for non-2xx replies
 * instead of returning a wrapper.
 */
interface LoginApiService {

    /**
     * 手机号登录接口
     */
    @Headers(value = ["Content-Type:application/json"])
    @POST("fox/pad/student/loginSuccess/page2")
    suspend fun loginByPhone(@Body requestBody: java.util.HashMap<String, Any?>): WrapResponse

    /**
     * 注册
     */
    @Headers(value = ["Content-Type:application/json"])
    @POST("https://www.learnhub.example/surrogates/passport/user/register")
    suspend fun register(@Body requestBody: RequestBody): DefaultResponse<RegisterResponseBean>

    /**
     * 添加账号接口
     */
    @Headers(value = ["Content-Type:application/json"])
    @POST("fox/pad/student/add/account")
    suspend fun addAccount(@Body requestBody: java.util.HashMap<String, Any?>): WrapResponse

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("https://www.learnhub.example/surrogates/validate/code/verificationCode")
    suspend fun sendVerifyCode(
        @Field("telephone") telephone: String,
        @Field("businessType") businessType: String
    ): DefaultResponse<Any>

    /**
     * 设置新密码
     */
    @Headers(value = ["Content-Type:application/json"])
    @POST("https://www.learnhub.example/surrogates/passport/user/v1/setPassword")
    suspend fun setPassword(@Body requestBody: RequestBody): DefaultResponse<Any>

    /**
     * 获取用户头像的挂饰信息
     */
    @Headers(value = ["Content-Type:application/json"])
    @POST("fox/pad/student/shop/pendant/list")
    suspend fun getAvatarInfo(@Body requestBody: java.util.HashMap<String, Any>): LeaningMachineResponse<MutableList<PersonAvatarData>>

    /**
     * 保存更换的新头像
     */
    @Headers(value = ["Content-Type:application/json"])
    @POST("fox/pad/student/shop/pendant/wear")
    suspend fun saveAvatar(@Body requestBody: java.util.HashMap<String, Any>): LeaningMachineResponse<Boolean>

    /**
     * Fetches person info with the same map-to-JSON POST pattern as savePersonInfo and returns the
     * untyped WrapResponse.
     */
    @Headers(value = ["Content-Type:application/json"])
    @POST("fox/pad/student/config/personInfo")
    suspend fun getPersonInfo(@Body requestBody: HashMap<String, Any?>): WrapResponse

    /**
     * 保存更改个人信息
     */
    @Headers(value = ["Content-Type:application/json"])
    @POST("fox/pad/student/personinfo/save")
    suspend fun savePersonInfo(@Body requestBody: java.util.HashMap<String, Any?>): WrapResponse

    /**
     * Both arguments travel as URL query parameters, with type sent as its decimal string, and the
     * request has no body.
     */
    @GET("fox/pad/common/sn/insinfo")
    @Headers(value = ["Content-Type:application/json"])
    suspend fun getInsinfo(@Query("snCode") snCode: String, @Query("type") type: Int): WrapResponse

    /**
     * 获取权益相关信息
     */
    @GET("fox/pad/student/equities")
    @Headers(value = ["Content-Type:application/json"])
    suspend fun getEquitiesInfo(): WrapResponse
}
