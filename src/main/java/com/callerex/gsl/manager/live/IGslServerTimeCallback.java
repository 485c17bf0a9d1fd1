package com.callerex.gsl.manager.live;

public interface IGslServerTimeCallback {
    void onSuccess(long serverTime);

    void onFailure(int code, String msg);
}
