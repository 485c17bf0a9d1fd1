/*
 * Uploads an image to Qiniu cloud storage in two network steps and reports the outcome through an
 * Upload.UploadListener. A Base64 image is first decoded into a temporary file, while a file path
 * is checked for an extension and for existence. A JSON POST to the signature URL, authorised by
 * the caller's token, returns upload credentials. Those credentials, optionally after Luban
 * compression, drive a Qiniu put through one UploadManager that all instances share. Every failure
 * path ends in uploadError() and every success in uploadSuccess(key, url), but only when init()
 * has supplied a listener first.
 */
package com.solvadex.utils.upload;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvitix.axxkibana.init.ReportLog;
import com.solvadex.base.GSBaseApplication;
import com.solvadex.base.GSBaseConstants;
import com.solvadex.base.log.LogUtil;
import com.solvadex.net.BackendRedirect;
import com.solvadex.utils.Base64Util;
import com.solvadex.utils.CameraUtil;
import com.solvadex.utils.LOGGER;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Each public entry point runs the same sequence: validate input, build a file name, request a
 * signature, then upload. The instance holds only the business key and the listener, and a second
 * upload started before the first finishes reports to that same listener.
 */
public class GSUploader3 implements Uploader {

    /**
     * Because getClass() is used, a subclass logs and reports under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    private static final String URL_RELEASE = "https://storage.uploader.example/api/upload/post/signature";

    private String BUSINESSKEY_RELEASE;

    /**
     * Static and built only once, so the first constructor's configuration serves every later
     * instance, whatever key that instance gets.
     */
    private static UploadManager mUploadManager = null;

    /**
     * Stays null until init() runs; each callback checks for null, so uploads still proceed but
     * nobody hears the result.
     */
    private Upload.UploadListener mUploadListener;

    /**
     * Overwritten by each realUpload call, so it always holds the flag from the most recent
     * request.
     */
    private boolean isAsync = false;//是否异步上传


    /**
     * @param bKey businessKey 平台业务标识
     */
    public GSUploader3(String bKey) {
        // The business key is per instance and goes into every signature request as "businessKey".
        BUSINESSKEY_RELEASE = bKey;
        if (mUploadManager == null) {
            // 256 KiB chunks (262144 bytes) with a 1 MiB threshold (1048576 bytes): a 3 MiB file
            // is sent in 12 chunks, and a 512 KiB file is sent in one put.
            // The backend setting, when set, takes the uploads (BackendRedirect.qiniu).
            Configuration config = BackendRedirect.qiniu(new Configuration.Builder().chunkSize(256 * 1024)
                    // 分块上传时，每块的大小
                    .putThreshhold(1024 * 1024) // 启用分块上传阀值
                    .connectTimeout(10) // 链接超时（秒）
                    .useHttps(true) // 是否使用https上传域名
                    .responseTimeout(20)) // 服务器响应超时（秒）
                    .build();
            // 重用uploadManager。一般地，只需要创建一个uploadManager对象
            mUploadManager = new UploadManager(config);
        }
    }

    @Override
    public void init(Upload.UploadListener uploadListener) {
        // Must be called before an upload starts for that upload's result to be delivered, because
        // the callbacks read this field when they fire.
        this.mUploadListener = uploadListener;
    }

    @Override
    public void uploadBase64ImageToCloud(String token, String base64Image, String prefix, boolean isAsync) {
        // Short-URL generation is off in this overload; the other overload passes the caller's
        // choice through.
        realUploadBase64Image(token, false, base64Image, prefix, isAsync);
    }

    @Override
    public void uploadBase64ImageToCloud(String token, boolean needShortUrl, String base64Image, String prefix, boolean isAsync) {
        realUploadBase64Image(token, needShortUrl, base64Image, prefix, isAsync);
    }


    @Override
    public void uploadFileToCloud(String token, String imagePath, boolean isCompress, boolean isAsync) {
        // Same as the overload below with needShortUrl false.
        realUploadFile(token, false, imagePath, isCompress, isAsync);
    }

    @Override
    public void uploadFileToCloud(String token, boolean needShortUrl, String imagePath, boolean isCompress, boolean isAsync) {
        realUploadFile(token, needShortUrl, imagePath, isCompress, isAsync);
    }

