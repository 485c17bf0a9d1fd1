package com.callerex.gsl.manager.room;

import com.callerex.gsl.manager.room.entity.GslUser;

/** Answer of IGslRoomManager.getUser. */
public interface IGslRoomUserGet {
    void onRoomUserGet(GslUser user);
}
