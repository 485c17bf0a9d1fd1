// Stand-in for the TalkCloud RTC SDK (com.talkcloud, no public artifact; native, needs its servers): how to join a room.
package com.talkcloud.room.entity;

public class RoomParams {
    public String roomId;
    public String password;
    public int userRole;
    public String userId;
    public String host;
    public int port;
    public String nickname;
}