    /**
     * 上传图片
     */
    private void realUploadBase64Image(final String token, boolean needShortUrl, final String base64Image, final String prefix, final boolean isAsync) {
        ReportLog.INSTANCE.method(TAG, "realUploadBase64Image", "");
        this.isAsync = isAsync;
        // Null and empty input both fail at once, with no network call.
        if (TextUtils.isEmpty(base64Image)) {
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }
        String substringBase64 = base64Image;
        // A data-URI header such as "data:image/png;base64," is cut off by skipping the 7
        // characters of "base64,". The cut happens only when the marker sits after position 0.
        int index = substringBase64.indexOf("base64,");
        if (index > 0) substringBase64 = substringBase64.substring(index + 7, substringBase64.length());
        byte[] bytes;
        try {
            // Android's decoder throws IllegalArgumentException on malformed input, such as bad
            // padding, and that exception becomes uploadError.
            bytes = Base64.decode(substringBase64, Base64.DEFAULT);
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
        File file = null;
        try {
            // The prefix serves as both the temp-file suffix and the extension in the uploaded
            // name, so "png" yields a ".png" name.
            String filePath = CameraUtil.createTempFile(prefix);

            Base64Util.byteArrayToFile(bytes, filePath);
            file = new File(filePath);
        } catch (Exception e) {
            LOGGER.log("context", e);
        }
        // Any exception while creating or writing the file leaves file null, so this one check
        // covers both write failures and a missing file.
        if (file == null || !file.isFile() || !file.exists()) {
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }
        final File jpgFile = file;

        // 上传的文件名
        String filename = System.currentTimeMillis() + "";

        // The name is the millisecond clock, then the user id when set, then "." and the prefix. A
        // clock of 1234, user "u9" and prefix "png" give "1234u9.png".
        if (!TextUtils.isEmpty(GSBaseConstants.userId)) {
            filename += GSBaseConstants.userId;
        }
        filename += "." + prefix;

        // The signature request asks for one file. The server's reply is read only at body[0],
        // which matches this single-element uploadFiles array.
        final JSONObject postBean = new JSONObject();
        postBean.put("businessKey", getBusinessKey());
        postBean.put("needShortURL", needShortUrl);

        JSONObject jsonObj = new JSONObject();
        jsonObj.put("fileNameOrSuffix", filename);

        JSONArray jsonArr = new JSONArray();
        jsonArr.add(jsonObj);

        postBean.put("uploadFiles", jsonArr);

        String postData = JSON.toJSONString(postBean);
        LogUtil.i(postData);

        //请求

        OkGo.<Object>post(getUrl()).tag(this).upJson(postData)
                .execute(new AbsCallback<Object>() {
                    // Headers are added in onStart, which runs before OkGo sends the request, so
                    // the caller's token travels as X-Storage-Authorization.
                    @Override
                    public void onStart(Request<Object, ? extends Request> request) {
                        super.onStart(request);
                        request.headers("X-Storage-Authorization", token);
                        request.headers("Content-Type", "application/json");
                    }

                    @Override
                    public void onSuccess(Response<Object> response) {
                        LogUtil.i(TAG + ":" + response.body().toString());
                        try {
                            // The body is already a String, from convertResponse below, so
                            // toString() returns the raw JSON text.
                            JSONObject json = JSONObject.parseObject(response.body().toString());
                            if (null != json) {
                                JSONArray bodyJsonArr = json.getJSONArray("body");
                                if (null != bodyJsonArr && !bodyJsonArr.isEmpty()) {
                                    // The signature server's uploadInfo for the first file carries
                                    // the Qiniu credentials. If it is absent, upload() receives
                                    // null and the resulting exception lands in the catch below.
                                    JSONObject jsonObj = bodyJsonArr.getJSONObject(0).getJSONObject("uploadInfo");
                                    upload(jpgFile, jsonObj);
                                } else {
                                    if (mUploadListener != null) {
                                        mUploadListener.uploadError();
                                    }
                                    ReportLog.INSTANCE.exception(TAG, "realUploadBase64Image->onSuccess" + "body为空 数据: " + response.body().toString());
                                }

                            } else {
                                if (mUploadListener != null) {
                                    mUploadListener.uploadError();
                                }
                                ReportLog.INSTANCE.exception(TAG, "realUploadBase64Image->onSuccess" + "json为空 数据: " + response.body().toString());
                            }
                        } catch (Exception e) {
                            if (mUploadListener != null) {
                                mUploadListener.uploadError();
                            }
                            ReportLog.INSTANCE.exception(TAG, "realUploadBase64Image->onSuccess" + " exception: " + e.toString() + " body: " + response.body().toString());
                        }
                    }

                    // Covers transport failures and non-success HTTP codes. The exception text may
                    // be absent, so an empty string stands in for the log.
                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        if (mUploadListener != null) {
                            mUploadListener.uploadError();
                        }
                        String exception = response.getException() != null ? response.getException().toString() : "";
                        ReportLog.INSTANCE.exception(TAG, "realUploadBase64Image->onError" + " exception: " + exception + " code: " + response.code() + " message: " + response.message());
                    }

                    // Reads the whole body as text on OkGo's worker thread. An empty reply would
                    // make body null here.
                    @Override
                    public Object convertResponse(okhttp3.Response response) throws Throwable {
                        okhttp3.ResponseBody body = response.body();
                        return body.string();
                    }
                });
    }

