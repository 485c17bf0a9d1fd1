package com.solvadex.utils.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.renvitix.axxkibana.init.ReportLog;
import com.renvitix.axxkibana.monitor.MonitorLog;
import com.renvitix.axxkibana.monitor.MonitorLogTool;
import com.renvitix.axxkibana.monitor.MonitorType;
import com.solvadex.base.GSBaseApplication;
import com.solvadex.base.GSBaseConstants;
import com.solvadex.base.log.LogUtil;
import com.solvadex.utils.Base64Util;
import com.solvadex.utils.CameraUtil;
import com.solvadex.utils.LOGGER;
import com.solvadex.net.BackendRedirect;

import java.io.File;

import okhttp3.Dns;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Uploader backed by one shared OSS client. The client and main-thread handler are static and
 * shared by every instance; only the listener belongs to the instance.
 */
public class GSUploader4 implements Uploader {
    private static final String END_POINT = "oss-cn-beijing.aliyuncs.com";
    private static String ROOT_PATH = "https://sample-file-bucket.files.example/";
    private final String TAG = getClass().getSimpleName();
    private static final String STS_SERVER = "https://api.example/studentv2/api/token/getAliYunTokenForJzxFile";

    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created by the first constructor call only. Later instances reuse it, so the Dns, the
     * endpoint and the debug or release token server chosen then stay in effect for the process.
     */
    private static OSSClient mUploadManager;
    private Upload.UploadListener mUploadListener;

    public GSUploader4(Dns dns) {
        if (mUploadManager == null) {
            // Credentials come from this token server through the provider. The token argument of
            // the upload methods is never sent.
            String serverUrl = GSBaseConstants.isDebug
                    ? "https://dev.api.example/studentv2/api/token/getAliYunTokenForJzxFile"
                    : STS_SERVER;
            CustomOSSAuthCredentialsProvider customStsCredentialProvider =
                    new CustomOSSAuthCredentialsProvider(serverUrl, dns);
            ClientConfiguration conf = new ClientConfiguration();
            // At most 5 requests in parallel, 15 s socket and connect timeouts, and up to 2
            // retries after a failed attempt.
            conf.setMaxConcurrentRequest(5);
            conf.setSocketTimeout(15000);
            conf.setConnectionTimeout(15000);
            conf.setMaxErrorRetry(2);
            // The backend setting, when set, stands in for the OSS endpoint.
            mUploadManager = new OSSClient(GSBaseApplication.getApplication(), System.getProperty(BackendRedirect.SETTING, END_POINT), customStsCredentialProvider, conf);
        }
    }

    /**
     * Every upload goes to this bucket whatever isRelease says; isRelease and showLoading are
     * accepted but not used.
     */
    private String BUSINESSKEY_RELEASE = "sample-file-bucket";

    @Override
    public void init(Upload.UploadListener uploadListener) {
        // Replaced on every call. A later init redirects the callbacks of uploads still in flight
        // on this instance.
        mUploadListener = uploadListener;
    }

    @Override
    public void uploadBase64ImageToCloud(String token, String base64Data, String prefix, boolean showLoading) {
        realUploadBase64Image(token, false, base64Data, prefix, showLoading);
    }

    @Override
    public void uploadBase64ImageToCloud(String token, boolean isRelease, String base64Data, String suffix, boolean showLoading) {
        realUploadBase64Image(token, isRelease, base64Data, suffix, showLoading);
    }

    @Override
    public void uploadFileToCloud(String token, String filePath, boolean showLoading, boolean isCompress) {
        realUploadFile(token, false, filePath, showLoading, isCompress);
    }

    @Override
    public void uploadFileToCloud(String token, boolean isRelease, String filePath, boolean showLoading, boolean isCompress) {
        realUploadFile(token, isRelease, filePath, showLoading, isCompress);
    }

