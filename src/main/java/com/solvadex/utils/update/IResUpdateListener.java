package com.solvadex.utils.update;

import android.content.Context;

/**
 * 资源更新过程回调
 */
public interface IResUpdateListener {
    void onUpdating();

    void onUpdateFail();

    void onUpdateSuccess(Context context);
}
