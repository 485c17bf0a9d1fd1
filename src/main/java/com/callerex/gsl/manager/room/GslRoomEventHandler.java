/*
 * No-op implementation of IGslRoomEventHandler in which every callback has an empty body. A
 * subclass can override only the room, login, scene, Xss and group events it needs, and all the
 * others are silently ignored.
 */
package com.callerex.gsl.manager.room;

import com.callerex.gsl.common.GslException;
import com.callerex.gsl.manager.room.beans.GslAssSceneBean;
import com.callerex.gsl.manager.room.constant.GslRoomState;
import com.callerex.gsl.manager.room.entity.GslUser;

/**
 * As a concrete class it can be registered without any overrides, but then every event is
 * discarded, including onError, so failures go unseen unless onError is overridden.
 */
public class GslRoomEventHandler implements IGslRoomEventHandler {
    @Override
    public void onInitialized() {

    }

    @Override
    public void onMsPlusEvent(String jsonString) {

    }

    @Override
    public void onRoomStateChanged(GslRoomState roomState) {

    }

    @Override
    public void onParentRoomStateChanged(GslRoomState roomState) {

    }

    @Override
    public void onError(GslException error) {

    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onUserLogin(GslUser user) {

    }

    @Override
    public void onUserLogout(GslUser user) {

    }

    @Override
    public void onRoomSceneChanged(String action, String value) {

    }

    @Override
    public void onXssStartEvent(String appData) {

    }

    @Override
    public void onRoomZhujiaoSceneChanged(GslAssSceneBean gslRoomZhujiaoBean) {

    }

    @Override
    public void onXssStopEvent(String message) {

    }

    @Override
    public void onXssStateChangeEvent(int liveState, String stateName) {

    }

    @Override
    public void onXssGroupChangeEvent(int groupId, String groupName) {

    }

    @Override
    public void onXssUploadScreenshotStatusEvent(int status, String data) {

    }

    @Override
    public void onXssPushStudyReportStatusEvent(int status, String data) {

    }

    @Override
    public void onTeacherSwitchRoom() {

    }

    @Override
    public void onTeacherSwitchClassMiddle() {

    }

    /**
     * Receives the new sub-group id as a String, unlike onXssGroupChangeEvent, which gets an int
     * groupId together with a name.
     */
    @Override
    public void onSubGroupChanged(String subGroupId) {

    }
}
