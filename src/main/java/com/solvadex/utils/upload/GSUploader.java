/*
 * Uploads images to Qiniu, either from base64 text or from a file path, and reports the result
 * through an Upload.UploadListener. Each upload key has the form
 * "student/avatar/<millis><userId>.<ext>". The public URL is that key added to a fixed base path.
 * One static UploadManager is built by the first init and shared by every instance, while each
 * instance holds the listener that init gives it. With needEarly set, success is reported with the
 * predicted URL before the upload runs and the listener is then cleared. As a result, the later
 * completion or error reaches nobody. File uploads can be compressed with Luban before they are
 * sent.
 */
package com.solvadex.utils.upload;

import android.text.TextUtils;
import android.util.Base64;

import com.solvadex.InitBaseLib;
import com.solvadex.base.GSBaseApplication;
import com.solvadex.base.GSBaseConstants;
import com.solvadex.base.log.LogUtil;
import com.solvadex.net.BackendRedirect;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpToken;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * upload to qiniu
 */
public class GSUploader implements Uploader {

    private static final String QINIU_TEST_PATH = "https://img-test.upload.example/";
    /**
     * getPath returns this base for release and test servers alike, so every reported image URL
     * starts with it.
     */
    private static final String QINIU_PATH = "https://q-customer.upload.example/";

    private Upload.UploadListener mUploadListener;
    /**
     * Static, so every instance shares it, and it is built only once. Upload calls use it with no
     * null check, so init must have run at least once first.
     */
    private static UploadManager mUploadManager;

    @Override
    public void init(Upload.UploadListener uploadListener) {
        // Replaces any earlier listener, so callbacks from an upload still running will now go to
        // the new one.
        mUploadListener = uploadListener;
        if (mUploadManager == null) {
            // Payloads over 1 MiB (1024 * 1024 bytes) go up in 512 KiB chunks. Smaller ones go up
            // in a single request. Timeouts are in seconds.
            // The backend setting, when set, takes the uploads (BackendRedirect.qiniu).
            mUploadManager = new UploadManager(BackendRedirect.qiniu(new Configuration.Builder()
                    .chunkSize(512 * 1024)
                    .putThreshhold(1024 * 1024)
                    .connectTimeout(10)
                    .useHttps(true)
                    .responseTimeout(20))
                    .build());
        }
    }

