package com.soldador.routerservice.common.bi;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.soldador.routerservice.common.bi.callback.AxxCommonAnalysisDataTrackCallBack;
import com.soldador.routerservice.common.bi.callback.AxxCommonPhoneNumCallBack;
import com.soldador.routerservice.common.bi.callback.AxxCommonProjectNameCallBack;
import com.soldador.routerservice.common.bi.callback.AxxCommonUserIdCallBack;

import java.util.Map;

/**
 * BI 埋点服务（路由服务 /routerservice/biLogService）
 */
public interface IAxxBiLogService extends IProvider {

    void build(Application application, String appVersion, boolean isDebug, boolean openHookBi, String deviceId,
               String accessKeyId, String secretKeyId, AxxCommonProjectNameCallBack projectName,
               AxxCommonAnalysisDataTrackCallBack analysisDataTrack, AxxCommonUserIdCallBack userId,
               AxxCommonPhoneNumCallBack phoneNum);

    void initLog();

    void collectLog(Map<String, String> params);

    void collectLog(String pd, Map<String, String> params);

    void collectClickLog(Map<String, String> params);

    void collectClickLog(String pd, Map<String, String> params);

    void collectClickLog(String pad, String clickKey, String value);

    void collectClickLogV2(String pd, String pad, String clickKey, String value);

    void collectClickLog(String type, String pad, String clickKey, String value);

    void collectClickLogV2(String pd, String type, String pad, String clickKey, String value);

    void collectPageLog(String pad, String rPad);

    void collectPageLogV2(String pd, String pad, String rPad);

    void collectPageLog(String pad, String rPad, Map<String, String> extParam);

    void collectPageLogV2(String pd, String pad, String rPad, Map<String, String> extParam);

    void collectPageRemainTime(String pad, long time);

    void collectPageRemainTimeV2(String pd, String pad, long time);

    void collectPageRemainTime(String pad, long time, Map<String, Object> extParam);

    void collectPageRemainTimeV2(String pd, String pad, long time, Map<String, Object> extParam);

    void collectPerformanceLog(String type, String url, String value);

    void collectPerformanceLog(String type, String pad, Map<String, String> extParam);

    void collectPerformanceLogV2(String pd, String type, String pad, Map<String, String> extParam);

    void collectPerformanceLog(String type, String url, String code, String value);

    void collectPerformanceLogV2(String pd, String type, String url, String code, String value);

    void clearLogs();

    String getPreviousRefer();

    void setCurrRefer(String currRefer);

    String getCurrRefer();
}
