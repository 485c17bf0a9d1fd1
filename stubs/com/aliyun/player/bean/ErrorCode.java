// Stand-in for the Aliyun player (com.aliyun.player, not served; the player is native): error codes.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(-1),
    ERROR_GENERAL_ENOENT(0x20030002),
    ERROR_DEMUXER_OPENSTREAM(0x20050001),
    ERROR_SERVER_POP_UNKNOWN(0x20020000),
    ERROR_SERVER_POP_TOKEN_EXPIRED(0x20020011),
    ERROR_UNKNOWN_ERROR(0x30000000 - 1);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
