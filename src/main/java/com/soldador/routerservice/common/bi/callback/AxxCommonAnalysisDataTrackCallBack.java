package com.soldador.routerservice.common.bi.callback;

public interface AxxCommonAnalysisDataTrackCallBack {
    String getAnalysisDataTrack();
}
