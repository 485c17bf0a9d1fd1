/*
 * Retrofit service interface for the room HTTP endpoints. Each method returns an RxJava Single, so
 * a call yields exactly one response bean or one error, and the request runs only when the Single
 * is subscribed. All endpoints except saveGroupPhoto send their parameters as URL query strings
 * via GET; saveGroupPhoto posts form-encoded fields. Paths are relative, so they resolve against
 * the base URL of the Retrofit instance that builds the implementation.
 */
package com.callerex.gsl.manager.room;

import com.callerex.gsl.manager.room.beans.GroupPhotoInfoData;
import com.callerex.gsl.manager.room.beans.GslAllUserBean;
import com.callerex.gsl.manager.room.beans.GslGroupInfoBean;
import com.callerex.gsl.manager.room.beans.GslLoginBean;
import com.callerex.gsl.manager.room.beans.GslLogoutBean;
import com.callerex.gsl.manager.room.beans.GslRoomConfigBean;
import com.callerex.gsl.manager.room.beans.GslRoomInfoBean;
import com.callerex.gsl.manager.room.beans.GslSceneBaseBean;
import com.callerex.gsl.manager.room.beans.GslUserInfoBean;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GslRoomAPI {
    /**
     * 登录
     */
    @GET("room/login")
    Single<GslLoginBean> roomLogin(@Query("appId") int appId,
                                   @Query("requestId") String requestId,
                                   @Query("roomId") int roomId,
                                   @Query("random") String random,
                                   @Query("role") int role,
                                   @Query("tokenExpire") long tokenExpire,
                                   @Query("userId") String userId,
                                   @Query("userGroup") String userGroup,
                                   @Query("name") String name,
                                   @Query("sign") String sign,
                                   @Query("expire") long expire,
                                   @Query("osType") int osType,
                                   @Query("groupId") String groupId,
                                   @Query("subGroupId") String subGroupId);

    /**
     * 登出
     */
    @GET("room/logout")
    Single<GslLogoutBean> roomLogout(@Query("roomId") int roomId,
                                     @Query("name") String name,
                                     @Query("userId") String userId);

    /**
     * 获取大教室房间信息
     */
    @GET("room/getRoomInfo")
    Single<GslRoomInfoBean> getRoomInfo(@Query("roomId") int roomId);


    /**
     * 获取房间所有用户
     */
    @GET("room/getUserInfo")
    Single<GslUserInfoBean> getUserInfo(@Query("roomId") int roomId,
                                        @Query("pageNo") int pageNo,
                                        @Query("pageSize") int pageSize);

    /**
     * 获取组别信息
     */
    @GET("group/getGroupInfo")
    Single<GslGroupInfoBean> getGroupInfo(@Query("roomId") int roomId,
                                          @Query("groupId") String groupId,
                                          @Query("subGroupId") String subGroupId);


    /**
     * 获取房间配置
     */
    @GET("room/config")
    Single<GslRoomConfigBean> getRoomConfig(@Query("roomId") int roomId);

    /**
     * 获取场景信息
     */
    @GET("room/getScene")
    Single<GslSceneBaseBean> getScene(@Query("roomId") int roomId);

    /**
     * 获取单个用户信息
     */

    @GET("room/getUserInfo")
    Single<GslUserInfoBean> getSingleUserInfo(
            @Query("roomId") int roomId,
            @Query("targetUserId") String targetUserId
    );

    /**
     * Shares the room/getUserInfo path with getUserInfo and getSingleUserInfo, and the three
     * differ only in query parameters. This one looks a user up by targetUserCode with paging,
     * getSingleUserInfo uses targetUserId without paging, and getUserInfo lists the room page by
     * page.
     */
    @GET("room/getUserInfo")
    Single<GslUserInfoBean> getSingleUserInfoByUserCode(
            @Query("roomId") int roomId,
            @Query("targetUserCode") String targetUserCode,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * 获取用户列表
     */

    @GET("room/getUserList")
    Single<GslAllUserBean> getUserList(
            @Query("appId") int appId,
            @Query("requestId") String requestId,
            @Query("roomId") int roomId,
            @Query("token") String token,
            @Query("classId") String classId,
            @Query("insId") String insId,
            @Query("lessonId") String lessonId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Returns the raw JSON body as a String map instead of a typed bean. targetUsers is one
     * String, so several users must be combined into a single value by the caller.
     */
    @GET("room/interactiveAck")
    Single<HashMap<String, String>> interactiveAck(
            @Query("targetUsers") String targetUsers,
            @Query("userId") String userId,
            @Query("position") String position
    );


    /**
     * 图上组队获取图片信息
     *
     * @param roomId 房间id
     * @param userId 用户id
     */
    @GET(value = "room/getGroupPhotoInfo")
    Single<GroupPhotoInfoData> getGroupPhotoInfo(
            @Query("roomId") int roomId,
            @Query("userId") String userId
    );

    /**
     * 图上组队保存图片信息
     *
     * @param roomId   房间id
     * @param userId   用户id
     * @param photoUrl 图片地址
     */
    @FormUrlEncoded
    @POST(value = "room/saveGroupPhoto")
    Single<HashMap<String, String>> saveGroupPhoto(
            @Field("roomId") String roomId,
            @Field("userId") String userId,
            @Field("photoUrl") String photoUrl
    );
}
