package com.solvadex.utils.upload;

import android.util.Log;

/**
 * Static entry point. Each call looks up the uploader for type and sets its listener before
 * starting, because results go to the listener set last.
 */
public class Upload {
    private static UploadConfig sUploadConfig;

    /**
     * The first config wins; later calls only log a warning.
     */
    public static void initialize(UploadConfig config) {
        if (sUploadConfig == null) {
            sUploadConfig = config;
        } else {
            Log.w("Upload", new IllegalStateException("Illegal operation, only allowed to configure once."));
        }
    }

    public static UploadConfig getUploadConfig() {
        // Without an earlier initialize, this builds an empty config. Every type then resolves to
        // Uploader.DEFAULT, and a later initialize is ignored.
        if (sUploadConfig == null) {
            sUploadConfig = UploadConfig.newBuilder().build();
        }
        return sUploadConfig;
    }

    /**
     * 上传base64图片
     */
    public static void upload(int type, String token, String base64Data, String prefix, boolean showLoading, UploadListener uploadListener) {
        getUploadConfig().getUploader(type).init(uploadListener);
        getUploadConfig().getUploader(type).uploadBase64ImageToCloud(token, base64Data, prefix, showLoading);
    }

    /**
     * 上传base64图片
     */
    public static void upload(int type, String token, boolean isRelease, String base64Data, String prefix, boolean showLoading, UploadListener uploadListener) {
        getUploadConfig().getUploader(type).init(uploadListener);
        getUploadConfig().getUploader(type).uploadBase64ImageToCloud(token, isRelease, base64Data, prefix, showLoading);
    }

    /**
     * 上传文件
     */
    public static void upload(int type, String token, String filePath, boolean showLoading, boolean isCompress, UploadListener uploadListener) {
        getUploadConfig().getUploader(type).init(uploadListener);
        getUploadConfig().getUploader(type).uploadFileToCloud(token, filePath, showLoading, isCompress);
    }

    /**
     * 上传文件
     */
    public static void upload(int type, String token, boolean isRelease, String filePath, boolean showLoading, boolean isCompress, UploadListener uploadListener) {
        getUploadConfig().getUploader(type).init(uploadListener);
        getUploadConfig().getUploader(type).uploadFileToCloud(token, isRelease, filePath, showLoading, isCompress);
    }

    /**
     * 释放
     */
    public static void release(int type) {
        // Clears the listener, so callbacks of uploads still pending are dropped.
        getUploadConfig().getUploader(type).init(null);
    }

    public interface UploadListener {

        /**
         * The uploaders pass the object key and then its full URL (GSUploader2's early
         * callback in async mode passes the key alone).
         */
        void uploadSuccess(String... urls);

        /**
         * 上传失败
         */
        default void uploadError() {}

        /**
         * 上传失败
         */
        default void uploadError(Throwable e) {}
    }
}
