package com.solvadex.utils;

import com.solvadex.base.GSBaseApplication;

import java.io.File;

public class CameraUtil {
    /** 缓存目录下新的临时文件路径，suffix 为扩展名（如 ".jpg"） */
    public static String createTempFile(String suffix) {
        File dir = new File(GSBaseApplication.getApplication().getCacheDir(), "temp");
        dir.mkdirs();
        String ext = suffix == null ? "" : (suffix.startsWith(".") ? suffix : "." + suffix);
        return new File(dir, System.currentTimeMillis() + ext).getAbsolutePath();
    }
}
