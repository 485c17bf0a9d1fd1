/*
 * Uploads images and files to one OSS bucket and reports each outcome to an Upload.UploadListener
 * set through init. Base64 input is first decoded into a temporary file, and file input can first
 * be compressed with Luban. Both paths build an object key from a business prefix, "screen-" plus
 * year and month, a timestamp, the user id and the suffix, and then call upload. upload runs
 * asynchronously on the shared OSSClient, and its callbacks call notifyUploadSuccess or
 * notifyUploadError, which also report every validation failure. Call init before uploading, since
 * results are dropped while no listener is set.
 */
package com.brararel.util.inapprecord;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solvadex.base.GSBaseApplication;
import com.solvadex.base.GSBaseConstants;
import com.solvadex.base.log.LogUtil;
import com.solvadex.utils.Base64Util;
import com.solvadex.utils.CameraUtil;
import com.solvadex.utils.LOGGER;
import com.solvadex.utils.upload.CustomOSSAuthCredentialsProvider;
import com.solvadex.utils.upload.Upload;
import com.solvadex.utils.upload.Uploader;
import com.brararel.net.AliHttpDnsManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class GSInAppRecordUploader implements Uploader {
    private final String TAG = getClass().getSimpleName();
    private static final String END_POINT = "oss-cn-beijing.aliyuncs.com";
    private static final String BUSINESSKEY_RELEASE = "example-record-file";
    private static final String STS_SERVER = "https://sts.example/studentv2/api/token/getAliYunToken";
    private static final String DEBUG_STS_SERVER = "https://sts-dev.example/studentv2/api/token/getAliYunToken";
    private final String mBiz;
    private static final String SCREEN_OBJECT_KEY_PREFIX = "screen-";
    private static final String SCREEN_OBJECT_KEY_DATE_FORMAT = "yyyyMM";
    private Upload.UploadListener mUploadListener;
    /**
     * Public URL base passed to the listener on success: the bucket name joined with the endpoint,
     * followed later by the object key.
     */
    private static final String ROOT_PATH = "https://" + BUSINESSKEY_RELEASE + "." + END_POINT + "/";
    /**
     * Shared by all instances. The first constructor call creates it with the token server and
     * settings below, and later instances reuse it unchanged, so mBiz is their only per-instance
     * difference.
     */
    private static OSSClient mUploadManager;

    public GSInAppRecordUploader(String biz) {
        mBiz = biz;
        if (mUploadManager == null) {

            //STS鉴权服务客户端
            CustomOSSAuthCredentialsProvider credentialProvider;
            String server = STS_SERVER;
            // GSBaseConstants.isDebug picks the development token server, and this choice is fixed
            // once the shared client exists.
            if (GSBaseConstants.isDebug) {
                server = DEBUG_STS_SERVER;
            }
            credentialProvider = new CustomOSSAuthCredentialsProvider(server, AliHttpDnsManager.Companion.getInstance());

            //初始化上传

            ClientConfiguration conf = new ClientConfiguration();
            // 连接超时15秒
            conf.setConnectionTimeout(15 * 1000);
            // socket超时15秒
            conf.setSocketTimeout(15 * 1000);
            // 最大并发请求数5个
            conf.setMaxConcurrentRequest(5);
            // 失败后不重试
            conf.setMaxErrorRetry(0);
            mUploadManager = new OSSClient(GSBaseApplication.getApplication(), END_POINT, credentialProvider,conf);

            LogUtil.i(TAG + " init success");
        }
    }

    /**
     * An empty business name leaves the key prefix without a business segment.
     */
    public GSInAppRecordUploader() {
        this("");
    }

    @Override
    public void init(Upload.UploadListener uploadListener) {
        // Callbacks read this field when a request finishes, so a later init also receives the
        // results of uploads still in flight.
        mUploadListener = uploadListener;
    }

    @Override
    public void uploadBase64ImageToCloud(String tag, String base64Image, String imageSuffix, boolean isDeleteCacheFile) {
        realUploadBase64Image(tag, false, base64Image, imageSuffix, isDeleteCacheFile);
    }

    @Override
    public void uploadBase64ImageToCloud(String tag, boolean isPrivate, String base64Image, String imageSuffix, boolean isDeleteCacheFile) {
        realUploadBase64Image(tag, isPrivate, base64Image, imageSuffix, isDeleteCacheFile);
    }

    @Override
    public void uploadFileToCloud(String tag, String filePath, boolean isCompress, boolean isDeleteCacheFile) {
        realUploadFile(tag, false, filePath, isCompress, isDeleteCacheFile);
    }

    @Override
    public void uploadFileToCloud(String tag, boolean isPrivate, String filePath, boolean isCompress, boolean isDeleteCacheFile) {
        realUploadFile(tag, isPrivate, filePath, isCompress, isDeleteCacheFile);
    }

    private String getScreenObjectKeyPrefix() {
        //获取oss文件路径 - 业务与年月
        String dateKey = SCREEN_OBJECT_KEY_PREFIX;
        // Example: mBiz "chat" gives chat/screen-YYYYMM/ for the current month, and an empty mBiz
        // gives screen-YYYYMM/. Locale.US keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat(SCREEN_OBJECT_KEY_DATE_FORMAT, Locale.US);
        dateKey += dateFormat.format(new Date()) + "/";

        if(!TextUtils.isEmpty(mBiz)) {
            return mBiz + "/" + dateKey;
        } else {
            return dateKey;
        }
    }

    private void realUploadBase64Image(String tag, boolean isPrivate, String base64Image, String imageSuffix, boolean isDeleteCacheFile) {
        if(TextUtils.isEmpty(base64Image)){
            notifyUploadError(new Throwable("base64Data为空"));
            return;
        }
        // 去掉data URI的前缀，只保留base64数据
        int index = base64Image.indexOf("base64,");

        // Example: for "data:image/png;base64,AAAA" the marker sits at index 15, and substring(15
        // + 7) keeps "AAAA"; 7 is the length of "base64,". Plain base64 without the marker is used
        // as is.
        if (index > 0) {
            base64Image = base64Image.substring(index + 7);
        }
        //根据传入的base64信息，解码成数组
        byte[] imageData;
        try {
            // Android's Base64.decode throws IllegalArgumentException on malformed input, which is
            // reported to the listener instead of propagating.
            imageData = Base64.decode(base64Image, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            notifyUploadError(e);
            return;
        }

        File imageFile = null;
        // Any failure while writing the temporary file leaves imageFile null, and the check below
        // then reports an error.
        try {
            String currentFilePath = CameraUtil.createTempFile(imageSuffix);
            //将数据写入本地临时文件
            Base64Util.byteArrayToFile(imageData, currentFilePath);
            imageFile = new File(currentFilePath);
        } catch (Exception e) {
            LOGGER.log("context", e);
        }

        if (imageFile != null && imageFile.isFile() && imageFile.exists()) {
            // Key example: the current millis, then user id u7, then ".png" becomes
            // <millis>u7.png, prefixed by getScreenObjectKeyPrefix; an empty user id drops that
            // part.
            String objectKey = System.currentTimeMillis() + (TextUtils.isEmpty(GSBaseConstants.userId) ? "" : GSBaseConstants.userId) + "." + imageSuffix;
            objectKey = getScreenObjectKeyPrefix() + objectKey;

            // 文件上传
            upload(imageFile, objectKey, isDeleteCacheFile);
        } else {
            notifyUploadError(new Throwable("base64图片临时文件不可用"));
        }
    }

    private void realUploadFile(String tag, boolean isPrivate, String filePath, boolean isCompress, boolean isDeleteCacheFile) {
        if(TextUtils.isEmpty(filePath)){
            notifyUploadError(new Throwable("filePath为空"));
            return;
        }

        String fileSuffix = "";
        try {
            // Takes the text after the last "." of the file name. Without a dot the index becomes
            // 0 and the whole file name is taken. A path ending in "." yields an empty suffix,
            // which is rejected below.
            String name = new File(filePath).getName();
            fileSuffix = name.substring(name.lastIndexOf(".") + 1);
        } catch (Exception ignore){

        }

        if(TextUtils.isEmpty(fileSuffix)){
            notifyUploadError(new Throwable("文件后缀为空"));
            return;
        }

        File file = new File(filePath);

        if (file.exists() && file.isFile()) {
            String objectKey = System.currentTimeMillis() + (TextUtils.isEmpty(GSBaseConstants.userId) ? "" : GSBaseConstants.userId) + "." + fileSuffix;
            objectKey = getScreenObjectKeyPrefix() + objectKey;

            // 文件上传
            if(isCompress){
                // Neither branch deletes the caller's file after uploading.
                compressUpload(file, objectKey);
            } else {
                upload(file, objectKey);
            }
        } else {
            notifyUploadError(new Throwable("文件不存在"));
        }
    }

    private void compressUpload(File file, final String objectKey){
        try {
            // Luban compresses the file with a size threshold of 300 before upload. The compressed
            // file is uploaded under the key computed for the original, so the key keeps the
            // original suffix. Exceptions thrown while setting up compression are caught below and
            // reported the same way as callback errors.
            Luban.with(GSBaseApplication.getApplication()).load(file).ignoreBy(300).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File compressFile) {
                    // 压缩成功后调用，返回压缩后的图片文件

                    if (compressFile != null && compressFile.exists()) {
                        // 文件上传至云端
                        upload(compressFile, objectKey);
                    } else {
                        LogUtil.e(TAG + " compressUpload compressed file missing");
                        notifyUploadError(new Throwable("压缩文件不存在"));
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // 当压缩过程出现问题时调用
                    LogUtil.e(TAG + " compressUpload error: " + e);
                    notifyUploadError(e);
                }
            }).launch();//启动压缩
        } catch (Exception e){
            LogUtil.e(TAG + " compressUpload exception: " + e);
            notifyUploadError(e);
        }
    }

    private void upload(final File file, final String objectKey) {
        upload(file, objectKey, false);
    }

    private void upload(final File file, final String objectKey, final boolean isDeleteFile) {
        // Targets the bucket named by BUSINESSKEY_RELEASE and reads the local file by its absolute
        // path.
        PutObjectRequest put = new PutObjectRequest(BUSINESSKEY_RELEASE, objectKey, file.getAbsolutePath());

        // asyncPutObject returns at once and the callbacks run when the request finishes. The
        // configuration allows no retries, so one failure ends the upload.
        mUploadManager.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // With isDeleteFile set, the local file is removed on success and on failure
                // alike.
                if (isDeleteFile) {
                    file.delete();
                }
                notifyUploadSuccess(objectKey, ROOT_PATH + objectKey);
                LogUtil.i(TAG + " upload success:" + objectKey);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (isDeleteFile) {
                    file.delete();
                }
                String errorMessage = "clientException->" + clientException + " serviceException->" + serviceException;
                LogUtil.e(TAG + " upload failed: " + errorMessage);
                notifyUploadError(new Throwable("上传失败：" + errorMessage));
            }
        });
    }

    /**
     * A missing listener drops the event, and an exception thrown by the listener is logged
     * instead of escaping into the caller or the upload callback.
     */
    private void notifyUploadError(Throwable e){
        try {
            if(mUploadListener != null){
                mUploadListener.uploadError(e);
            }
        } catch (Exception ex){
            LogUtil.e(TAG + " upload error callback failed: " + ex);
        }

    }

    /**
     * Delivers the object key together with its full URL built from ROOT_PATH.
     */
    private void notifyUploadSuccess(String objectKey, String url){
        try {
            if(mUploadListener != null){
                mUploadListener.uploadSuccess(objectKey, url);
            }
        } catch (Exception e){
            LogUtil.e(TAG + " upload success callback failed: " + e);
        }
    }

}
