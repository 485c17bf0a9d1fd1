package com.callerex.gsl.gslsaascore.net

import com.callerex.gsl.gslsaascore.net.bean.LiveStatusBean
import com.callerex.gsl.gslsaascore.net.bean.RecordFileBean
import com.callerex.gsl.gslsaascore.net.bean.RoomEntryBean
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Calls of the legacy (before 3.4.0) room route: room entry, live state, record files.
 */
interface RouterAPI {

    @GET("room/entry")
    fun roomEntry(
        @Query("appid") appid: Long,
        @Query("liveid") liveid: Long,
        @Query("roomid") roomid: Long,
        @Query("expire") expire: Long,
        @Query("random") random: String?,
        @Query("requestid") requestid: String?,
        @Query("role") role: String?,
        @Query("token_expire") tokenExpire: String?,
        @Query("userid") userid: String?,
        @Query("userGlobal") userGlobal: String?,
        @Query("sign") sign: String?,
        @Query("userName") userName: String?,
        @Query("globalToken") globalToken: String?,
        @Query("source") source: Long
    ): Single<RoomEntryBean>

    @GET("live/get")
    fun getLiveStatus(
        @Query("appId") appId: String?,
        @Query("liveId") liveId: String?,
        @Query("roomId") roomId: String?,
        @Query("ts") ts: Long,
        @Query("token") token: String?
    ): Single<LiveStatusBean>

    @GET("record/getRecordFile")
    fun getRecordFile(
        @Query("appId") appId: String?,
        @Query("ts") ts: Long,
        @Query("roomId") roomId: String?,
        @Query("token") token: String?
    ): Single<RecordFileBean>
}
