package com.brararel.base;

import android.text.TextUtils;

import com.brararel.bean.CommonStaticDataBean;
import com.brararel.bean.JurisdictionMap;
import com.brararel.bean.UserInfo;
import com.solvadex.base.GSBaseConstants;

/**
 * 业务常量：登录用户、token、设备与渠道信息（继承基础库常量 deviceInfoBean、userId、isDebug 等）
 */
public class STBaseConstants extends GSBaseConstants {

    /** 当前学生（业务）用户 id */
    public static String businessUserId = "";
    public static String userName = "";
    public static UserInfo userInfo;
    public static String Token = "";
    public static String gsId = "";
    public static boolean isCollectLog;
    public static boolean isXkhMarketOS;
    public static boolean ISROM;
    public static boolean isKickOut;
    public static JurisdictionMap vipStatus = new JurisdictionMap();
    public static String applicationId = "";
    public static String appId = "";
    public static String appKey;
    public static String secertKey;
    public static String publistDate = "";
    public static String apiVersion = "";
    /** -1 未判断，1 平板，0 手机 */
    public static int isPad = -1;
    public static CommonStaticDataBean commonStaticData;
    public static int isBeixiao;
    public static int changedPasswordCode;
    public static EnterChannelType channelType = EnterChannelType.DEFAULT;

    public static String getUserName() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getTruthName()) ? userInfo.getTruthName() : userName;
    }

    public static boolean hasLogin() {
        return !TextUtils.isEmpty(Token) && !TextUtils.isEmpty(businessUserId);
    }
}
