package com.callerex.gsl.manager.live

import com.callerex.gsl.manager.live.entity.GslUserPassStreamsBean
import com.callerex.gsl.manager.room.beans.StuttersReportConfig
import com.callerex.gsl.manager.signal.bean.OfflinSignalMessageList
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface GslLiveAPI {

    /** RTC resources of a room for a user. */
    @GET("live/getLiveResources")
    fun getLiveResources(@Query("roomId") roomId: Int, @Query("userName") userName: String?, @Query("userId") userId: String?): Single<GslLiveResourcesBean>

    /** RTC resources of a sub group. */
    @GET("live/getGroupResources")
    fun getGroupResources(@Query("roomId") roomId: Int, @Query("groupId") groupId: String?, @Query("subGroupId") subGroupId: String?): Single<GslLiveResourcesBean>

    /** RTC resources of a temporary room. */
    @GET("live/getTempResources")
    fun getTempResources(@Query("roomId") roomId: String?, @Query("userId") userId: String?): Single<GslLiveResourcesBean>

    /** Relayed (CDN) streams of the users of a room. */
    @GET("live/getBypassStream")
    fun getBypassStream(@Query("roomId") roomId: Int, @Query("subGroupId") subGroupId: String?, @Query("userId") userId: String?): Single<GslUserPassStreamsBean>

    /** The interaction running in a room. */
    @GET("live/getInteractive")
    fun getInteractive(@Query("roomId") roomId: Int, @Query("appId") appId: Int): Single<GslInteractiveInfo>

    /** When to tip and report stutters (type 3: student). */
    @GET("live/getStuckReportConfig")
    fun requestForStuckReportConfig(@Query("roomId") roomId: Int, @Query("type") type: Int): Single<StuttersReportConfig>

    /** Hand up: ask to speak. */
    @GET("live/sendApplyMessage")
    fun sendApplyMessage(
        @Query("parentRoomId") parentRoomId: Int,
        @Query("roomId") roomId: Int,
        @Query("groupId") groupId: String?,
        @Query("userId") userId: String?,
        @Query("userName") userName: String?,
        @Query("userRole") userRole: Int
    ): Single<ApplyResultBean>

    /** Hand down. */
    @GET("live/cancelApplyMessage")
    fun cancelApplyMessage(
        @Query("parentRoomId") parentRoomId: Int,
        @Query("roomId") roomId: Int,
        @Query("groupId") groupId: String?,
        @Query("userId") userId: String?,
        @Query("userName") userName: String?,
        @Query("userRole") userRole: Int
    ): Single<ApplyResultBean>

    /** Whether camera and microphone may be used on this device, and why not. */
    @GET("live/addUserDeviceInfo")
    fun addUserDeviceInfo(
        @Query("roomId") roomId: Int,
        @Query("devicePermission") devicePermission: Int,
        @Query("cameraMsg") cameraMsg: String?,
        @Query("microphoneMsg") microphoneMsg: String?,
        @Query("msg") msg: String?,
        @Query("osType") osType: Int
    ): Single<ApplyResultBean>

    /** Signals sent to the room since lastTime (ms), each "type|json". */
    @GET("live/getOfflineMessage")
    fun getOfflineMessage(
        @Query("roomId") roomId: Int,
        @Query("parentRoomId") parentRoomId: Int,
        @Query("groupId") groupId: String?,
        @Query("lastTime") lastTime: Long
    ): Single<OfflinSignalMessageList>
}
