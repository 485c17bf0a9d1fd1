/*
 * Contract for a live-streaming manager that takes an Android Context in init, accepts event and
 * message handlers, exposes the main and parent join parameters, and hands out a main engine plus
 * sub-engines. Sub-engine resources are reloaded or applied asynchronously through callbacks
 * nested in GslLiveManager. Apply and cancel-apply messages report a boolean result, and a
 * platform change can be bounded by a timeout in seconds. destroy is meant for lifecycle code, not
 * for the business layer.
 */
package com.callerex.gsl.manager.live;

import android.content.Context;

import com.callerex.gsl.manager.live.entity.GslStreamState;
import com.callerex.gsl.service.live.entity.GslLiveJoinParam;
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine;

public interface IGslLiveManager {
    void init(Context context);

    void registerLiveEventHandler(IGslLiveEventHandler handler);

    void registerMessageHandler(IGsLiveMessageHandler handler);
    /**
     * 获取直播加入信息
     *
     * @return 直播加入的信息
     */
    GslLiveJoinParam getJoinParam();

    GslLiveJoinParam getParentJoinParam();

    IGslLiveEngine getLiveEngine();

    /**
     * Looks up a sub-engine by the given join parameters; the overloads below select one by an int
     * tag or take no argument.
     */
    IGslLiveEngine getLiveSubEngine(GslLiveJoinParam joinParam);

    IGslLiveEngine getLiveSubEngine(int tag);

    IGslLiveEngine getLiveSubEngine();

    GslLiveJoinParam getJoinSubParam();

    /**
     * Both resource methods report through GslLiveManager.SubLiveResourceCallback, so any
     * implementation depends on that class's nested types.
     */
    void reloadSubLiveResources(int resolution, String resourceKey,String fileUrl, GslLiveManager.SubLiveResourceCallback subLiveResourceCallback);

    void applySubLiveResources(GslLiveResourcesBean resourcesBean, GslLiveManager.SubLiveResourceCallback callback);

    void releaseLiveSubEngine();

    void releaseLiveSubEngine(int resolution);

    /**
     * 获取当前直播流的状态
     *
     * @return 直播流状态
     */
    GslStreamState getStreamState();

    /**
     * 设置切换平台的等待超时时长
     *
     * @param second   超时时长，单位秒
     * @param callback 超时回调函数
     */
    void setChangePlatformTimeout(int second, TimeoutCallback callback);

    /**
     * 获取临时加入房间信息
     *
     * @param uuid                 标识
     * @param sign                 签名
     * @param getJoinParamListener 获取加入房间信息回调
     */
    void getTempJoinParam(String uuid, String sign, GslLiveManager.GetJoinParamListener getJoinParamListener);

    /**
     * 发送申请信息
     *
     * @param requestCallBack 申请回调
     */
    void sendApplyMessage(RequestCallBack requestCallBack);

    /**
     * 发送取消申请信息
     *
     * @param requestCallBack 申请取消回调
     */
    void sendCancelApplyMessage(RequestCallBack requestCallBack);

    /**
     * 生命周期主动调取，业务层不应调取
     */
    void destroy();

    /**
     * These are single-method callbacks, so callers can pass lambdas; onRequest gets a boolean
     * outcome for both apply and cancel-apply messages.
     */
    interface RequestCallBack {
        void onRequest(boolean result);
    }

    interface TimeoutCallback {
        void onTimeout();
    }
}
