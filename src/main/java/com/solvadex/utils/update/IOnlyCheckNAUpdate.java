package com.solvadex.utils.update;

/**
 * 只检查原生（apk）更新时：没有更新
 */
public interface IOnlyCheckNAUpdate {
    void onNoUpdate();
}
