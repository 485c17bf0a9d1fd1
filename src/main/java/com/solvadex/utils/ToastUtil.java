package com.solvadex.utils;

import android.widget.Toast;

import com.solvadex.base.GSBaseApplication;

public class ToastUtil {
    public static void showToast(String msg) {
        ViewUtil.runOnUiThread(() ->
                Toast.makeText(GSBaseApplication.getApplication(), msg, Toast.LENGTH_SHORT).show());
    }
}
