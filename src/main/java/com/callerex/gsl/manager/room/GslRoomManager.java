/*
 * Keeps the state of one live-classroom room and exposes it through a lazily created shared
 * instance. Login copies the login parameters into the shared global info object, then starts
 * parallel network fetches for group, room (followed by room config), user list and scene data.
 * onInitialized is reported once all four ready flags are true, whatever order the fetches finish
 * in. Signal handlers registered by init turn pushed JSON messages into updates of the user list,
 * room states, scene version, assistant scenes and sub-group, then call the single registered
 * event handler. Assistant-scene entries expire after 20 seconds through a background thread, and
 * destroy unregisters every handler and resets the per-login fields.
 */
package com.callerex.gsl.manager.room;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.callerex.gsl.api.API;
import com.callerex.gsl.common.GslCallback;
import com.callerex.gsl.common.GslCommon;
import com.callerex.gsl.common.GslException;
import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.common.config.GslGlobalConfigurator;
import com.callerex.gsl.common.config.GslGlobalInfo;
import com.callerex.gsl.common.express.GslBuriedPointExpress;
import com.callerex.gsl.common.express.alilog.AliLogReport;
import com.callerex.gsl.common.util.GslSDKLog;
import com.callerex.gsl.common.utils.GslCommonUtils;
import com.callerex.gsl.common.utils.GsonKt;
import com.callerex.gsl.manager.live.ApplyResultBean;
import com.callerex.gsl.manager.live.GSLHelper;
import com.callerex.gsl.manager.live.GslLiveAPI;
import com.callerex.gsl.manager.live.IGslServerTimeCallback;
import com.callerex.gsl.manager.live.entity.GslStreamState;
import com.callerex.gsl.manager.room.beans.CwStu;
import com.callerex.gsl.manager.room.beans.GslAllUserBean;
import com.callerex.gsl.manager.room.beans.GslAssSceneBean;
import com.callerex.gsl.manager.room.beans.GslGroupInfoBean;
import com.callerex.gsl.manager.room.beans.GslLoginBean;
import com.callerex.gsl.manager.room.beans.GslLogoutBean;
import com.callerex.gsl.manager.room.beans.GslRoomConfigBean;
import com.callerex.gsl.manager.room.beans.GslRoomInfoBean;
import com.callerex.gsl.manager.room.beans.GslSceneBaseBean;
import com.callerex.gsl.manager.room.beans.GslUserInfoBean;
import com.callerex.gsl.manager.room.constant.GslRoomModeType;
import com.callerex.gsl.manager.room.constant.GslRoomState;
import com.callerex.gsl.manager.room.constant.GslRoomStreamType;
import com.callerex.gsl.manager.room.constant.GslUserState;
import com.callerex.gsl.manager.room.entity.GslRoomInfo;
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam;
import com.callerex.gsl.manager.room.entity.GslUser;
import com.callerex.gsl.manager.room.event.SubGroupChangeEvent;
import com.callerex.gsl.manager.signal.GslSignalMessage;
import com.callerex.gsl.manager.signal.IGslSignalManager;
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler;
import com.callerex.gsl.utils.PermissionTest;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

public class GslRoomManager implements IGslRoomManager {

    /**
     * Module tag passed as the first argument to every buried-point post made here, so all events
     * from this class are grouped under one name.
     */
    public static final String MOD="roomMgr";
    /**
     * The single listener for room events; a new registration replaces the old one. Every callback
     * site checks it for null, so events that arrive before registration or after destroy are
     * dropped, although the cached state they carry is still updated.
     */
    private IGslRoomEventHandler mGslRoomEventHandler;
    /**
     * Set from the room info fetch and from state-change signals whose roomId matches the global
     * roomId; destroy resets it to the unknown state.
     */
    private GslRoomState currentRoomState=GslRoomState.ROOM_STATE_UNKONW;
    /**
     * Parent-room counterpart of currentRoomState, set from the parent part of the room info fetch
     * and from state-change signals whose roomId matches the global parentRoomId.
     */
    private GslRoomState currentParentRoomState=GslRoomState.ROOM_STATE_UNKONW;
    /**
     * Built only when the group fetch returns a group; getGroupInfo returns null until then and
     * again after destroy.
     */
    private IGslGroupInfo groupInfo;
    /**
     * Built from the sub-group part of the group fetch; the sub-group change signal later rewrites
     * its group id in place, which relies on it being a GslGroupInfoImpl.
     */
    private IGslGroupInfo subGroupInfo;
    /**
     * Last scene from the scene fetch; scene-change signals do not overwrite it and only pass it
     * along with the new message JSON.
     */
    private String currentScene;
    private String lastVideoScene;
    /**
     * Starts at -1 so the first scene-change signal with any version of 0 or more is accepted;
     * destroy puts it back to -1.
     */
    private int sceneVersion=-1;
    /**
     * Each of these four flags marks one finished login fetch, and initCallback fires only when
     * all four are true. isRoomInfoNetReady is set only after the room config fetch succeeds, not
     * after room info alone.
     */
    private boolean isGroupNetReady;
    public boolean isRoomInfoNetReady;
    private boolean isSceneNetReady;
    private boolean isUserinfoNetReady;
    /**
     * Page size for the single user-list request; the request asks for page 1 only, so at most
     * this many users are loaded at login.
     */
    private static final int MAX_USER = 1200;
    /**
     * Server time minus local time in milliseconds; it stays 0 if the server-time request fails or
     * returns 0.
     */
    private long localRemoteTimeOffset = 0;
    /**
     * Assistant scenes keyed by the sending user id. Signal threads insert while the check thread
     * iterates and removes, hence the concurrent map; steps that must see a consistent size also
     * synchronize on this map.
     */
    private Map<String, GslAssSceneBean> sceneMap = new ConcurrentHashMap<>();
    @Override
    public void registerRoomEventHandler(IGslRoomEventHandler handler) {
        mGslRoomEventHandler=handler;
    }


    /**
     * Maps each registered signal biz code to its handler so destroy can unregister exactly what
     * was registered; the ten XSS codes all point to one shared handler instance.
     */
    private Map<Integer, IGslSignalMessageHandler> signalHandlerList = new HashMap<>();
    @Override
    public void init(){
        // Starts from an empty registry, then registers the handlers; the buried-point post
        // records that init ran.
        GslSDKLog.d("房间开始初始化");
        signalHandlerList = new HashMap<>();
        registerEvent();
        GslBuriedPointExpress.INSTANCE.post(MOD,"init");
    }

    /**
     * Holder idiom: the JVM initializes the nested class on the first getInstance call, so the
     * instance is created lazily and only once.
     */
    private static class InstanceHolder {
        private static GslRoomManager INSTANCE=new GslRoomManager();
    }

    /**
     * A HandlerThread that starts itself in the constructor, so getLooper returns a running looper
     * and the Handler can be bound to this thread at once.
     */
    private static class AssSceneCheckThread extends HandlerThread {

        private Handler handler;

        public AssSceneCheckThread(String tag) {
            super(tag);
            start();
            handler = new Handler(getLooper());
        }

        /**
         * Once release has set the handler to null, posts are silently dropped instead of failing.
         */
        public void postDelayed(Runnable runnable, long delay) {
            if (handler != null) {
                handler.postDelayed(runnable, delay);
            }
        }

