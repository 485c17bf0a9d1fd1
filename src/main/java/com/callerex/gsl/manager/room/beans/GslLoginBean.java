package com.callerex.gsl.manager.room.beans;

/** Answer of room/login: the session token. */
public class GslLoginBean {
    public String token;

    public String getToken() {
        return token;
    }
}