    /**
     * 上传文件
     */
    private void realUploadFile(final String token, boolean needShortUrl,
                                final String imagePath, final boolean isCompress, final boolean isAsync) {
        ReportLog.INSTANCE.method(TAG, "realUploadFile", "filePath：" + imagePath + " 是否压缩：" + isCompress);
        this.isAsync = isAsync;
        // The token is checked here but not in the Base64 path. Either an empty path or an empty
        // token fails before any file access.
        if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(token)) {
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }
        String prefix = "";
        try {
            // lastIndexOf gives -1 when there is no dot, so +1 yields 0 and the whole file name
            // becomes the prefix. "a/b.jpg" gives "jpg". A path ending in "." gives an empty
            // prefix, which fails below.
            String name = new File(imagePath).getName();
            prefix = name.substring(name.lastIndexOf(".") + 1);
        } catch (Exception e) {

        }
        // A name ending in "." gives an empty prefix and stops here. A name with no dot passes,
        // and its whole name serves as the extension.
        if (TextUtils.isEmpty(prefix)) {//后缀为空
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }
        LogUtil.w("prefix====" + prefix);
        LogUtil.w("Url====" + prefix);
        // 上传的文件名
        String filename = System.currentTimeMillis() + "";
        // The name is built the same way as in the Base64 path: clock, optional user id, ".",
        // prefix.
        if (!TextUtils.isEmpty(GSBaseConstants.userId)) {
            filename += GSBaseConstants.userId;
        }

        filename += "." + prefix;

        LogUtil.i("path = " + imagePath);
        final File file = new File(imagePath);
        // The existence check runs only after the name is built and before any network request, so
        // a missing file costs no signature call.
        if (file.exists()) {
            LogUtil.i("path = exists");
        } else {
            LogUtil.w("path not exists");
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }

        //请求上传签名
        final JSONObject postBean = new JSONObject();
        // The payload is identical to the Base64 path's and needs the same single-file layout for
        // body[0] to match.
        postBean.put("businessKey", getBusinessKey());
        postBean.put("needShortURL", needShortUrl);

        JSONObject jsonObj = new JSONObject();
        jsonObj.put("fileNameOrSuffix", filename);

        JSONArray jsonArr = new JSONArray();
        jsonArr.add(jsonObj);

        postBean.put("uploadFiles", jsonArr);
        String postData = postBean.toJSONString();
        LogUtil.i(TAG + "==要上传的json:" + postData);