    @Override
    public void uploadBase64ImageToCloud(String qiniuUrl, String data, String prefix, boolean needEarly) {
        if (TextUtils.isEmpty(data)) {
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }

        // Strips a data-URI header. For "data:image/png;base64,AAAA" the marker is found at 15, so
        // the data starts at 15 + 7 = 22. A marker at index 0 is not stripped because the check
        // needs an index above 0.
        int getEndIndex = "base64,".length();
        int base64Index = data.indexOf("base64,");
        if (base64Index > 0) {
            data = data.substring(base64Index + getEndIndex, data.length());
        }

        byte[] bytes;
        try {
            // Text that is not valid base64 reports an error and nothing is uploaded.
            bytes = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }
        for (int i = 0; i < bytes.length; ++i) {
            if (bytes[i] < 0) {// 调整异常数据
                bytes[i] += 256;
            }
        }

        //云端上传图片的路径
        String rootPath = "student/avatar/";
        // For example, time "1234", userId "42" and prefix "png" give the key
        // "student/avatar/123442.png". With no userId set, the key is just
        // "student/avatar/1234.png".
        String time = System.currentTimeMillis() + "";
        if (!TextUtils.isEmpty(GSBaseConstants.userId)) {
            time = time + GSBaseConstants.userId;
        }
        String qiniuPath = rootPath + time + "." + prefix;
        // The caller gets the URL before any bytes are sent. Clearing the listener means the
        // completion handler below finds null and reports nothing, not even a failure.
        if (needEarly) {
            String imgPath = getPath() + qiniuPath;
            if (mUploadListener != null) {
                mUploadListener.uploadSuccess(qiniuPath, imgPath);
            }
            mUploadListener = null;
        }
        // qiniuUrl is passed as the upload token. On success, the URL is built from the key the
        // server sends back.
        mUploadManager.put(bytes, qiniuPath, qiniuUrl, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    String imgPath = getPath() + key;
                    if (mUploadListener != null) {
                        mUploadListener.uploadSuccess(key, imgPath);
                    }
                } else {
                    if (mUploadListener != null) {
                        mUploadListener.uploadError();
                    }
                }
            }
        }, null);
    }

    @Override
    public void uploadFileToCloud(String qiniuUrl, String filePath, boolean isCompress, boolean needEarly) {
        // Both the file path and the token are required. If either is empty, an error is reported
        // at once.
        if (TextUtils.isEmpty(filePath)
                || TextUtils.isEmpty(qiniuUrl)) {
            //无用参数
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }

        String prefix = "";
        try {
            // Takes the text after the last dot of the file name. A name with no dot yields the
            // whole name, e.g. "photo" gives "photo". Only a path ending in "." gives an empty
            // prefix.
            String name = new File(filePath).getName();
            prefix = name.substring(name.lastIndexOf(".") + 1);
        } catch (Exception e) {

        }

        // Reached when the name ends in "." or when parsing the name threw.
        if (TextUtils.isEmpty(prefix)) {
            //无用参数
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }
        LogUtil.w("prefix====" + prefix);
        LogUtil.w("qiniuUrl====" + prefix);

        //云端上传图片的路径
        String rootPath = "student/avatar/";
        String time = System.currentTimeMillis() + "";
        if (!TextUtils.isEmpty(GSBaseConstants.userId)) {
            time = time + GSBaseConstants.userId;
        }
        String qiniuPath = rootPath + time + "." + prefix;

        // The parsed token is used only to log whether it carries a return URL, and it never stops
        // the upload.
        UpToken upToken = UpToken.parse(qiniuUrl);
        if (upToken.hasReturnUrl()) {
            LogUtil.i("qiniu path has return");
        } else {
            LogUtil.w("qiniu path not return");
        }

        LogUtil.i("qiniu path = " + filePath);
        File image = new File(filePath);
        // A missing file reports an error and does not give an early success.
        if (image.exists()) {
            LogUtil.i("qiniu path = exists");
            if (needEarly) {
                String path = getPath() + qiniuPath;
                if (mUploadListener != null) {
                    mUploadListener.uploadSuccess(qiniuPath, path);
                }
                mUploadListener = null;
            }
            if (isCompress) {
                // Luban leaves images of 300 KB or less as they are (ignoreBy is in KB) and
                // uploads the file it returns. A compression error is reported as an upload error.
                Luban.with(GSBaseApplication.getApplication())
                        .load(image)
                        .ignoreBy(300)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                mUploadManager.put(file, qiniuPath, qiniuUrl, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        if (info.isOK()) {
                                            // Unlike the base64 path, the URL is built from the
                                            // key made here and not from the key returned.
                                            String path = getPath() + qiniuPath;
                                            if (mUploadListener != null) {
                                                mUploadListener.uploadSuccess(qiniuPath, path);
                                            }
                                        } else {
                                            if (mUploadListener != null) {
                                                mUploadListener.uploadError();
                                            }
                                        }
                                    }
                                }, null);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mUploadListener != null) {
                                    mUploadListener.uploadError();
                                }
                            }
                        })
                        .launch();

            } else {
                mUploadManager.put(image, qiniuPath, qiniuUrl, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            String path = getPath() + qiniuPath;
                            if (mUploadListener != null) {
                                mUploadListener.uploadSuccess(qiniuPath, path);
                            }
                        } else {
                            if (mUploadListener != null) {
                                mUploadListener.uploadError();
                            }
                        }
                    }
                }, null);
            }

        } else {
            LogUtil.w("qiniu path not exists");
            //无用参数
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
        }
    }

    @Override
    public void uploadBase64ImageToCloud(String qiniuUrl, boolean b, String data, String prefix, boolean needEarly) {
        // The extra boolean is ignored, and the call behaves exactly like the four-argument form.
        uploadBase64ImageToCloud(qiniuUrl, data, prefix, needEarly);
    }

    @Override
    public void uploadFileToCloud(String qiniuUrl, boolean b, String filePath, boolean isCompress, boolean needEarly) {
        // The extra boolean is ignored, and the call behaves exactly like the four-argument form.
        uploadFileToCloud(qiniuUrl, filePath, isCompress, needEarly);
    }

    //当前返回路径
    private String getPath() {
        InitBaseLib.getInstance().getConfigManager().isReleaseServer();
        //线上和线下都是这个图片源
        return QINIU_PATH;
    }
}
