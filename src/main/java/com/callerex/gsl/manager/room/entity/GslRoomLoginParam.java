/*
 * Plain data holder for the parameters of a live-room login. Every field is public and mutable.
 * Several string fields start as empty strings, while userId, sign, userGroup, groupId,
 * subGroupId, userName, requestId and random start as null.
 */
package com.callerex.gsl.manager.room.entity;

import com.callerex.gsl.common.GslRole;

/**
 * 直播登录信息
 *
 */
public class GslRoomLoginParam {
    /**
     * appId
     */
    public int appId;
    /**
     * 房间号
     */
    public int roomId;
    /**
     * 用户ID
     */
    public String userId;
    /**
     * 签名
     */
    public String sign;
    /**
     * 自定义组
     */
    public String userGroup;

    /**
     * 课程所属的组id
     */
    public String groupId;

    /**
     * 课程所属的子组id
     */
    public String subGroupId;
    /**
     * 角色类型
     *
     * @see GslRole
     */
    public GslRole type;
    /**
     * 过期时间
     */
    public long expire;

    /**
     * Token过期时间
     */
    public long tokenExpire;

    /**
     * 用户名称
     */
    public String userName;

    /**
     * 请求ID，由服务端生成
     */
    public String requestId;

    /**
     * 随机数过期时间
     */
    public String random;

    /**
     * passportToken 2.0腾讯视频云
     */
    public String passportToken = "";

    /**
     * passportUserId 2.0腾讯视频云
     */
    public String passportUserId = "";

    /**
     * 业务方标识 1 AXGOrder 2 AXGGang
     */
    public String platform = "";

    /**
     * 回放课件进度上报类型，用以区分Agora，Live
     * 0: 腾讯（默认）， 1: AGORA
     */
    public int playbackProgressType = 0;

    /**
     * 课程开课时间 毫秒
     */
    public long courseStartTime = 0;

    /**
     * 高斯云视频横竖视图分辨率
     * "1:180:180" "2:180:320" "3:320:180" "4:240:240" "5:240:320" "6:320:240" "7:360:360"
     * "8:360:640" "9:640:360" "10:480:480" "11:480:640" "12:640:480" "13:840:480" "14:480:840"
     * "15:1280:720" "16:720:1280" "17:1920:1080" "18:1080:1920" "19:960:720" "20:720:960" "21:1920:1920"
     */
    public int videoResolution = 0;

    /**
     * 视频码率 默认传0
     */
    public int videoBitrate = 0;

    /**
     * 视频帧率 默认传0
     */
    public int videoFps = 0;


    /**
     * 机构ID UUID
     */
    public String institutionId = "";

    /**
     * 班级ID UUID
     */
    public String classId = "";

    /**
     * 对应SCO的liveId
     */
    public String axgLessonId = "";

    /**
     * 头像
     */
    public String avatar = "";

    /**
     * 头像边框
     */
    public String headFrame = "";

    /**
     * 业务用户标识
     */
    public String businessUserId = "";


    /**
     * Prints only part of the state: platform, playbackProgressType, courseStartTime, the three
     * video fields, axgLessonId, avatar, headFrame and businessUserId are left out.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an unset userId prints as userId='null'.
        return "GslRoomLoginParam{" +
               "appId=" + appId +
               ", roomId=" + roomId +
               ", userId='" + userId + '\'' +
               ", sign='" + sign + '\'' +
               ", userGroup='" + userGroup + '\'' +
               ", groupId='" + groupId + '\'' +
               ", subGroupId='" + subGroupId + '\'' +
               ", type=" + type +
               ", expire=" + expire +
               ", tokenExpire=" + tokenExpire +
               ", userName='" + userName + '\'' +
               ", requestId='" + requestId + '\'' +
               ", random='" + random + '\'' +
               ", passportToken='" + passportToken + '\'' +
               ", passportUserId='" + passportUserId + '\'' +
               ", institutionId='" + institutionId + '\'' +
               ", classId='" + classId + '\'' +
               '}';
    }
}