        /**
         * Pending callbacks are removed before the looper quits so a scheduled scene check cannot
         * run afterwards. A quit thread cannot be restarted, so callers drop the reference and
         * create a new instance when needed.
         */
        public void release() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            handler = null;
            quit();
        }
    }

    private AssSceneCheckThread handlerThread;
    /**
     * Runs on the check thread every 20 seconds while assistant scenes exist. Entries at least
     * 20,000 ms old are removed; for an entry stamped at T, a run at T+19,999 keeps it and a run
     * at T+20,000 removes it.
     */
    private Runnable sceneLoopCheck = new Runnable() {
        @Override
        public void run() {
            // The size before and after the removal pass is the only signal used to decide whether
            // anything expired and listeners must be told.
            int before = sceneMap.size();
            Iterator<Map.Entry<String, GslAssSceneBean>> setIt = sceneMap.entrySet().iterator();
            while (setIt.hasNext()) {
                Map.Entry<String, GslAssSceneBean> next = setIt.next();
                GslAssSceneBean value = next.getValue();
                if (System.currentTimeMillis() - value.getTimestamp() >= 20 * 1000) {
                    setIt.remove();
                }
            }
            int size = sceneMap.size();
            // Nothing expired, so the check is simply rescheduled without notifying. When
            // something did expire but no event handler is registered, the else branch does
            // nothing and no further check is scheduled.
            if (before == size) {
                if (handlerThread != null)
                    handlerThread.postDelayed(this, 20 * 1000);
            } else {
                if (mGslRoomEventHandler != null) {
                    // Synchronized with the insertion in the assistant-scene handler, so the empty
                    // check and the thread release cannot interleave with a new scene being added
                    // and a new thread being started.
                    synchronized (sceneMap) {
                        // With no scenes left, the thread is released and listeners receive an
                        // empty bean, the same value findSelfByCw returns when no scene includes
                        // this user.
                        if (sceneMap.isEmpty()) {
                            if (handlerThread != null) {
                                handlerThread.release();
                                handlerThread = null;
                            }
                            mGslRoomEventHandler.onRoomZhujiaoSceneChanged(new GslAssSceneBean());
                        } else {
                            // Some scenes remain, so the scene that lists this user is recomputed,
                            // because the expired one may have been it, and the next check is
                            // scheduled.
                            GslAssSceneBean value = findSelfByCw();
                            mGslRoomEventHandler.onRoomZhujiaoSceneChanged(value);
                            if (handlerThread != null)
                                handlerThread.postDelayed(this, 20 * 1000);
                        }
                    }
                }
            }
        }
    };

    /**
     * 查找包含自己的助教场景，找不到时返回空场景
     */
    private GslAssSceneBean findSelfByCw() {
        // Scans every stored scene. The break leaves only the inner student loop, so if several
        // scenes list this user, the last one reached in the map's unspecified iteration order is
        // returned.
        GslAssSceneBean assSceneBean = null;
        for (String key : sceneMap.keySet()) {
            GslAssSceneBean teacherScene = sceneMap.get(key);
            if (teacherScene == null) {
                continue;
            }
            if (teacherScene.getCw() != null) {
                ArrayList<CwStu> students = teacherScene.getCw();
                for (int i = 0; i < students.size(); i++) {
                    CwStu studentInfo = students.get(i);
                    //自己
                    if (studentInfo.getId().equals(GslGlobalConfigurator.getInstance().getGlobalInfo().userId)) {
                        assSceneBean = teacherScene;
                        break;
                    }
                }
            }

        }
        // Never returns null: an empty bean is the no-scene answer, so callers can pass the result
        // straight to the event handler.
        if (assSceneBean == null) {
            assSceneBean = new GslAssSceneBean();
        }
        return assSceneBean;
    }

    /**
     * Each handler below is registered with the signal manager and also recorded in
     * signalHandlerList under the same code; destroy relies on that pairing to undo every
     * registration.
     */
    private void registerEvent() {

        //notification 用户上线  2010101
        GslSignalCommonMessageHandler signalCommonMessageHandler = new GslSignalCommonMessageHandler(){
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                if (message.getBody() == null) {
                    return;
                }
                // The body is cast straight to String, so this handler assumes the signal layer
                // delivers the body as raw JSON text.
                String json = (String) message.getBody();
                if (TextUtils.isEmpty(json)) return;
                try {
                    JSONObject object = new JSONObject(json);
                    GslUser user = new GslUser();
                    user.groupId=object.optString("groupId");
                    user.subGroupId=object.optString("subGroupId");
                    // Only the value 1 means muted; 0, a missing key and any other number all give
                    // false.
                    user.mute=object.optInt("mute") == 1;
                    user.role=GslRole.Companion.parse(object.optInt("role"));
                    user.state=GslUserState.Companion.parse(object.optInt("status"));
                    user.userName=object.optString("userName");
                    user.userId=object.optString("userId");
                    //更新用户列表
                    GslGlobalConfigurator.getInstance().getGlobalInfo().userList.put(user.userId,user);

                    if (mGslRoomEventHandler != null) {
                        mGslRoomEventHandler.onUserLogin(user);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.USER_LOGIN,signalCommonMessageHandler);
        signalHandlerList.put(GslRoomSignalMessageType.USER_LOGIN,signalCommonMessageHandler);

        // groupId is written during login by initGlobal and later by findSelfGroup. The sub-group
        // handler is therefore registered only when init runs after a group id is already known,
        // and is not added if the id appears later.
        if(GslGlobalConfigurator.getInstance().getGlobalInfo().groupId != null){
            registerSignalMessageSubGroupChange();
        }

        //notification 用户下线  2010102
        GslSignalCommonMessageHandler logoutMessageHandler = new GslSignalCommonMessageHandler(){
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                if (message.getBody() == null) {
                    return;
                }
                String json = (String) message.getBody();
                if (TextUtils.isEmpty(json)) return;
                try {
                    JSONObject object = new JSONObject(json);
                    GslUser user = new GslUser();
                    user.groupId=object.optString("groupId");
                    user.subGroupId=object.optString("subGroupId");
                    user.mute=object.optInt("mute") == 1;
                    user.role=GslRole.Companion.parse(object.optInt("role"));
                    user.state=GslUserState.Companion.parse(object.optInt("status"));
                    user.userName=object.optString("userName");
                    user.userId=object.optString("userId");
                    //更新用户列表
                    GslGlobalConfigurator.getInstance().getGlobalInfo().userList.put(user.userId,user);
                    if (mGslRoomEventHandler != null) {
                        mGslRoomEventHandler.onUserLogout(user);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.USER_LOGOUT,logoutMessageHandler);
        signalHandlerList.put(GslRoomSignalMessageType.USER_LOGOUT,logoutMessageHandler);


        //房间或父房间状态变化 2010201
        GslSignalCommonMessageHandler statusHandler = new GslSignalCommonMessageHandler(){
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                if (message.getBody() == null) {
                    return;
                }
                String json = (String) message.getBody();
                if (TextUtils.isEmpty(json)) return;
                try {
                    JSONObject object = new JSONObject(json);
                    int status = object.optInt("status");
                    int roomId = object.optInt("roomId");
                    if(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId==roomId){
                        // The cached state is updated even with no handler registered, so
                        // getRoomState stays current. The buried point and the callback are posted
                        // only when a handler exists.
                        currentRoomState=GslRoomState.Companion.parse(status);
                        if(mGslRoomEventHandler!=null) {
                            GslBuriedPointExpress.INSTANCE.post(MOD,"onRoomStateChanged", new Pair<>("curState",status));
                            mGslRoomEventHandler.onRoomStateChanged(GslRoomState.Companion.parse(status));
                        }
                    }
                    else  if(GslGlobalConfigurator.getInstance().getGlobalInfo().parentRoomId==roomId){
                        currentParentRoomState=GslRoomState.Companion.parse(status);
                        if(mGslRoomEventHandler!=null) {
                            GslBuriedPointExpress.INSTANCE.post(MOD,"onParentRoomStateChanged", new Pair<>("curState",status));
                            mGslRoomEventHandler.onParentRoomStateChanged(GslRoomState.Companion.parse(status));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.STATE_CHANGE,statusHandler);
        signalHandlerList.put(GslRoomSignalMessageType.STATE_CHANGE,statusHandler);

        // 场景变化，只处理更高的版本号
        GslSignalCommonMessageHandler versonHandler = new GslSignalCommonMessageHandler(){
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                if (message.getBody() == null) {
                    return;
                }
                String messageJson = (String) message.getBody();
                if (TextUtils.isEmpty(messageJson)) return;
                try {
                    JSONObject object = new JSONObject(messageJson);
                    int v = object.optInt("v");
                    if (v != sceneVersion) {
                        if (sceneVersion < v) {
                            sceneVersion = v;
                            if (mGslRoomEventHandler != null) {
                                // The new scene JSON goes out as the second argument, while
                                // currentScene is still the value from the login scene fetch.
                                mGslRoomEventHandler.onRoomSceneChanged(currentScene,messageJson);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.SCENE_CHANGE,versonHandler);
        signalHandlerList.put(GslRoomSignalMessageType.SCENE_CHANGE,versonHandler);

        // Tracks assistant scenes per sender. A sender's first scene is accepted when its version
        // is above -1, and each later one only when its version is higher than the stored one for
        // that sender.
        GslSignalCommonMessageHandler scenehandler = new GslSignalCommonMessageHandler(){
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                if (message.getBody() == null) {
                    return;
                }
                String messageJson = (String) message.getBody();
                if (TextUtils.isEmpty(messageJson)) return;
                try {
                    // Any parse error, or a null bean reaching getV, is caught by the broad catch
                    // below, so malformed scene messages are dropped.
                    GslAssSceneBean bean = GsonUtils.fromJson(messageJson, GslAssSceneBean.class);
                    int version = bean.getV();
                    GslAssSceneBean origin = sceneMap.get(message.getSendUserId());
                    if (version > (origin != null ? origin.getV() : -1)) {
                        // The sender id is stamped onto the bean so listeners can tell which
                        // sender the scene belongs to.
                        bean.setTeaId(message.getSendUserId());
                        // Put, notification and thread start form one step under the map lock,
                        // matching the lock in the expiry check that may release the thread when
                        // the map empties.
                        synchronized (sceneMap) {
                            sceneMap.put(message.getSendUserId(), bean);
                            if (mGslRoomEventHandler != null) {
                                mGslRoomEventHandler.onRoomZhujiaoSceneChanged(findSelfByCw());
                            }
                            //启动过期场景的定时检查
                            if (handlerThread == null) {
                                // At most one check thread exists at a time. It is created for the
                                // first scene after the map was empty and runs its first expiry
                                // pass 20 seconds later.
                                handlerThread = new AssSceneCheckThread("AssSceneCheckThread");
                                handlerThread.postDelayed(sceneLoopCheck, 20 * 1000);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.ZHUJIAO_SCENE_CHANGE,scenehandler);
        signalHandlerList.put(GslRoomSignalMessageType.ZHUJIAO_SCENE_CHANGE,scenehandler);

        //收到 LONG_ASK 后原样回复
        GslSignalCommonMessageHandler longAskHandler = new GslSignalCommonMessageHandler(){
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                GslSDKLog.e("收到 LONG_ASK 信令");
                // The reply uses the LONG_ANSWER type and carries the received body unchanged,
                // including a null body. No send callback is given, so the outcome of the reply is
                // not observed.
                GslSignalMessage signalMessage = new GslSignalMessage<>(GslRoomSignalMessageType.LONG_ANSWER);
                String mess = (String)message.getBody();
                signalMessage.setBody(mess);
                IGslSignalManager.Companion.sendMessage(signalMessage,null);
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.LONG_ASK,longAskHandler);
        signalHandlerList.put(GslRoomSignalMessageType.LONG_ASK,longAskHandler);

        //老师换教室
        GslSignalCommonMessageHandler switchRoomHandler = new GslSignalCommonMessageHandler(){
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                if (message.getBody() == null) {
                    return;
                }
                String messageJson = (String) message.getBody();
                if (TextUtils.isEmpty(messageJson)) return;
                try {
                    JSONObject object = new JSONObject(messageJson);
                    String action = object.optString("action");
                    if(!action.isEmpty() && "switchRoom".equals(action)){
                        if(mGslRoomEventHandler!=null){
                            mGslRoomEventHandler.onTeacherSwitchRoom();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.TEACHER_SWITCH_ROOM,switchRoomHandler);
        signalHandlerList.put(GslRoomSignalMessageType.TEACHER_SWITCH_ROOM,switchRoomHandler);

        // 老师课中切换
        GslSignalCommonMessageHandler segmentHandler = new GslSignalCommonMessageHandler(){
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                if (message.getBody() == null) {
                    return;
                }
                String messageJson = (String) message.getBody();
                if (TextUtils.isEmpty(messageJson)) return;
                try {
                    JSONObject object = new JSONObject(messageJson);
                    int segmentStatus = object.optInt("segmentStatus");
                    if(segmentStatus == 21){
                        if(mGslRoomEventHandler!=null){
                            mGslRoomEventHandler.onTeacherSwitchClassMiddle();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.TEACHER_SWITCH_CLASS_MIDDLE,segmentHandler);
        signalHandlerList.put(GslRoomSignalMessageType.TEACHER_SWITCH_CLASS_MIDDLE,segmentHandler);

        // MsPlus 消息通道
        GslSignalCommonMessageHandler msPlusHandler = new GslSignalCommonMessageHandler(){
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                if (message.getBody() == null) {
                    return;
                }
                String messageJson = (String) message.getBody();
                if (TextUtils.isEmpty(messageJson)) return;
                try {
                    if(mGslRoomEventHandler != null){
                        mGslRoomEventHandler.onMsPlusEvent(messageJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.MS_PLUS_EVENT_TYPE,msPlusHandler);
        signalHandlerList.put(GslRoomSignalMessageType.MS_PLUS_EVENT_TYPE,msPlusHandler);

        // Xss 信令，按原始消息前缀的业务码分发
        GslSignalCommonMessageHandler xssHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                if (message.getBody() == null) {
                    return;
                }
                String json = (String) message.getBody();
                if (TextUtils.isEmpty(json)) return;
                try {
                    String originalMessage = message.getOriginalMessage();
                    int index = originalMessage.indexOf("|");
                    if (index == -1) {
                        return;
                    }
                    int signalBizCode = Integer.parseInt(originalMessage.substring(0, index));
                    switch (signalBizCode) {
                        case GslRoomSignalMessageType.XSS_START_EVENT_TYPE:
                            // For the paired XSS events below, the int argument is 1 for start,
                            // resume, group start, screenshot start and report start, and 0 for
                            // their stop or pause counterparts.
                            if (mGslRoomEventHandler != null)
                                mGslRoomEventHandler.onXssStartEvent(json);
                            break;
                        case GslRoomSignalMessageType.XSS_STOP_EVENT_TYPE:
                            if (mGslRoomEventHandler != null)
                                mGslRoomEventHandler.onXssStopEvent(json);
                            break;
                        case GslRoomSignalMessageType.XSS_PAUSE_EVENT_TYPE:
                            if (mGslRoomEventHandler != null)
                                mGslRoomEventHandler.onXssStateChangeEvent(0, json);
                            break;
                        case GslRoomSignalMessageType.XSS_RESUME_EVENT_TYPE:
                            if (mGslRoomEventHandler != null)
                                mGslRoomEventHandler.onXssStateChangeEvent(1, json);
                            break;
                        case GslRoomSignalMessageType.XSS_SPLIT_GROUP_START_TYPE:
                            if (mGslRoomEventHandler != null)
                                mGslRoomEventHandler.onXssGroupChangeEvent(1, json);
                            break;
                        case GslRoomSignalMessageType.XSS_SPLIT_GROUP_STOP_TYPE:
                            if (mGslRoomEventHandler != null)
                                mGslRoomEventHandler.onXssGroupChangeEvent(0, json);
                            break;
                        case GslRoomSignalMessageType.XSS_START_UPLOAD_SCREEN_PHOTO:
                            if (mGslRoomEventHandler != null)
                                mGslRoomEventHandler.onXssUploadScreenshotStatusEvent(1, json);
                            break;
                        case GslRoomSignalMessageType.XSS_STOP_UPLOAD_SCREEN_PHOTO:
                            if (mGslRoomEventHandler != null)
                                mGslRoomEventHandler.onXssUploadScreenshotStatusEvent(0, json);
                            break;
                        case GslRoomSignalMessageType.XSS_STAR_PUSH_STUDY_REPORT:
                            if (mGslRoomEventHandler != null)
                                mGslRoomEventHandler.onXssPushStudyReportStatusEvent(1, json);
                            break;
                        case GslRoomSignalMessageType.XSS_STOP_PUSH_STUDY_REPORT:
                            if (mGslRoomEventHandler != null)
                                mGslRoomEventHandler.onXssPushStudyReportStatusEvent(0, json);
                            break;
                        // Codes outside the ten registered ones are ignored.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // One handler instance is registered under ten codes, and each code is recorded separately
        // so destroy unregisters all ten.
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.XSS_START_EVENT_TYPE, xssHandler);
        signalHandlerList.put(GslRoomSignalMessageType.XSS_START_EVENT_TYPE,xssHandler);
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.XSS_STOP_EVENT_TYPE, xssHandler);
        signalHandlerList.put(GslRoomSignalMessageType.XSS_STOP_EVENT_TYPE,xssHandler);
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.XSS_PAUSE_EVENT_TYPE, xssHandler);
        signalHandlerList.put(GslRoomSignalMessageType.XSS_PAUSE_EVENT_TYPE,xssHandler);
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.XSS_RESUME_EVENT_TYPE, xssHandler);
        signalHandlerList.put(GslRoomSignalMessageType.XSS_RESUME_EVENT_TYPE,xssHandler);
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.XSS_SPLIT_GROUP_START_TYPE, xssHandler);
        signalHandlerList.put(GslRoomSignalMessageType.XSS_SPLIT_GROUP_START_TYPE,xssHandler);
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.XSS_SPLIT_GROUP_STOP_TYPE, xssHandler);
        signalHandlerList.put(GslRoomSignalMessageType.XSS_SPLIT_GROUP_STOP_TYPE,xssHandler);
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.XSS_START_UPLOAD_SCREEN_PHOTO, xssHandler);
        signalHandlerList.put(GslRoomSignalMessageType.XSS_START_UPLOAD_SCREEN_PHOTO,xssHandler);
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.XSS_STOP_UPLOAD_SCREEN_PHOTO, xssHandler);
        signalHandlerList.put(GslRoomSignalMessageType.XSS_STOP_UPLOAD_SCREEN_PHOTO,xssHandler);
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.XSS_STAR_PUSH_STUDY_REPORT, xssHandler);
        signalHandlerList.put(GslRoomSignalMessageType.XSS_STAR_PUSH_STUDY_REPORT,xssHandler);
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.XSS_STOP_PUSH_STUDY_REPORT, xssHandler);
        signalHandlerList.put(GslRoomSignalMessageType.XSS_STOP_PUSH_STUDY_REPORT,xssHandler);
    }

    /**
     * Parsed with Gson into a typed event. Only a change for the logged-in user has any effect:
     * the global sub-group id, the cached sub-group info, the stream flags and this user's list
     * entry are updated, and listeners are told.
     */
    private void registerSignalMessageSubGroupChange(){
        IGslSignalMessageHandler<SubGroupChangeEvent> subGroupHandler =
                new IGslSignalMessageHandler<SubGroupChangeEvent>() {
                    @Override
                    public SubGroupChangeEvent parseMessage(String message) {
                        return GsonKt.getGson().fromJson(message, SubGroupChangeEvent.class);
                    }

                    @Override
                    public void onMessage(SubGroupChangeEvent message) {
                        SubGroupChangeEvent.Body body = message.getBody();
                        if(body != null) {
                            GslGlobalInfo globalInfo = GslGlobalConfigurator.getInstance().getGlobalInfo();
                            // Compares against the logged-in user id set by initGlobal; changes
                            // for other users are ignored here.
                            if (globalInfo.userId.equals(body.getUserId())) {
                                String oldSubGroupId = globalInfo.subGroupId;
                                globalInfo.subGroupId = body.getSubGroupId();
                                if(mGslRoomEventHandler != null) {
                                    mGslRoomEventHandler.onSubGroupChanged(globalInfo.subGroupId);
                                }

                                // String.valueOf turns a null previous sub-group id into the text
                                // "null", so the event always carries both keys.
                                GslBuriedPointExpress.INSTANCE.post(MOD,"onSubGroupChanged",
                                        new Pair<>("preSubGroupId", String.valueOf(oldSubGroupId)),
                                        new Pair<>("curSubGroupId", body.getSubGroupId()));

                                //替换group里面的值
                                GslGroupInfoImpl subGroupInfo = (GslGroupInfoImpl) GslRoomManager.this.subGroupInfo;
                                // Null when the group fetch returned no sub group or destroy ran;
                                // in that case only the global info changes.
                                if (subGroupInfo != null) {
                                    subGroupInfo.setGroupId(body.getSubGroupId());
                                }

                                // A null field means the message did not carry the flag, so the
                                // current value is kept rather than reset. Writing the flags
                                // assumes gslStreamState already exists.
                                if (body.getEnableVideo() != null) {
                                    globalInfo.gslStreamState.enableVideo = body.getEnableVideo() == 1;
                                }
                                if (body.getEnableAudio() != null) {
                                    globalInfo.gslStreamState.enableAudio = body.getEnableAudio() == 1;
                                }

                                //修改用户列表中的用户信息
                                String userId = globalInfo.userId;
                                // Only an existing entry for this user is updated; if the user is
                                // missing from the list, nothing is added.
                                GslUser gslOldUser = globalInfo.userList.get(userId);

                                if(userId != null && globalInfo.userList != null && gslOldUser != null) {
                                    gslOldUser.subGroupId = body.getSubGroupId();
                                    globalInfo.userList.put(userId, gslOldUser);
                                }
                            }
                        }
                    }
        };

        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.SUB_GROUP_CHANGE,subGroupHandler);
        signalHandlerList.put(GslRoomSignalMessageType.SUB_GROUP_CHANGE,subGroupHandler);
    }


    /**
     * Called after each fetch that sets a ready flag, so it fires on whichever of the four
     * finishes last. Nothing is reported when no handler is registered, and the duration is
     * measured from startLoginTime set in login.
     */
    private void initCallback(){
        //全部获取成功
        if(isRoomInfoNetReady && isGroupNetReady && isUserinfoNetReady  && isSceneNetReady){
            if(mGslRoomEventHandler!=null) {
                GslSDKLog.d("房间初始化成功");
                GslBuriedPointExpress.INSTANCE.post(MOD,"onInitialized",
                        new Pair<>("message","房间初始化成功 回调onInitialized"));
                long time = System.currentTimeMillis() - startLoginTime;
                GslBuriedPointExpress.INSTANCE.post(MOD,"loginSuccess",
                        new Pair<>("netWorkType", NetworkUtils.getNetworkType()),
                        new Pair<>("duration", time));
                mGslRoomEventHandler.onInitialized();
            }
        }
    }

    /**
     * 获取服务器时间
     */
    private void getServerTime(){
        // Asynchronous, so the offset can still be 0 while the login fetches run. Example: server
        // time 1,000,500 against local 1,000,000 gives an offset of 500, meaning the server is
        // ahead; a server time of 0 is ignored.
        GSLHelper.getServerTime(new IGslServerTimeCallback() {
            @Override
            public void onSuccess(long serverTime) {
                if (serverTime != 0) {
                    localRemoteTimeOffset = serverTime - System.currentTimeMillis();
                    GslSDKLog.d("与服务器时间误差："+localRemoteTimeOffset);
                    GslSDKLog.d("本地时间："+System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                GslSDKLog.e("获取服务器时间出错："+msg);
            }
        });
    }

    /**
     * Uploads the device permission state for the current room. A permission result of 1 sends
     * flag 1 and empty reason texts; any other result sends flag 0 with the three reason texts.
     * The OS type is 4 on a tablet and 3 otherwise.
     */
    public void addDeviceInfo(Context context, GslCallback gslCallback){
        int devicePermission = PermissionTest.isDevicePermission(context);
        int osType = GslCommonUtils.INSTANCE.isPad() ? 4 : 3;
        API.INSTANCE.create(GslLiveAPI.class)
                .addUserDeviceInfo(
                        GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                        devicePermission == 1 ? 1 : 0,
                        devicePermission == 1 ? "" : "用户未打开摄像头权限",
                        devicePermission == 1 ? "" : "用户未打开麦克风权限",
                        devicePermission == 1 ? "" : "用户未打开摄像头或麦克风权限",
                        osType)
                .subscribe(new SingleObserver<ApplyResultBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ApplyResultBean applyResultBean) {
                        if(gslCallback != null) gslCallback.onSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is passed to the callback cast to GslException, and the
                        // error is also posted as a buried point with its message and stack trace.
                        if(gslCallback != null) gslCallback.onFailure((GslException) e);
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error",
                                new Pair<>("errMsg", !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "上传设备信息失败"),
                                new Pair<>("errStack", Log.getStackTraceString(e)));
                    }
                });
    }

    @Override
    public void login(GslRoomLoginParam loginParam) {
        if(loginParam==null)return;

        GslBuriedPointExpress.INSTANCE.post(MOD,"loginParam", new Pair<>("param",GsonKt.json(loginParam)));

        // Read by initCallback to report the total login duration; currentLoginParam keeps the
        // JSON form for getCurrentLoginParam.
        startLoginTime = System.currentTimeMillis();
        currentLoginParam = GsonKt.json(loginParam);
        //获取服务器时间
        getServerTime();
        //初始化 全局变量
        initGlobal(loginParam);
        //登录
        roomLogin(loginParam);
        GslBuriedPointExpress.INSTANCE.post(MOD,"login",
                new Pair<>("netWorkType", NetworkUtils.getNetworkType()),
                new Pair<>("requestId", loginParam.requestId));
    }

    @Override
    public void logout() {
        logoutNet();
    }

    /**
     * Sends the logout request with the room and user from global info; success notifies listeners
     * and clears the global state, while failure leaves everything in place.
     */
    private void logoutNet(){
        GslSDKLog.d("开始 退出房间");
        // Captured as a final local so the async success callback can report the logout duration.
        final long startLogoutTime = System.currentTimeMillis();
        API.INSTANCE.create(GslRoomAPI.class)
                .roomLogout(
                        GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                        GslGlobalConfigurator.getInstance().getGlobalInfo().userName,
                        GslGlobalConfigurator.getInstance().getGlobalInfo().userId)
                .subscribe(new SingleObserver<GslLogoutBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslLogoutBean logoutBean) {
                        GslSDKLog.d("退出房间 成功");
                        long time = System.currentTimeMillis() - startLogoutTime;
                        GslBuriedPointExpress.INSTANCE.post(MOD,"logout",
                                new Pair<>("duration", time));
                        if (mGslRoomEventHandler != null) {
                            // Listeners are told before the global config is released, so they can
                            // still read global info during onLogout.
                            mGslRoomEventHandler.onLogout();
                        }
                        GslCommon.INSTANCE.setEnterRoom(false);
                        AliLogReport.INSTANCE.setAliyunLogUrl("");
                        GslGlobalConfigurator.getInstance().release();
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("退出房间 失败");
                        if (mGslRoomEventHandler != null) {
                            mGslRoomEventHandler.onError(new GslException(-1010102,"退出房间 失败"));
                        }

                        GslBuriedPointExpress.INSTANCE.post(MOD,"logoutFail" );
                        GslBuriedPointExpress.INSTANCE.post(MOD,"error",
                                new Pair<>("errCode", -1010102),
                                new Pair<>("errMsg","退出房间失败"));
                    }
                });
    }

    /**
     * Sends every login field plus the device OS type. On success it stores the token and starts
     * the four initialization fetches; on failure it reports code -1010101 with the request error
     * text when there is one.
     */
    private void roomLogin(GslRoomLoginParam loginParam) {
        GslSDKLog.d("房间开始登录");
        API.INSTANCE.create(
                GslRoomAPI.class)
                .roomLogin(
                        loginParam.appId,
                        loginParam.requestId,
                        loginParam.roomId,
                        loginParam.random,
                        loginParam.type.getCode(),
                        loginParam.tokenExpire,
                        loginParam.userId,
                        loginParam.userGroup,
                        loginParam.userName,
                        loginParam.sign,
                        loginParam.expire,
                        GslCommonUtils.INSTANCE.isPad() ? 4 : 3,
                        loginParam.groupId,
                        loginParam.subGroupId)
                .subscribe(new SingleObserver<GslLoginBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslLoginBean loginBean) {
                        try {
                            // Persisting the token to shared preferences may fail without aborting
                            // login; the token is still written to global info below.
                            SPUtils.getInstance().put("keyToken", loginBean.getToken());
                        } catch(Exception e){
                            GslSDKLog.e("RoomManage#Login e:start");
                            e.printStackTrace();
                            GslSDKLog.e("RoomManage#Login e:end");
                        }
                        // Must be set before getAllUserList runs, because that request reads the
                        // token from global info.
                        GslGlobalConfigurator.getInstance().getGlobalInfo().token = loginBean.getToken();
                        if (TextUtils.isEmpty(GslGlobalConfigurator.getInstance().getGlobalInfo().groupId)) {//如果分小组id不存在，不请求小组信息
                            // With no group id there is nothing to fetch, so the group flag is set
                            // at once, otherwise initCallback could never see all four flags.
                            isGroupNetReady = true;
                        } else {
                            getNetGroupInfo();
                        }
                        // The three remaining fetches run in parallel and may finish in any order;
                        // initCallback copes with that by checking all flags each time.
                        getNetRoomInfo();
                        getNetUsersInfo();
                        getNetSceneInfo();
                        //gdd 平台不需要查询自己所在的小组
                        if(!TextUtils.equals("gdd",loginParam.platform)){
                            // Collects the ids listed before this user is found; the list only
                            // ends up in diagnostic events.
                            List<String> allUserIds = new ArrayList<>();
                            getAllUserList(loginParam,1,allUserIds);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("房间登录失败");
                        String msg = "房间登录失败";
                        if(!TextUtils.isEmpty(e.getMessage())){
                            msg = e.getMessage();
                        }
                        if (mGslRoomEventHandler != null) {
                            mGslRoomEventHandler.onError(new GslException(-1010101,msg));
                        }

                        // The reason number sorts login failures by stage: 1 login, 2 room info, 3
                        // scene, 4 group, 5 room config.
                        GslBuriedPointExpress.INSTANCE.post(MOD,"loginFail",
                                new Pair("reason", 1));
                        GslBuriedPointExpress.INSTANCE.post(MOD,"error",
                                new Pair<>("errCode", -1010101),
                                new Pair<>("errMsg",msg),
                                new Pair<>("errMsgDetail",e.fillInStackTrace()),
                                new Pair<>("errMsgDetail2",e.getCause()),
                                new Pair<>("errMsgDetail3",e.getMessage()),
                                new Pair<>("errMsgDetail4",e.getStackTrace()),
                                new Pair<>("errMsgDetail5",e.getLocalizedMessage())
                                );
                    }
                });

    }
    /**
     * Requests group and sub-group data for the room and the group ids in global info, builds the
     * group info objects and copies their video and audio flags into the shared stream state.
     */
    private void getNetGroupInfo(){
        GslSDKLog.d("开始获取 组信息");
        API.INSTANCE.create(
                GslRoomAPI.class)
                .getGroupInfo(
                        GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                        GslGlobalConfigurator.getInstance().getGlobalInfo().groupId,
                        GslGlobalConfigurator.getInstance().getGlobalInfo().subGroupId)
                .subscribe(new SingleObserver<GslGroupInfoBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslGroupInfoBean groupInfoBean) {
                        // The stream state is created lazily here and in the other fetches,
                        // because any of the parallel responses may arrive first.
                        if (GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState == null) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState = new GslStreamState();
                        }

                        GslGroupInfoBean.GroupInfoBean groupBean = groupInfoBean.getGroup();
                        // A missing group turns off the group stream flags and leaves groupInfo as
                        // it was, null after destroy.
                        if(groupBean == null){
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableGroupVideo = false;
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableGroupAudio = false;
                        }else {
                            groupInfo = new GslGroupInfoImpl(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                                    groupBean.getGroupId(),
                                    groupBean.getEnableVideo() == 1, groupBean.getEnableAudio() == 1);
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableGroupVideo = groupBean.getEnableVideo() == 1;
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableGroupAudio = groupBean.getEnableAudio() == 1;
                        }

                        //子组信息
                        GslGroupInfoBean.GroupInfoBean subGroupBean = groupInfoBean.getSubGroup();
                        if(subGroupBean == null){
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableSubGroupVideo = false;
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableSubGroupAudio = false;
                        }else {
                            subGroupInfo = new GslGroupInfoImpl(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                                    subGroupBean.getGroupId(),
                                    subGroupBean.getEnableVideo() == 1,subGroupBean.getEnableAudio() == 1);
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableSubGroupVideo = subGroupBean.getEnableVideo() == 1;
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableSubGroupAudio = subGroupBean.getEnableAudio() == 1;
                        }

                        // Set even when neither group nor sub group came back, since an empty
                        // answer still counts as a finished fetch.
                        isGroupNetReady=true;
                        initCallback();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the flag is never set, so onInitialized is not reported for
                        // this login.
                        GslSDKLog.e("获取组信息失败");
                        if (mGslRoomEventHandler != null) {
                            mGslRoomEventHandler.onError(new GslException(-1010501,"获取组信息失败"));
                        }

                        GslBuriedPointExpress.INSTANCE.post(MOD,"loginFail",
                                new Pair("reason", 4));
                        GslBuriedPointExpress.INSTANCE.post(MOD,"error",
                                new Pair<>("errCode", -1010501),
                                new Pair<>("errMsg","获取组信息失败"),
                                new Pair<>("errMsgDetail",e.fillInStackTrace()),
                                new Pair<>("errMsgDetail2",e.getCause()),
                                new Pair<>("errMsgDetail3",e.getMessage()),
                                new Pair<>("errMsgDetail4",e.getStackTrace()),
                                new Pair<>("errMsgDetail5",e.getLocalizedMessage())
                        );
                    }
                });
    }

    @Override
    public IGslGroupInfo getGroupInfo() {
        return groupInfo;
    }

    @Override
    public IGslGroupInfo getSubGroupInfo() {
        return subGroupInfo;
    }

    /**
     * Reads room and parent-room data. The parent is handled first, and a missing parent record
     * returns early with an error, skipping the room itself. A valid room then chains the room
     * config fetch, which sets the room ready flag.
     */
    private void getNetRoomInfo() {
        GslSDKLog.d("开始获取 房间信息");
        API.INSTANCE.create(
                GslRoomAPI.class)
                .getRoomInfo(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId)
                .subscribe(new SingleObserver<GslRoomInfoBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslRoomInfoBean roomInfoBean) {
                        //存在父房间
                        if (roomInfoBean.getRoom() != null && roomInfoBean.getRoom().getParentRoomId() != 0) {
                            //获取父房间信息失败
                            if (roomInfoBean.getParentRoom() == null) {
                                if (mGslRoomEventHandler != null)
                                {
                                    mGslRoomEventHandler.onError(new GslException(-1010202,"获取父房间信息失败"));
                                    GslBuriedPointExpress.INSTANCE.post(MOD,"error",
                                            new Pair<>("errCode", -1010202),
                                            new Pair<>("errMsg","获取父房间信息失败")
                                            );
                                }
                                return;
                            }
                            if (mGslParentRoomInfo == null) {
                                mGslParentRoomInfo = new GslRoomInfo();
                            }
                            mGslParentRoomInfo.estimatedEndTime = roomInfoBean.getParentRoom().getEstimatedEndTime();
                            mGslParentRoomInfo.estimatedStartTime = roomInfoBean.getParentRoom().getEstimatedStartTime();
                            mGslParentRoomInfo.name  = roomInfoBean.getParentRoom().getName();

                            mGslParentRoomInfo.state = GslRoomState.Companion.parse(roomInfoBean.getParentRoom().getStatus());
                            // Cached so getParentRoomState is correct even before any state-change
                            // signal arrives.
                            currentParentRoomState=mGslParentRoomInfo.state;
                            mGslParentRoomInfo.type = GslRoomModeType.Companion.parse(roomInfoBean.getParentRoom().getMode());

                            mGslParentRoomInfo.parentRoomId=roomInfoBean.getParentRoom().getId();
                            mGslParentRoomInfo.hasParentRoom=mGslRoomInfo.parentRoomId!=0;

                            mGslParentRoomInfo.enableVideo  = (roomInfoBean.getParentRoom().enableVideo == 1);
                            mGslParentRoomInfo.enableAudio  = (roomInfoBean.getParentRoom().enableAudio == 1);

                            if(GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState == null){
                                GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState = new GslStreamState();
                            }
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableParentRoomVideo  = mGslParentRoomInfo.enableVideo;
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableParentRoomAudio  = mGslParentRoomInfo.enableAudio;
                            GslGlobalConfigurator.getInstance().getGlobalInfo().parentRoomMute = (roomInfoBean.getParentRoom().getMute() == 1);
                            GslSDKLog.d("父房间RoomInfo获取成功");
                        }
                        if (roomInfoBean.getRoom() != null) {//子房间信息
                            if (mGslRoomInfo == null) {
                                mGslRoomInfo = new GslRoomInfo();
                            }
                            mGslRoomInfo.estimatedEndTime = roomInfoBean.getRoom().getEstimatedEndTime();
                            mGslRoomInfo.estimatedStartTime = roomInfoBean.getRoom().getEstimatedStartTime();
                            mGslRoomInfo.name = roomInfoBean.getRoom().getName();

                            mGslRoomInfo.state = GslRoomState.Companion.parse(roomInfoBean.getRoom().getStatus());
                            currentRoomState=mGslRoomInfo.state;
                            mGslRoomInfo.type = GslRoomModeType.Companion.parse(roomInfoBean.getRoom().getMode());

                            mGslRoomInfo.parentRoomId  = roomInfoBean.getRoom().getParentRoomId();
                            // The global parentRoomId is what the state-change handler compares
                            // against to route signals to the parent state.
                            GslGlobalConfigurator.getInstance().getGlobalInfo().parentRoomId  = mGslRoomInfo.parentRoomId;

                            mGslRoomInfo.hasParentRoom = (mGslRoomInfo.parentRoomId != 0);

                            mGslRoomInfo.version  =roomInfoBean.getRoom().getVersion();

                            mGslRoomInfo.enableVideo  = (roomInfoBean.getRoom().enableVideo == 1);
                            mGslRoomInfo.enableAudio  =(roomInfoBean.getRoom().enableAudio == 1);
                            mGslRoomInfo.porn  = (roomInfoBean.getRoom().porn);
                            mGslRoomInfo.startTime  = (roomInfoBean.getRoom().startTime);

                            // The default stream type comes from the top level of the response,
                            // not from the room object.
                            mGslRoomInfo.defaultStreamType  = GslRoomStreamType.Companion.parse(roomInfoBean.getStreamType());
                            mGslRoomInfo.segmentStatus = roomInfoBean.getRoom().getSegmentStatus();
                            mGslRoomInfo.faceToFacePlus = roomInfoBean.getRoom().getFaceToFacePlus();
                            mGslRoomInfo.englishTopicState = roomInfoBean.getRoom().getEnglishTopicState();
                            mGslRoomInfo.englishClass = roomInfoBean.getRoom().getEnglishClass();

                            if(GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState == null){
                                GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState = new GslStreamState();
                            }
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableRoomVideo  = mGslRoomInfo.enableVideo;
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableRoomAudio  = mGslRoomInfo.enableAudio;
                            GslGlobalConfigurator.getInstance().getGlobalInfo().roomMute = (roomInfoBean.getRoom().getMute() == 1);

                            GslSDKLog.d("子房间RoomInfo获取成功");

                            // Chaining the config fetch here means the room ready flag stands for
                            // both room info and room config having arrived.
                            getRoomConfig();
                        }
                        else {
                            // A response without a room reports -1010201 and never sets the room
                            // ready flag.
                            if (mGslRoomEventHandler != null)
                            {
                                mGslRoomEventHandler.onError(new GslException(-1010201,"获取房间信息失败"));
                                GslBuriedPointExpress.INSTANCE.post(MOD,"error",
                                        new Pair<>("errCode", -1010201),
                                        new Pair<>("errMsg","获取房间信息失败")
                                );
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("获取房间信息失败");
                        if (mGslRoomEventHandler != null)
                        {
                            mGslRoomEventHandler.onError(new GslException(-1010201,"获取房间信息失败"));
                        }
                        GslBuriedPointExpress.INSTANCE.post(MOD,"loginFail",
                                new Pair("reason", 2));
                        GslBuriedPointExpress.INSTANCE.post(MOD,"error",
                                new Pair<>("errCode", -1010201),
                                new Pair<>("errMsg","获取房间信息失败"),
                                new Pair<>("errMsgDetail",e.fillInStackTrace()),
                                new Pair<>("errMsgDetail2",e.getCause()),
                                new Pair<>("errMsgDetail3",e.getMessage()),
                                new Pair<>("errMsgDetail4",e.getStackTrace()),
                                new Pair<>("errMsgDetail5",e.getLocalizedMessage())
                        );
                    }
                });
    }

    /**
     * Loads page 1 with up to MAX_USER users into the shared user list. It records the teacher id
     * and copies this user's mute and stream flags into global info.
     */
    private void getNetUsersInfo() {
        GslSDKLog.d("开始获取 用户列表信息");
        API.INSTANCE.create(GslRoomAPI.class)
                .getUserInfo(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,1,MAX_USER)
                .subscribe(new SingleObserver<GslUserInfoBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslUserInfoBean gslUserInfoBean) {

                        GslSDKLog.d("用户列表获取成功");
                        List<GslUserInfoBean.GslUserInfoInnerBean> userList = gslUserInfoBean.users;
                        if (userList != null) {
                            for (int i = 0; i < userList.size(); i++) {
                                GslUser user = new GslUser();
                                user.groupId = (userList.get(i).groupId);
                                user.subGroupId = (userList.get(i).subGroupId);
                                user.mute = (userList.get(i).mute==1);
                                user.role = GslRole.Companion.parse(userList.get(i).role);
                                user.state = GslUserState.Companion.parse(userList.get(i).status);
                                user.userName = (userList.get(i).userName);
                                user.userId = (userList.get(i).userId);
                                user.enableAudio = (userList.get(i).enableAudio==1);
                                user.enableVideo = (userList.get(i).enableVideo==1);
                                // If the list has more than one teacher, the last one processed
                                // wins.
                                if(user.role == GslRole.TEACHER){
                                    //记录老师的userId
                                    GslGlobalConfigurator.getInstance().getGlobalInfo().teaUserId = user.userId;
                                }
                                GslGlobalConfigurator.getInstance().getGlobalInfo().userList.put(user.userId, user);

                                // The empty check keeps entries without a user id from matching;
                                // the match then sets this user's own mute and stream flags.
                                if (!TextUtils.isEmpty(userList.get(i).userId) && userList.get(i).userId.equals(GslGlobalConfigurator.getInstance().getGlobalInfo().userId)) {
                                    GslGlobalConfigurator.getInstance().getGlobalInfo().userMute = userList.get(i).mute==1;
                                    if (GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState == null) {
                                        GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState = new GslStreamState();
                                    }
                                    GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableVideo = userList.get(i).enableVideo==1;
                                    GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableAudio = userList.get(i).enableAudio==1;
                                }
                            }
                        }

                        // An empty or missing list still counts as a finished fetch.
                        isUserinfoNetReady=true;
                        initCallback();
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("获取 用户列表 失败");
                        if (mGslRoomEventHandler != null)
                        {
                            mGslRoomEventHandler.onError(new GslException(-1010401,"获取 用户列表 失败"));
                        }
                        GslBuriedPointExpress.INSTANCE.post(MOD,"error",
                                new Pair<>("errCode", -1010401),
                                new Pair<>("errMsg","获取 用户列表 失败"),
                                new Pair<>("errMsgDetail",e.fillInStackTrace()),
                                new Pair<>("errMsgDetail2",e.getCause()),
                                new Pair<>("errMsgDetail3",e.getMessage()),
                                new Pair<>("errMsgDetail4",e.getStackTrace()),
                                new Pair<>("errMsgDetail5",e.getLocalizedMessage())
                        );
                    }
                });
    }
    /**
     * Fetches one user for getUser when it is not cached. Only the first entry of a non-empty
     * response is used and passed to the callback, without being added to the user list. An empty
     * response or an error never reaches the callback; an error goes to the event handler instead.
     */
    private void getNetUserInfo(final String userId,final IGslRoomUserGet callBack) {
        GslSDKLog.d("开始获取 指定用户信息");
        API.INSTANCE.create(GslRoomAPI.class)
                .getSingleUserInfo(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId, userId)
                .subscribe(new SingleObserver<GslUserInfoBean>(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslUserInfoBean gslUserBean) {
                        GslSDKLog.d("指定用户信息 获取成功");
                        List<GslUserInfoBean.GslUserInfoInnerBean> users = gslUserBean.users;
                        if (users != null && users.size() > 0) {
                            GslUser user = new GslUser();
                            user.groupId = (users.get(0).groupId);
                            user.subGroupId = (users.get(0).subGroupId);
                            user.mute = (users.get(0).mute==1);
                            user.role = GslRole.Companion.parse(users.get(0).role);
                            user.state = GslUserState.Companion.parse(users.get(0).status);
                            user.userName = (users.get(0).userName);
                            user.userId = (users.get(0).userId);
                            user.enableVideo = (users.get(0).enableVideo==1);
                            user.enableAudio = (users.get(0).enableAudio==1);
                            callBack.onRoomUserGet(user);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("获取 指定用户信息 失败");
                        if (mGslRoomEventHandler != null)
                        {
                            mGslRoomEventHandler.onError(new GslException(-1010401,"获取 指定用户信息 失败"));
                        }

                        GslBuriedPointExpress.INSTANCE.post(MOD,"error",
                                new Pair<>("errCode", -1010401),
                                new Pair<>("errMsg","获取 指定用户信息 失败"),
                                new Pair<>("errMsgDetail",e.fillInStackTrace()),
                                new Pair<>("errMsgDetail2",e.getCause()),
                                new Pair<>("errMsgDetail3",e.getMessage()),
                                new Pair<>("errMsgDetail4",e.getStackTrace()),
                                new Pair<>("errMsgDetail5",e.getLocalizedMessage())
                        );
                    }
                });

    }

    /**
     * On-demand refresh of lastVideoScene that does not affect the login flags. Errors go only to
     * the given callback, not to the event handler.
     */
    public void getVideoSceneInfo(final IGetVideoSceneCallback callback) {
        GslSDKLog.d("开始获取 场景信息");
        API.INSTANCE.create(GslRoomAPI.class).getScene(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId)
                .subscribe(new SingleObserver<GslSceneBaseBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslSceneBaseBean gslSceneBaseBean) {
                        GslSDKLog.d("场景信息 获取成功");
                        lastVideoScene=gslSceneBaseBean.getLastVideoScene();
                        if(callback!=null)
                            callback.onSuccess(lastVideoScene);
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("获取 场景 信息失败");
                        if(callback!=null)
                            callback.onError("获取场景信息失败"+e.getMessage());
                    }
                });
    }

    /**
     * Login-time scene fetch: it stores both the last scene and the last video scene, then marks
     * the scene flag ready.
     */
    private void getNetSceneInfo() {
        GslSDKLog.d("开始获取 场景信息");
        API.INSTANCE.create(GslRoomAPI.class).getScene(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId)
                .subscribe(new SingleObserver<GslSceneBaseBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslSceneBaseBean gslSceneBaseBean) {
                        GslSDKLog.d("场景信息 获取成功");
                        currentScene=gslSceneBaseBean.getLastScene();
                        lastVideoScene=gslSceneBaseBean.getLastVideoScene();
                        isSceneNetReady=true;
                        initCallback();
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("获取 场景 信息失败");
                        if (mGslRoomEventHandler != null)
                        {
                            mGslRoomEventHandler.onError(new GslException(-1010301,"获取 场景 信息失败"));
                        }

                        GslBuriedPointExpress.INSTANCE.post(MOD,"loginFail",
                                new Pair("reason", 3));
                        GslBuriedPointExpress.INSTANCE.post(MOD,"error",
                                new Pair<>("errCode", -1010301),
                                new Pair<>("errMsg","获取 场景 信息失败"),
                                new Pair<>("errMsgDetail",e.fillInStackTrace()),
                                new Pair<>("errMsgDetail2",e.getCause()),
                                new Pair<>("errMsgDetail3",e.getMessage()),
                                new Pair<>("errMsgDetail4",e.getStackTrace()),
                                new Pair<>("errMsgDetail5",e.getLocalizedMessage())
                        );
                    }
                });
    }

    /**
     * Fire-and-forget request: both results are ignored. teaUserId is filled by the user list
     * fetch, so it is null if this runs before that fetch finds a teacher.
     */
    public void interactiveAck(String data) {
        String teaId = GslGlobalConfigurator.getInstance().getGlobalInfo().teaUserId;
        String stuId = GslGlobalConfigurator.getInstance().getGlobalInfo().userId;
        API.INSTANCE.create(GslRoomAPI.class).interactiveAck(teaId,stuId,data)
                .subscribe(new SingleObserver<HashMap<String, String>>(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HashMap<String, String> map) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Requests one page of 500 users to find this user's group and sub-group; login calls it with
     * page 1 only. If found, findSelfGroup overwrites the global group ids and the collected id
     * list is cleared. If not, a diagnostic event records the ids that were seen.
     */
    private void getAllUserList(GslRoomLoginParam param, int page, List<String> allUserIdList){
        GslSDKLog.d("开始获取 用户列表");
        GslGlobalInfo globalInfo = GslGlobalConfigurator.getInstance().getGlobalInfo();
        API.INSTANCE.create(GslRoomAPI.class)
                .getUserList(param.appId ,param.requestId,param.roomId,
                        globalInfo.token,param.classId,param.institutionId,param.axgLessonId,page,500)
                .subscribe(new SingleObserver<GslAllUserBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslAllUserBean gslAllUserBean) {
                        try{
                           List<GslAllUserBean.User> users = gslAllUserBean.getUsers();
                           boolean find = findSelfGroup(globalInfo,users,allUserIdList);
                           if(!find){
                               //记录下来
                               GslBuriedPointExpress.INSTANCE.post(MOD,"notFindSelfGroup",
                                       new Pair<>("errCode",-1010701),
                                       new Pair<>("errMsg","未查找自己的小组信息"),
                                       new Pair("appId", param.appId),
                                       new Pair("requestId", param.requestId),
                                       new Pair("roomId", param.roomId),
                                       new Pair("classId", param.classId),
                                       new Pair("institutionId", param.institutionId),
                                       new Pair("pageNo", page),
                                       new Pair("pageSize", 500),
                                       new Pair("allUserIdList", GsonUtils.toJson(allUserIdList)));
                           }else{
                               allUserIdList.clear();
                           }
                        }catch (Exception e){
                            GslBuriedPointExpress.INSTANCE.post(MOD,"findSelfGroupFail",
                                    new Pair<>("errCode",-1010801),
                                    new Pair<>("errMsg","查找自己的小组信息失败,堆栈A:"+Log.getStackTraceString(e)),
                                    new Pair("appId", param.appId),
                                    new Pair("requestId", param.requestId),
                                    new Pair("roomId", param.roomId),
                                    new Pair("classId", param.classId),
                                    new Pair("institutionId", param.institutionId),
                                    new Pair("pageNo", page),
                                    new Pair("pageSize", 500),
                                    new Pair("allUserIdList", GsonUtils.toJson(allUserIdList)));

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslBuriedPointExpress.INSTANCE.post(MOD,"findSelfGroupFail",
                                new Pair<>("errCode",-1010801),
                                new Pair<>("errMsg","查找自己的小组信息失败,堆栈B:"+Log.getStackTraceString(e)),
                                new Pair("appId", param.appId),
                                new Pair("requestId", param.requestId),
                                new Pair("roomId", param.roomId),
                                new Pair("classId", param.classId),
                                new Pair("institutionId", param.institutionId),
                                new Pair("pageNo", page),
                                new Pair("pageSize", 500),
                                new Pair("allUserIdList", GsonUtils.toJson(allUserIdList)));
                    }
                });
    }

    /**
     * Returns true at the first user whose id equals the logged-in id, after copying that user's
     * group and sub-group ids into global info. Example: users a, b, self, c leave a and b in the
     * list and return true. A null list returns false and leaves the list untouched.
     */
    private boolean findSelfGroup(GslGlobalInfo globalInfo, List<GslAllUserBean.User> users,
                                  List<String> allUserIdList) {
        if(users == null){
            return false;
        }

        for(GslAllUserBean.User user : users){
            if(TextUtils.equals(globalInfo.userId,user.getUserId())){
                globalInfo.groupId = user.getGroupId();
                globalInfo.subGroupId = user.getSubGroupId();
                return true;
            }
            allUserIdList.add(user.getUserId());
        }

        return false;
    }

    /**
     * JSON of the most recent login parameter, kept for getCurrentLoginParam; it is not cleared by
     * destroy.
     */
    private String currentLoginParam;
    private long   startLoginTime=0;
    public String  getCurrentLoginParam(){
        return currentLoginParam;
    }
    /**
     * Copies the login parameter into global info. Most fields are always overwritten. The
     * passport token, class id, lesson id, avatar, head frame and business user id are filled only
     * when empty, so values already set elsewhere are kept.
     */
    private void initGlobal(GslRoomLoginParam param){
        GslGlobalInfo globalInfo = GslGlobalConfigurator.getInstance().getGlobalInfo();
        globalInfo.appId = param.appId;

        globalInfo.roomId = param.roomId;

        globalInfo.userId = param.userId;
        globalInfo.userRole = param.type.getCode();

        globalInfo.userName = param.userName;
        globalInfo.userGroup = param.userGroup;

        // Both group ids may later be replaced by findSelfGroup once the full user list is
        // scanned.
        globalInfo.groupId = param.groupId;
        globalInfo.subGroupId = param.subGroupId;

        globalInfo.requestId = param.requestId;

        globalInfo.passportUserId = param.passportUserId;

        if(globalInfo.passportToken == null || TextUtils.isEmpty(globalInfo.passportToken)) {
            globalInfo.passportToken = param.passportToken;
        }

        globalInfo.playbackProgressType = param.playbackProgressType;
        globalInfo.courseStartTime = param.courseStartTime;

        globalInfo.videoResolution = param.videoResolution;
        globalInfo.videoBitrate = param.videoBitrate;
        globalInfo.videoFps = param.videoFps;

        globalInfo.institutionId = param.institutionId;
        if(globalInfo.classId == null || TextUtils.isEmpty(globalInfo.classId)) {
            globalInfo.classId = param.classId;
        }
        if(globalInfo.axgLessonId == null || TextUtils.isEmpty(globalInfo.axgLessonId)) {
            globalInfo.axgLessonId = param.axgLessonId;
        }

        //头像、头像框、业务userId
        if(globalInfo.avatar == null || TextUtils.isEmpty(globalInfo.avatar)) {
            globalInfo.avatar = param.avatar;
        }

        if(globalInfo.headFrame == null || TextUtils.isEmpty(globalInfo.headFrame)) {
            globalInfo.headFrame = param.headFrame;
        }

        if(globalInfo.businessUserId == null || TextUtils.isEmpty(globalInfo.businessUserId)) {
            globalInfo.businessUserId = param.businessUserId;
        }

        //通用公参
        Map<String, Object> commonParamMap = GslBuriedPointExpress.INSTANCE.getCommonParamMap();
        // Values are written into the shared map returned by getCommonParamMap; room id, app id
        // and role are stored as strings.
        commonParamMap.put("UID", globalInfo.userId);
        commonParamMap.put("UNAME", globalInfo.userName);
        commonParamMap.put("RID", String.valueOf(globalInfo.roomId));
        commonParamMap.put("AID", String.valueOf(globalInfo.appId));
        commonParamMap.put("RO", String.valueOf(globalInfo.userRole));

        commonParamMap.put("SDV", "5.6.5.1-SNAPSHOT");
        commonParamMap.put("SDT", "12");

        //告知SDK已经进入房间
        GslCommon.INSTANCE.setEnterRoom(true);
    }
    @Override
    public GslRoomState getRoomState() {
        return currentRoomState;
    }

    /**
     * Adding this offset to System.currentTimeMillis estimates the server clock; it is 0 until the
     * server-time request succeeds with a non-zero value.
     */
    public long getRemoteTimeOffset() {
        return localRemoteTimeOffset;
    }

    /*
     * 获取房间配置
     */
    private void getRoomConfig() {
        // Reached only from a successful room info fetch. A non-null config is stored, onLogin is
        // fired before the room ready flag is set, and initCallback may then report onInitialized.
        // So onLogin always comes before onInitialized.
        GslSDKLog.d("开始获取房间配置信息");
        API.INSTANCE.create(
                GslRoomAPI.class).getRoomConfig(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId).subscribe(new SingleObserver<GslRoomConfigBean>(){

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(GslRoomConfigBean roomConfigBean) {
                if(roomConfigBean !=null){
                    mGslRoomConfig=roomConfigBean;
                    if(mGslRoomEventHandler!=null) {
                        GslSDKLog.d("房间登录成功");
                        mGslRoomEventHandler.onLogin();
                    }
                    isRoomInfoNetReady=true;
                    initCallback();
                }else{
                    if (mGslRoomEventHandler != null)
                    {
                        mGslRoomEventHandler.onError(new GslException(-1010601,"获取房间配置信息失败"));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                GslSDKLog.e("获取房间配置失败");
                if (mGslRoomEventHandler != null)
                {
                    mGslRoomEventHandler.onError(new GslException(-1010601,"获取房间配置信息失败"));
                }
                GslBuriedPointExpress.INSTANCE.post(MOD,"loginFail",
                        new Pair("reason", 5));
                GslBuriedPointExpress.INSTANCE.post(MOD,"error",
                        new Pair<>("errCode",-1010601),
                        new Pair<>("errMsg","获取房间配置信息失败"),
                        new Pair<>("errMsgDetail",Log.getStackTraceString(e))
                );
            }
        });
    }
    @Override
    public GslRoomState getParentRoomState() {
        return currentParentRoomState;
    }
    /**
     * Returns the empty default bean until the config fetch succeeds; destroy does not reset it.
     */
    public GslRoomConfigBean getRoomConfigInfo() {
        return mGslRoomConfig;
    }

    /*
 * 房间基本信息
 * */
    private GslRoomInfo mGslRoomInfo = new GslRoomInfo();
    private GslRoomInfo mGslParentRoomInfo = new GslRoomInfo();
    private GslRoomConfigBean mGslRoomConfig = new GslRoomConfigBean();//房间配置

    @Override
    public GslRoomInfo getRoomInfo() {
        return mGslRoomInfo;
    }

    @Override
    public GslRoomInfo getParentRoomInfo() {
        return mGslParentRoomInfo;
    }

    @Override
    public void getUser(String userid, IGslRoomUserGet callback) {
        if(TextUtils.isEmpty(userid)){
            return;
        }
        if (GslGlobalConfigurator.getInstance().getGlobalInfo().userList.containsKey(userid)) {
            callback.onRoomUserGet(GslGlobalConfigurator.getInstance().getGlobalInfo().userList.get(userid));
        } else {
            getNetUserInfo(userid, callback);
        }
    }

    @Override
    public Map<String, GslUser> getRoomUsers() {
        return GslGlobalConfigurator.getInstance().getGlobalInfo().userList;
    }

    @Override
    public String getScene() {
        return currentScene;
    }
    public String getLastVideoScene(){return lastVideoScene;}
    @Override
    public int getSceneVersion() {
        return sceneVersion;
    }

    @Override
    public void destroy(){
        GslBuriedPointExpress.INSTANCE.post(MOD,"destroy");
        //注销
        for (int bizCode : signalHandlerList.keySet()) {
            IGslSignalManager.Companion.unregisterMessageHandler(bizCode, signalHandlerList.get(bizCode));

        }
        if (handlerThread != null) {
            handlerThread.release();
        }
        // The reference is cleared even if the thread was already null, so the next assistant
        // scene after init creates a fresh thread.
        handlerThread = null;
        sceneMap.clear();
        mGslRoomEventHandler=null;
        if(GslGlobalConfigurator.getInstance().getGlobalInfo().userList!=null){
            GslGlobalConfigurator.getInstance().getGlobalInfo().userList.clear();
        }
        currentRoomState=GslRoomState.ROOM_STATE_UNKONW;
        currentParentRoomState=GslRoomState.ROOM_STATE_UNKONW;
        currentScene=null;
        lastVideoScene=null;
        sceneVersion=-1;
        isRoomInfoNetReady=false;
        isSceneNetReady= false;
        isUserinfoNetReady = false;
        isGroupNetReady = false;
        groupInfo=null;
        subGroupInfo=null;
    }
    /**
     * Callback for getVideoSceneInfo: onSuccess receives the last video scene, and onError
     * receives a message with the request error text appended.
     */
    public interface IGetVideoSceneCallback {
        void onSuccess(String lastScene);
        void onError(String message);

    }
    /**
     * All callers share the holder's single instance.
     */
    public static GslRoomManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

}
