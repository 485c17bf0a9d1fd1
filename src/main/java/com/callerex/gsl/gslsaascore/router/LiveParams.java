/*
 * Serializable holder of the parameters for joining a live room and for playback; every String
 * field starts as an empty string instead of null, and the numeric and boolean fields start at
 * zero or false, so a fresh instance can be read without null checks.
 */
package com.callerex.gsl.gslsaascore.router;

import java.io.Serializable;

public class LiveParams implements Serializable {
    public String appId = "";
    public String roomId = "";
    public String requestId = "";
    public String userGroup = "";
    public String groupId = "";
    public String subGroupId = "";
    public String axgLessonId = "";
    public String platform = ""; // 直播平台
    public String userId = "";
    public String businessUserId = "";
    public String role = "";
    public String avatar = "";
    public String headFrame = "";
    public String tokenExpire = ""; // gsl 需要b端提供的token过期时间
    public String random = "";
    public String sign = "";
    /**
     * Unlike tokenExpire, which is a String, this expiry is a raw long that reads 0 until it is
     * set.
     */
    public long expire; // gsl 需要b端提供的accesstoken过期时间
    public String liveId = "";
    public String token = "";
    public String userName = "";
    public String liveTitle = "";
    public int videoResolution = 0; // 直播清晰度，0标清，1高清，2超清，3蓝光，4原画。
    public int videoBitrate = 0; // 推流码率。
    public int videoFps = 0; // 推流帧率。
    /**
     * It has no initializer, so it defaults to 0, which is neither of the two values listed.
     */
    public int status; // 直播开始标记 1 可立即开播，2 正在上别的课程，课程将在15分钟后开始
    public String institutionId = "";
    public String classId = "";
    public String playbackUrl = ""; //直接传入playbackURL则不会走换取playbackURL逻辑
    public boolean isUseLocalResource = false; //回放类型：是否使用本地资源，默认否
    public String passportToken = ""; //直播service使用，业务需透传进来
    public String passportUserId = "";  //直播service使用，业务需透传进来
    public int playbackProgressType = 0; //回放流信息提取类型 0：不适用 1：WebSocket 2：轮训
    public long courseStartTime = 0; //开播时间，用做回放服务器端打点
}
