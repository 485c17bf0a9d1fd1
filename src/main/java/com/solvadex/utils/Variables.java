package com.solvadex.utils;

import android.graphics.Bitmap;

/** 页面间传递的裁剪图片 */
public class Variables {
    private static Bitmap bitmap;

    public static void setBitmap(Bitmap b) {
        bitmap = b;
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }
}
