/*
 * Uploads a file to cloud storage in two HTTP steps. First it posts a JSON request, authorized by
 * the caller's token, that asks for upload parameters for one file name. Then it posts the file as
 * a multipart form to the URL and fields that come back. Base64 image input is first decoded into
 * a temporary file, and file-path input may be shrunk with Luban before the second step. Every
 * outcome reaches the listener given to init, so init must come first for any callback to arrive;
 * the isAsync flag and the listener are instance state that each call overwrites and that upload
 * reads later, so overlapping uploads on one instance share them.
 */
package com.solvadex.utils.upload;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvitix.axxkibana.init.ReportLog;
import com.solvadex.InitBaseLib;
import com.solvadex.base.GSBaseApplication;
import com.solvadex.base.GSBaseConstants;
import com.solvadex.base.log.LogUtil;
import com.solvadex.utils.Base64Util;
import com.solvadex.utils.CameraUtil;
import com.solvadex.utils.LOGGER;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 先请求上传签名，再把文件按签名信息上传到存储服务
 */
public class GSUploader2 implements Uploader {

    private static final String URL_TEST = "https://storage.test.uploader.example/api/upload/post/signature";
    private static final String URL_RELEASE = "https://storage.uploader.example/api/upload/post/signature";

    private String BUSINESSKEY_TEST;
    private String BUSINESSKEY_RELEASE;

    /**
     * Receives uploadError or uploadSuccess. In async mode upload sets it to null once the key is
     * reported, which silences every later callback of that upload and of any other upload on this
     * instance until init is called again.
     */
    private Upload.UploadListener mUploadListener;
    /**
     * Copied from the latest upload call and read inside upload, after the signature reply
     * arrives, to decide whether success is reported early.
     */
    private boolean isAsync = false;

    public GSUploader2(String businessKey) {
        BUSINESSKEY_TEST = businessKey;
        BUSINESSKEY_RELEASE = businessKey;
    }

    @Override
    public void init(Upload.UploadListener mUploadListener) {
        // Must be called before uploading for any result to be delivered; calling it again also
        // restores a listener that an async upload cleared.
        this.mUploadListener = mUploadListener;
    }

    @Override
    public void uploadBase64ImageToCloud(String token, String base64ImgStr, String fileSuffix, boolean isAsync) {
        // Overload without needShortURL; passes false so the signature request asks for no short
        // address.
        realUploadBase64Image(token, false, base64ImgStr, fileSuffix, isAsync);
    }

    @Override
    public void uploadBase64ImageToCloud(String token, boolean needShortURL, String base64ImgStr, String fileSuffix, boolean isAsync) {
        realUploadBase64Image(token, needShortURL, base64ImgStr, fileSuffix, isAsync);
    }

    @Override
    public void uploadFileToCloud(String token, String videoPath, boolean needCompress, boolean isAsync) {
        // Passes false for needShortURL; path checks, suffix extraction and the optional
        // compression all happen in realUploadFile.
        realUploadFile(token,false, videoPath, needCompress, isAsync);
    }

    @Override
    public void uploadFileToCloud(String token,  boolean needShortURL, String videoPath, boolean needCompress, boolean isAsync) {
        realUploadFile(token,needShortURL, videoPath, needCompress, isAsync);
    }