    /**
     * 真正的上传方法
     */
    private void realUploadBase64Image(String token, boolean isRelease, final String base64Data, final String prefix, boolean showLoading) {
        ReportLog.INSTANCE.method(TAG,"realUploadBase64Image", TextUtils.isEmpty(token) ? "" : "***");
        //base64Data参数校验
        if (TextUtils.isEmpty(base64Data)) {
            if (mUploadListener != null) {
                mUploadListener.uploadError(new Throwable("base64Data为空"));
            }
            return;
        }
        // Strips a data-URI header, e.g. "data:image/png;base64,AAAA" becomes "AAAA". Only an
        // index above 0 counts, so input starting with "base64," is decoded as it is.
        int startIndex = base64Data.indexOf("base64,");
        String realBase64Data = base64Data;
        if (startIndex > 0) {
            realBase64Data = base64Data.substring(startIndex + "base64,".length(), base64Data.length());
        }
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is reported
        // as an upload error.
        byte[] data;
        try {
            data = Base64.decode(realBase64Data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            if (mUploadListener != null) {
                mUploadListener.uploadError(e);
            }
            return;
        }
        for (int i = 0; i < data.length; ++i) {
            if (data[i] < 0) {//调整异常数据
                data[i] += 256;
            }
        }
        File file = null;
        try {
            // Any failure writing the temp file leaves file null, which is reported just below.
            String bitmapPath = CameraUtil.createTempFile(prefix);
            Base64Util.byteArrayToFile(data, bitmapPath);
            file = new File(bitmapPath);
        } catch (Exception e) {
            LOGGER.log("context", e);
        }
        if (file == null) {
            if (mUploadListener != null) {
                mUploadListener.uploadError(new Throwable("file为null"));
            }
            return;
        }
        if (!file.isFile()) {
            if (mUploadListener != null) {
                mUploadListener.uploadError(new Throwable("file不是文件"));
            }
            return;
        }
        if (!file.exists()) {
            if (mUploadListener != null) {
                mUploadListener.uploadError(new Throwable("file不存在"));
            }
            return;
        }
        //文件名
        StringBuilder sb = new StringBuilder();
        // Object name is millis, then userId with no separator, then "." and prefix. For example,
        // millis 123, userId "42" and prefix "jpg" give "12342.jpg".
        sb.append(System.currentTimeMillis());
        if (!TextUtils.isEmpty(GSBaseConstants.userId)) {
            sb.append(GSBaseConstants.userId);
        }
        sb.append(".").append(prefix);
        String fileName = sb.toString();

        // All objects are stored under the jzxfile/ folder; the success URL is ROOT_PATH plus this
        // key.
        String key = "jzxfile/" + fileName;
        upload(file, key);
    }

    /**
     * 真正的上传方法
     */
    private void realUploadFile(String token, boolean isRelease, final String filePath, boolean showLoading, boolean isCompress) {
        ReportLog.INSTANCE.method(TAG,"realUploadFile","token：" + (TextUtils.isEmpty(token) ? "" : "***") + " filePath：" + filePath + " 是否压缩：" + isCompress);
        //filePath参数校验
        if (TextUtils.isEmpty(filePath)) {
            if (mUploadListener != null) {
                mUploadListener.uploadError(new Throwable("filePath为空"));
            }
            return;
        }
        //token参数校验
        if (TextUtils.isEmpty(token)) {
            if (mUploadListener != null) {
                mUploadListener.uploadError(new Throwable("token为空"));
            }
            return;
        }
        String prefix = "";
        try {
            // "/a/b.jpg" gives "jpg". With no dot, lastIndexOf returns -1 and the whole file name
            // becomes the suffix. A path ending in "." gives "" and is rejected below.
            String name = new File(filePath).getName();
            prefix = name.substring(name.lastIndexOf(".") + 1);//获取后缀
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(prefix)) {
            if (mUploadListener != null) {
                mUploadListener.uploadError(new Throwable("文件前缀为空"));
            }
            return;
        }
        LogUtil.w("prefix====" + prefix);
        LogUtil.w("Url====" + prefix);
        //文件名
        StringBuilder sb = new StringBuilder();
        sb.append(System.currentTimeMillis());
        if (!TextUtils.isEmpty(GSBaseConstants.userId)) {
            sb.append(GSBaseConstants.userId);
        }
        sb.append(".").append(prefix);
        String fileName = sb.toString();
        LogUtil.i("path = " + filePath);
        File file = new File(filePath);
        // Only existence is checked here, not that the path is a regular file.
        if (file.exists()) {
            LogUtil.i("path = exists");
            String key = "jzxfile/" + fileName;
            if(isCompress){
                compressUpload(file, key);
            }else{
                upload(file, key);
            }
        } else {
            LogUtil.w("path not exists");
            if (mUploadListener != null) {
                mUploadListener.uploadError(new Throwable("文件不存在"));
            }
        }

    }

    private void compressUpload(File file, String key){
        // Compression runs asynchronously and upload starts from its callback. Only errors that
        // Luban reports through onError reach the listener.
        ReportLog.INSTANCE.method(TAG,"compressUpload","file:" + file.getAbsolutePath() + " fileKey:" + key);
        try {
            Luban.with(GSBaseApplication.getApplication())
                    .load(file)                     //传人要压缩的图片
                    .ignoreBy(300)//忽略不压缩图片的大小 单位为kb
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            if(file != null && file.exists()){
                                upload(file, key);
                            }else{
                                if (mUploadListener != null) {
                                    // file may be null here, so the message can read "file:null".
                                    String they = "file:" + file + "文件不存在";
                                    mUploadListener.uploadError(new Throwable(they));
                                }
                                ReportLog.INSTANCE.exception(TAG,"compressUpload->onSuccess 文件不存在");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            if (mUploadListener != null) {
                                mUploadListener.uploadError(e);
                            }
                            ReportLog.INSTANCE.exception(TAG,"compressUpload->onError exception: " + e.toString());
                        }
                    }).launch();    //启动压缩
        }catch (Exception e){

        }
    }

    private void upload(File file,String key){
        ReportLog.INSTANCE.method(TAG,"upload","file:" + file.getAbsolutePath() + " fileKey:" + key);
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(BUSINESSKEY_RELEASE, key, file.getAbsolutePath());
        mUploadManager.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.e(TAG + "onSuccess-> 1");
                try {
                    // Success is delivered on the main thread. The try only covers posting; an
                    // exception thrown by the listener happens later on the main thread and is not
                    // caught here.
                    mHandler.post(() -> {
                        if (mUploadListener != null) {
                            // Passes the object key first and the full URL second.
                            mUploadListener.uploadSuccess(key, ROOT_PATH + key);
                        }
                    });
                }catch (Exception e){
                    ReportLog.INSTANCE.exception(TAG,"上游业务处理失败失败->" + e);
                }
                ReportLog.INSTANCE.method(TAG,"upload","上传成功：fileKey->" + key + " path->" + ROOT_PATH + key);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                LogUtil.e(TAG + "onFailure-> 1");
                // Called directly on the OSS callback thread, not through mHandler. The listener
                // only gets a generic message; the client and service exceptions go to the logs.
                if (mUploadListener != null) {
                    mUploadListener.uploadError(new Throwable("上传失败！"));
                }
                LogUtil.e(TAG + "onFailure-> 2");
                try {
                    MonitorLog.INSTANCE.post(MonitorType.EXCEPTION, MonitorLogTool.INSTANCE.exception(8));
                    LogUtil.e(TAG + "onFailure-> 3");
                    String exception = "clientException->" + (clientExcepion != null ? clientExcepion.toString() : "") +
                            " serviceException->" + (serviceException != null ? serviceException.toString() : "");
                    LogUtil.e(TAG + "onFailure-> 4");
                    LogUtil.e(TAG + "onFailure-> 5");
                    ReportLog.INSTANCE.exception(TAG,"upload->上传失败: " + exception);
                    LogUtil.e(TAG + "onFailure-> 6");
                }catch (Exception e){

                }
            }
        });
    }

}
