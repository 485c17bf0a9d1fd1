package com.callerex.gsl.manager.room.beans;

/** Answer of room/logout. */
public class GslLogoutBean {
    public String roomId;
    public String userId;
}
