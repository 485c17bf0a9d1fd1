package com.callerex.gsl.manager.room;

import com.callerex.gsl.manager.room.constant.GslRoomState;
import com.callerex.gsl.manager.room.entity.GslRoomInfo;
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam;
import com.callerex.gsl.manager.room.entity.GslUser;

import java.util.Map;

/** Room module: login/logout, the room's info, state, users and scene. */
public interface IGslRoomManager {
    void registerRoomEventHandler(IGslRoomEventHandler handler);

    void init();

    void login(GslRoomLoginParam loginParam);

    void logout();

    IGslGroupInfo getGroupInfo();

    IGslGroupInfo getSubGroupInfo();

    GslRoomState getRoomState();

    GslRoomState getParentRoomState();

    GslRoomInfo getRoomInfo();

    GslRoomInfo getParentRoomInfo();

    void getUser(String userid, IGslRoomUserGet callback);

    Map<String, GslUser> getRoomUsers();

    String getScene();

    int getSceneVersion();

    void destroy();
}
