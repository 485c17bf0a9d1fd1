package com.solvadex.utils.upload;

/**
 * 上传器：Upload 按类型选出一个，先 init 设置监听，再上传 base64 图片或文件
 */
public interface Uploader {

    void init(Upload.UploadListener uploadListener);

    void uploadBase64ImageToCloud(String token, String base64Data, String prefix, boolean showLoading);

    void uploadBase64ImageToCloud(String token, boolean isRelease, String base64Data, String prefix, boolean showLoading);

    void uploadFileToCloud(String token, String filePath, boolean showLoading, boolean isCompress);

    void uploadFileToCloud(String token, boolean isRelease, String filePath, boolean showLoading, boolean isCompress);

    /** 未配置的类型：直接回调失败 */
    Uploader DEFAULT = new Uploader() {
        private Upload.UploadListener listener;

        @Override
        public void init(Upload.UploadListener uploadListener) {
            listener = uploadListener;
        }

        @Override
        public void uploadBase64ImageToCloud(String token, String base64Data, String prefix, boolean showLoading) {
            if (listener != null) listener.uploadError();
        }

        @Override
        public void uploadBase64ImageToCloud(String token, boolean isRelease, String base64Data, String prefix, boolean showLoading) {
            if (listener != null) listener.uploadError();
        }

        @Override
        public void uploadFileToCloud(String token, String filePath, boolean showLoading, boolean isCompress) {
            if (listener != null) listener.uploadError();
        }

        @Override
        public void uploadFileToCloud(String token, boolean isRelease, String filePath, boolean showLoading, boolean isCompress) {
            if (listener != null) listener.uploadError();
        }
    };
}
