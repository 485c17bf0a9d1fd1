/*
 * Holds one mutable record of room, user, stream and playback settings in public fields that
 * callers read and write directly. The copy constructor builds a new record from an existing one,
 * and userIdWithNumber returns the second underscore-separated part of userId.
 */
package com.callerex.gsl.common.config;

import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.manager.live.entity.GslStreamState;
import com.callerex.gsl.manager.room.entity.GslUser;

import java.util.HashMap;
import java.util.Map;

public class GslGlobalInfo {
    // 通用参数
    public int appId;
    public int roomId;
    public int parentRoomId;
    public String userId = "";
    public String mainStreamUrl;
    public String teaUserId;
    public String userName = "";
    public String avatar = "";
    public String headFrame = "";
    public String businessUserId = "";
    /**
     * Starts as the student role code until a caller sets another.
     */
    public int userRole = GslRole.STUDENT.getCode();
    public String groupId;
    public long userSid;
    public String subGroupId;
    public String userGroup;
    public String token;

    // 附加参数
    public Map<String, GslUser> userList = new HashMap<>();
    public boolean userMute;
    public boolean roomMute;
    public boolean parentRoomMute;
    public GslStreamState gslStreamState = new GslStreamState();
    public String requestId;
    public String passportToken;
    public String passportUserId;

    public int playbackProgressType = 0;
    public long courseStartTime = 0;

    public int videoResolution = 0;
    public int videoBitrate = 0;
    public int videoFps = 0;

    public String institutionId = "";
    public String classId = "";
    public String axgLessonId = "";

    public GslGlobalInfo() {

    }

    /**
     * Copies field by field, and a null argument throws NullPointerException at the first read.
     * userList and gslStreamState are assigned by reference, so both records share one map and one
     * stream state object. Fields not assigned here, such as avatar, headFrame, businessUserId,
     * the video fields and institutionId, keep their declared defaults in the copy.
     */
    public GslGlobalInfo(GslGlobalInfo info) {
        this.appId = info.appId;
        this.roomId = info.roomId;
        this.parentRoomId = info.parentRoomId;
        this.userId = info.userId;
        this.mainStreamUrl = info.mainStreamUrl;
        this.teaUserId = info.teaUserId;
        this.userName = info.userName;
        this.userRole = info.userRole;
        this.groupId = info.groupId;
        this.userSid = info.userSid;
        this.subGroupId = info.subGroupId;
        this.userGroup = info.userGroup;
        this.token = info.token;
        this.userList = info.userList;
        this.userMute = info.userMute;
        this.roomMute = info.roomMute;
        this.parentRoomMute = info.parentRoomMute;
        this.gslStreamState = info.gslStreamState;
        this.requestId = info.requestId;
        this.passportToken = info.passportToken;
        this.passportUserId = info.passportUserId;
        this.playbackProgressType = info.playbackProgressType;
        this.courseStartTime = info.courseStartTime;
    }

    /**
     * Returns the second part of userId split on underscores, or userId itself when there is none.
     * For example, "stu_1024" gives "1024" and "a_b_c" gives "b", while "1024" stays "1024" and
     * "abc_" gives "abc" because split drops trailing empty parts. A null userId throws inside the
     * try, and the catch returns null.
     */
    public String userIdWithNumber() {
        try {
            String[] arrStr = this.userId.split("_");
            if (arrStr.length > 1) {
                return arrStr[1];
            }
        } catch (Exception e) {
            return this.userId;
        }
        return this.userId;
    }
}
