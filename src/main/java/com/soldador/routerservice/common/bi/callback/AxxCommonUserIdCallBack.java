package com.soldador.routerservice.common.bi.callback;

public interface AxxCommonUserIdCallBack {
    String getUserId();
}