    /**
     * Decodes the Base64 payload into a temp file with the given suffix, then runs the same
     * signature-then-upload flow as realUploadFile, but always without compression. Empty input,
     * undecodable Base64 or a temp file that could not be written each end in one uploadError with
     * no network call. The token is not checked here, unlike the file path.
     */
    private void realUploadBase64Image(final String token,final boolean needShortURL, String base64ImgStr, final String fileSuffix, boolean isAsync) {
        ReportLog.INSTANCE.method("GSUploader2","realUploadBase64Image","");
        this.isAsync = isAsync;
        if (TextUtils.isEmpty(base64ImgStr)) {
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }

        // Strips a data-URI header: for "data:image/png;base64,AAAA" indexOf returns 15, so the
        // substring starts at 22 and leaves "AAAA". A string that begins with "base64," has index
        // 0 and is kept whole.
        int baseNum = base64ImgStr.indexOf("base64,");
        if (baseNum > 0) {
            base64ImgStr = base64ImgStr.substring(baseNum + 7, base64ImgStr.length());
        }

        //Base64解码
        byte[] bytes;
        try {
            // Android's decoder throws IllegalArgumentException for malformed input such as bad
            // padding; that case reports an error instead of propagating.
            bytes = Base64.decode(base64ImgStr, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }
        for (int i = 0; i < bytes.length; ++i) {
            // 调整异常数据
            if (bytes[i] < 0) {
                bytes[i] += 256;
            }
        }
        //生成图片文件
        File file = null;
        try {
            // Any exception while creating or writing the temp file is logged and leaves file
            // null, which the check below turns into uploadError.
            String imgPath = CameraUtil.createTempFile(fileSuffix);
            Base64Util.byteArrayToFile(bytes, imgPath);
            file = new File(imgPath);
        }catch (Exception e){
            LOGGER.log("context",e);
        }

        if (file == null || !file.isFile() || !file.exists() ) {
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }

        // The stored name is the millisecond time, then the user id if one is set, then the
        // suffix: time 1000, uid "42" and suffix "jpg" give "100042.jpg", and with no uid it is
        // "1000.jpg".
        String currentTime = System.currentTimeMillis() + "";
        String uid = GSBaseConstants.userId;
        String finalName = currentTime;
        if (!TextUtils.isEmpty(uid)){
            finalName = currentTime + uid;
        }
        finalName = finalName + "." + fileSuffix;

        // Final copy so the anonymous callback can hand the temp file on to upload.
        final File uploadFile = file;

        // Signature request body has the shape {businessKey, needShortURL,
        // uploadFiles:[{fileNameOrSuffix}]}, asking for parameters for exactly one file.
        final JSONObject object = new JSONObject();
        object.put("businessKey", getBusinessKey());
        object.put("needShortURL", needShortURL);//是否需要短地址
        final JSONObject bodyObj = new JSONObject();
        bodyObj.put("fileNameOrSuffix", finalName);
        JSONArray bodyArrs = new JSONArray();
        bodyArrs.add(bodyObj);
        object.put("uploadFiles", bodyArrs);

        LogUtil.i(JSON.toJSONString(object));
        // tag(this) ties the request to this instance, so OkGo can cancel it by that tag.
        OkGo.<Object>post(getUrl())//
                .tag(this)//
                .upJson(object.toJSONString())//
                .execute(new AbsCallback<Object>() {


                    @Override
                    public void onStart(Request<Object, ? extends Request> request) {
                        super.onStart(request);
                        // The token is added as a header when the request starts, so only the
                        // signature request carries it; the later multipart upload sends no token.
                        request.headers("X-Storage-Authorization",token);
                        request.headers("Content-Type","application/json");
                    }

                    @Override
                    public Object convertResponse(okhttp3.Response response) throws Throwable {
                        // Hands the raw body string to onSuccess, where response.body().toString()
                        // returns that same string for JSON parsing.
                        return response.body().string();
                    }

                    @Override
                    public void onSuccess(Response<Object> response) {
                        LogUtil.i("GSUploader2.0:" + response.body().toString());
                        try {
                            // The expected shape is {body:[{uploadInfo:{fileKey, url,
                            // bodyArrs}}]}, and only the first entry is used. A missing uploadInfo
                            // makes getString throw, which the catch below reports as an error.
                            JSONObject json = JSONObject.parseObject(response.body().toString());
                            if (json != null) {
                                JSONArray body = json.getJSONArray("body");
                                if (body != null && !body.isEmpty()) {
                                    JSONObject upLoadMsg = body.getJSONObject(0).getJSONObject("uploadInfo");
                                    String fileKey = upLoadMsg.getString("fileKey");

                                    upload(uploadFile, upLoadMsg, fileKey);
                                } else {
                                    if (mUploadListener != null) {
                                        mUploadListener.uploadError();
                                    }
                                    // Each failure path both tells the listener and sends the raw
                                    // reply text to ReportLog, so the server's answer is kept for
                                    // diagnosis.
                                    ReportLog.INSTANCE.exception("GSUploader2", "realUploadBase64Image->onSuccess" + "body为空" + " 数据: " + response.body().toString());
                                }
                            } else {
                                if (mUploadListener != null) {
                                    mUploadListener.uploadError();
                                }
                                ReportLog.INSTANCE.exception("GSUploader2", "realUploadBase64Image->onSuccess" + "json为空" + " 数据: " + response.body().toString());
                            }
                        } catch (Exception e) {
                            if (mUploadListener != null) {
                                mUploadListener.uploadError();
                            }
                            ReportLog.INSTANCE.exception("GSUploader2", "realUploadBase64Image->onSuccess" + " exception: " + e.toString() + " body: " + response.body().toString());
                        }
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        // Request failures land here; the listener hears uploadError, and the
                        // exception text, HTTP code and message go to ReportLog.
                        super.onError(response);
                        if (mUploadListener != null) {
                            mUploadListener.uploadError();
                        }
                        String exception = "";
                        if (response.getException() != null) {
                            exception = response.getException().toString();
                        }
                        ReportLog.INSTANCE.exception("GSUploader2", "realUploadBase64Image->onError" + " exception: " + exception + " code: " + response.code() + " message: " + response.message());
                    }
                });

    }

    //needShortURL  是否需要短地址
    private void realUploadFile(final String token,final boolean needShortURL, final String filePath, final boolean needCompress, boolean isAsync) {
        // Validates the path and token, derives the suffix and the stored name, asks for upload
        // parameters, and then uploads either the original file or a Luban-compressed copy,
        // depending on needCompress. Unlike the Base64 path, an empty token is rejected here
        // before any request.
        ReportLog.INSTANCE.method("GSUploader2","realUploadFile","filePath："+filePath+" 是否压缩："+needCompress);
        this.isAsync = isAsync;
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(token)) {
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }

        String prefix = "";
        try {
            // With no dot, lastIndexOf gives -1 and the whole file name becomes the suffix. Only a
            // path ending in "." leaves the suffix empty.
            String name = new File(filePath).getName();
            prefix = name.substring(name.lastIndexOf(".") + 1);
        } catch (Exception e) {
        }

        // An empty suffix, from a path ending in "." or from any exception above, stops the upload
        // with uploadError.
        if (TextUtils.isEmpty(prefix)) {
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }

        LogUtil.w("prefix====" + prefix);
        LogUtil.w("Url====" + prefix);

        String currentTime = System.currentTimeMillis() + "";
        String uid = GSBaseConstants.userId;
        String finalName = currentTime;
        if (!TextUtils.isEmpty(uid)){
            finalName = currentTime + uid;
        }
        // Same naming rule as the Base64 path: "1000" + "42" + ".mp4" gives "100042.mp4".
        finalName = finalName + "." + prefix;

        // 保存待用参数
        final File file = new File(filePath);
        LogUtil.i("path = " + filePath);
        // Existence is checked once, before the signature request; the file itself is attached
        // only when the second request is built.
        if (file.exists()) {
            LogUtil.i("path = exists");
            final JSONObject object = new JSONObject();
            object.put("businessKey", getBusinessKey());
            object.put("needShortURL", needShortURL);//是否需要短地址
            final JSONObject bodyObj = new JSONObject();
            bodyObj.put("fileNameOrSuffix", finalName);
            JSONArray bodyArrs = new JSONArray();
            bodyArrs.add(bodyObj);
            object.put("uploadFiles", bodyArrs);

            LogUtil.i("GSUploader2==要上传的json:" + object.toJSONString());
            OkGo.<Object>post(getUrl())//
                    .tag(this)//
                    .upJson(object.toJSONString())//
                    .execute(new AbsCallback<Object>() {


                        @Override
                        public void onStart(Request<Object, ? extends Request> request) {
                            super.onStart(request);
                            request.headers("X-Storage-Authorization",token);
                            request.headers("Content-Type","application/json");
                        }

                        @Override
                        public Object convertResponse(okhttp3.Response response) throws Throwable {
                            return response.body().string();
                        }

                        @Override
                        public void onSuccess(Response<Object> response) {
                            LogUtil.i("GSUploader2.0:" + response.body().toString());
                            try {
                                JSONObject json = JSONObject.parseObject(response.body().toString());
                                if (json != null) {
                                    JSONArray body = json.getJSONArray("body");
                                    if (body != null && !body.isEmpty()) {
                                        JSONObject upLoadMsg = body.getJSONObject(0).getJSONObject("uploadInfo");
                                        String fileKey = upLoadMsg.getString("fileKey");
                                        // The choice to compress is made only after the signature
                                        // arrives, so compression runs between the two requests
                                        // and the signed fields are reused for the smaller file.
                                        if (needCompress) {
                                            compressUpload(file, upLoadMsg, fileKey);
                                        } else {
                                            upload(file, upLoadMsg, fileKey);
                                        }
                                    } else {
                                        if (mUploadListener != null) {
                                            mUploadListener.uploadError();
                                        }
                                        ReportLog.INSTANCE.exception("GSUploader2", "realUploadFile->onSuccess" + "body为空" + " 数据: " + response.body().toString());
                                    }
                                } else {
                                    if (mUploadListener != null) {
                                        mUploadListener.uploadError();
                                    }
                                    ReportLog.INSTANCE.exception("GSUploader2", "realUploadFile->onSuccess" + "json为空" + " 数据: " + response.body().toString());
                                }
                            } catch (Exception e) {
                                if (mUploadListener != null) {
                                    mUploadListener.uploadError();
                                }
                                ReportLog.INSTANCE.exception("GSUploader2", "realUploadFile->onSuccess" + " exception: " + e.toString() + " body: " + response.body().toString());
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            if (mUploadListener != null) {
                                mUploadListener.uploadError();
                            }
                            String exception = "";
                            if (response.getException() != null) {
                                exception = response.getException().toString();
                            }
                            ReportLog.INSTANCE.exception("GSUploader2", "realUploadFile->onError" + " exception: " + exception + " code: " + response.code() + " message: " + response.message());
                        }
                    });

        } else {
            // A missing file fails at once without contacting the server.
            LogUtil.w("path not exists");
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
        }

    }

    /**
     * Shrinks the image with Luban, then uploads the result using the fields and fileKey already
     * obtained from the signature step.
     */
    private void compressUpload(final File file, final JSONObject jsonObject, final String fileKey) {
        ReportLog.INSTANCE.method("GSUploader2","compressUpload",jsonObject.toJSONString());
        try {
            // ignoreBy(300) makes Luban hand back images of at most 300 KB unchanged. launch()
            // runs the compression asynchronously and reports through the listener below.
            Luban.with(GSBaseApplication.getApplication())
                    .load(file)
                    .ignoreBy(300)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File ofile) {
                            // Only an existing output file is uploaded; a null or missing result
                            // gives uploadError.
                            if (ofile != null && ofile.exists()){
                                upload(ofile, jsonObject, fileKey);
                            }else {
                                if (mUploadListener != null) {
                                    mUploadListener.uploadError();
                                }
                                ReportLog.INSTANCE.exception("GSUploader2","compressUpload->onSuccess" + " 文件不存在");
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mUploadListener != null) {
                                mUploadListener.uploadError();
                            }
                            ReportLog.INSTANCE.exception("GSUploader2","compressUpload->onError" + " exception: " +e.toString());
                        }
                    }).launch();
        } catch (Exception ex) {
        }
    }

    /**
     * Sends the file as a multipart form to the url taken from uploadInfo. Every bodyArrs entry
     * becomes a form field, and the file is attached under the field named by fileKey. Success
     * requires both key and url in the reply body.
     */
    private void upload(final File file, JSONObject jsonObject, String fileKey) {
        ReportLog.INSTANCE.method("GSUploader2","upload",jsonObject.toJSONString());
        String url = jsonObject.getString("url");

        JSONArray bodyArrs = jsonObject.getJSONArray("bodyArrs");
        Map<String, String> params = new HashMap<>();
        if (bodyArrs != null) {
            for (int i = 0; i < bodyArrs.size(); i++) {
                JSONObject dataitem = bodyArrs.getJSONObject(i);
                // A duplicate key in bodyArrs overwrites the earlier value in the HashMap, so the
                // last one is sent.
                params.put(dataitem.getString("key"), dataitem.getString("value"));

                // 异步模式下拿到key即回调，之后不再通知
                if (isAsync && "key".equals(dataitem.getString("key"))) {
                    if (mUploadListener != null) {
                        mUploadListener.uploadSuccess(dataitem.getString("value"));
                    }
                    mUploadListener = null;
                }
            }
        }

        // With isMultipart(true), the signed fields from params(params) and the file from
        // params(fileKey, file) travel together in one multipart body.
        OkGo.<Object>post(url)//
                .tag(this)//
                .params(params)//
                .isMultipart(true)
                .params(fileKey, file)
                .execute(new AbsCallback<Object>() {
                    @Override
                    public Object convertResponse(okhttp3.Response response) throws Throwable {
                        return response.body().string();
                    }

                    @Override
                    public void onStart(Request<Object, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<Object> response) {
                        try {
                            // The expected reply is {body:{key, url}}; here body is an object, not
                            // the array the signature step returns, and a non-object makes
                            // getJSONObject throw into the catch.
                            JSONObject json = JSONObject.parseObject(response.body().toString());
                            if (json != null) {
                                JSONObject body = json.getJSONObject("body");
                                if (body != null) {
                                    String str_key = body.getString("key");
                                    String str_url = body.getString("url");
                                    // After an async early report the listener is null, so this
                                    // whole branch is skipped and nothing is logged even for a
                                    // good reply.
                                    if (mUploadListener != null) {
                                        // Both values must be non-empty: a reply with a key but no
                                        // url is treated as an error.
                                        if (!TextUtils.isEmpty(str_key) && !TextUtils.isEmpty(str_url)){
                                            mUploadListener.uploadSuccess(str_key, str_url);
                                            ReportLog.INSTANCE.method("GSUploader2","onSuccess" ,response.body().toString());
                                        }else {
                                            mUploadListener.uploadError();
                                            ReportLog.INSTANCE.exception("GSUploader2", "upload->onSuccess" + " 没有key或者url" + " 数据: " + response.body().toString());
                                        }

                                    }
                                } else {
                                    if (mUploadListener != null) {
                                        mUploadListener.uploadError();
                                    }
                                    ReportLog.INSTANCE.exception("GSUploader2", "upload->onSuccess" + " body为空" + " 数据: " + response.body().toString());
                                }
                            } else {
                                if (mUploadListener != null) {
                                    mUploadListener.uploadError();
                                }
                                ReportLog.INSTANCE.exception("GSUploader2", "upload->onSuccess" + " json为空" + " 数据: " + response.body().toString());
                            }
                        } catch (Exception e) {
                            if (mUploadListener != null) {
                                mUploadListener.uploadError();
                            }
                            ReportLog.INSTANCE.exception("GSUploader2", "compressUpload"+ "upload->onSuccess" +" exception: " +e.toString());
                        }
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        if (mUploadListener != null) {
                            // Failures of the multipart request follow the same reporting as the
                            // signature step, tagged "upload->onError".
                            mUploadListener.uploadError();
                        }
                        String exception = "";
                        if (response.getException() != null) {
                            exception = response.getException().toString();
                        }
                        ReportLog.INSTANCE.exception("GSUploader2", "upload->onError" + " exception: " +exception + " code: " + response.code() + " message: " + response.message());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Chooses by the config's release flag. Both fields are set from the same constructor
     * argument, so the value is the same in either mode.
     */
    private String getBusinessKey() {
        if (InitBaseLib.getInstance().getConfigManager().isRelease()) {
            return BUSINESSKEY_RELEASE;
        } else {
            return BUSINESSKEY_TEST;
        }

    }

    private String getUrl() {
        if (InitBaseLib.getInstance().getConfigManager().isRelease()) {
            return URL_RELEASE;
        } else {
            return URL_RELEASE;
        }

    }
}
