package com.soldador.routerservice.common.bi.callback;

public interface AxxCommonPhoneNumCallBack {
    String getPhoneNum();
}
