package com.soldador.routerservice.common.bi.callback;

public interface AxxCommonProjectNameCallBack {
    String getProjectName();
}