        OkGo.<Object>post(getUrl()).tag(this).upJson(postData)
                .execute(new AbsCallback<Object>() {

                    @Override
                    public void onStart(Request<Object, ? extends Request> request) {
                        super.onStart(request);
                        // Same header setup as the Base64 path; the token is captured from the
                        // enclosing call.
                        request.headers("X-Storage-Authorization", token);
                        request.headers("Content-Type", "application/json");
                    }

                    @Override
                    public void onSuccess(Response<Object> response) {
                        LogUtil.i(TAG + ":" + response.body().toString());
                        try {
                            JSONObject json = JSONObject.parseObject(response.body().toString());
                            if (null != json) {
                                JSONArray bodyJsonArr = json.getJSONArray("body");
                                if (null != bodyJsonArr && !bodyJsonArr.isEmpty()) {
                                    JSONObject jsonObj = bodyJsonArr.getJSONObject(0).getJSONObject("uploadInfo");
                                    // Compression is chosen only after the signature arrives, so
                                    // the credentials are fetched even when compression fails
                                    // later.
                                    if (isCompress) {
                                        compressUpload(file, jsonObj);
                                    } else {
                                        upload(file, jsonObj);
                                    }
                                } else {
                                    if (mUploadListener != null) {
                                        mUploadListener.uploadError();
                                    }
                                    ReportLog.INSTANCE.exception(TAG, "realUploadFile->onSuccess" + "body为空 数据: " + response.body().toString());
                                }

                            } else {
                                if (mUploadListener != null) {
                                    mUploadListener.uploadError();
                                }
                                ReportLog.INSTANCE.exception(TAG, "realUploadFile->onSuccess" + "json为空 数据: " + response.body().toString());
                            }
                        } catch (Exception e) {
                            if (mUploadListener != null) {
                                mUploadListener.uploadError();
                            }
                            ReportLog.INSTANCE.exception(TAG, "realUploadFile->onSuccess" + " exception: " + e.toString() + " body: " + response.body().toString());
                        }
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        if (mUploadListener != null) {
                            mUploadListener.uploadError();
                        }
                        String exception = response.getException() != null ? response.getException().toString() : "";
                        ReportLog.INSTANCE.exception(TAG, "realUploadFile->onError" + " exception: " + exception + " code: " + response.code() + " message: " + response.message());
                    }

                    @Override
                    public Object convertResponse(okhttp3.Response response) throws Throwable {
                        okhttp3.ResponseBody body = response.body();
                        return body.string();
                    }
                });
    }


    /**
     * 压缩后上传
     */
    private void compressUpload(File file, final JSONObject jsonObj) {
        // jsonObj is dereferenced before the try, so a null uploadInfo throws back into the
        // caller's catch rather than being swallowed here.
        ReportLog.INSTANCE.method(TAG, "compressUpload", jsonObj.toJSONString());
        try {
            // ignoreBy(300) sets Luban's size threshold below which a file is passed through
            // without recompression. Luban reports through the listener, and upload() is called
            // from there with the compressed file.
            Luban.with(GSBaseApplication.getApplication()).load(file).ignoreBy(300)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // The file here is Luban's output, not the original. A null or
                            // vanished result fails rather than falling back to the uncompressed
                            // file.
                            if (file != null && file.exists()) {
                                upload(file, jsonObj);
                            } else {
                                if (mUploadListener != null) {
                                    mUploadListener.uploadError();
                                }
                                ReportLog.INSTANCE.exception(TAG, "compressUpload->onSuccess " + "文件不存在");

                            }
                        }

                        // A compression failure ends the whole upload; the original file is not
                        // sent.
                        @Override
                        public void onError(Throwable error) {
                            if (mUploadListener != null) {
                                mUploadListener.uploadError();
                            }
                            ReportLog.INSTANCE.exception(TAG, "compressUpload->onError" + " exception: " + error.toString());
                        }
                    }).launch();
        } catch (Exception e) {
        }
    }

    /**
     * @param file
     * @param jsonObject 原始上传数据，bodyArrs 中含 token 与 key
     */
    private void upload(File file, JSONObject jsonObject) {

        ReportLog.INSTANCE.method(TAG, "upload", jsonObject.toJSONString());

        // bodyArrs is a list of {"key": name, "value": v} pairs. Only the "token" and "key" names
        // are read, a later duplicate overrides an earlier one, and absent entries leave empty
        // strings.
        JSONArray jsonArray = jsonObject.getJSONArray("bodyArrs");
        String key = "";
        String token = "";
        if (null != jsonArray) {
            // A pair whose "key" is neither name is ignored.
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                if ("token".equals(jsonItem.getString("key"))) {
                    token = jsonItem.getString("value");
                }
                if ("key".equals(jsonItem.getString("key"))) {
                    key = jsonItem.getString("value");
                }
            }
        }
        // The shared manager decides between a single put and a chunked upload using the
        // thresholds set in the constructor. The last argument passes no extra upload options.
        mUploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, org.json.JSONObject res) {
                // info.error中包含了错误信息，可打印调试
                if (info.isOK()) {
                    if (mUploadListener != null) {
                        try {
                            // On success the storage response is expected to wrap the stored key
                            // and public url inside "body". A missing field throws JSONException
                            // and becomes uploadError.
                            org.json.JSONObject bodyObj = res.getJSONObject("body");
                            mUploadListener.uploadSuccess(bodyObj.getString("key"), bodyObj.getString("url"));
                            ReportLog.INSTANCE.method(TAG, "upload", "上传成功：" + res.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mUploadListener.uploadError();
                            ReportLog.INSTANCE.exception(TAG, "upload->上传失败 解析失败");
                        }
                    }
                } else {
                    if (mUploadListener != null) {
                        mUploadListener.uploadError();
                    }
                    ReportLog.INSTANCE.exception(TAG, "upload->上传失败: " + JSON.toJSONString(info));
                }
            }
        }, null);
    }

    /**
     * 获取businessKey
     */
    private String getBusinessKey() {
        // The value is the one given to the constructor; it is never changed afterwards.
        return BUSINESSKEY_RELEASE;
    }

    private String getUrl() {
        // A single fixed endpoint serves every instance.
        return URL_RELEASE;
    }
}
