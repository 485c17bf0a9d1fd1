// Stand-in for the TalkCloud RTC SDK (com.talkcloud, no public artifact; native, needs its servers): a user in a room.
package com.talkcloud.room.entity;

public class RoomUser {
    public String peerId;
    public String nickName;
    public int role;

    public RoomUser(String peerId, String nickName, int role) {
        this.peerId = peerId;
        this.nickName = nickName;
        this.role = role;
    }
}
