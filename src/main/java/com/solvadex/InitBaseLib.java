/*
 * Holds one eagerly created instance whose config methods each pass a setting to a base-library
 * component and return that same instance, so an application can chain the calls. Most methods
 * forward straight to static setters on GSRequest, Upload or BaseTaskSwitch. The request header
 * and the config manager are kept here and read back through the getters. Methods that use
 * GSBaseApplication.getApplication() need the application's onCreate to have run first, because
 * that is where the static reference is assigned.
 */
package com.solvadex;

import com.solvadex.base.BaseTaskSwitch;
import com.solvadex.base.GSBaseApplication;
import com.solvadex.base.GSBaseConfigManager;
import com.solvadex.base.GSBaseConstants;
import com.solvadex.net.GSRequest;
import com.solvadex.net.ICallbackErrorListener;
import com.solvadex.net.IRequestHeader;
import com.solvadex.net.interceptor.Interceptor;
import com.solvadex.utils.upload.Upload;
import com.solvadex.utils.upload.UploadConfig;
import com.solvadex.utils.upload.Uploader;

//在application里执行，初始化基础库
public class InitBaseLib {

    /**
     * Stays null until configRequestHeader is called, and getRequestHeader returns it as is.
     */
    private IRequestHeader mIRequestHeader = null;

    /**
     * Starts as the shared INSTANCE and is replaced only by a non-null argument to
     * configMockManager.
     */
    private GSBaseConfigManager mGSBaseConfigManager = GSBaseConfigManager.INSTANCE;

    private static InitBaseLib mInitBaseLib = new InitBaseLib();

    public static InitBaseLib getInstance() {
        return mInitBaseLib;
    }

    public GSBaseConfigManager getConfigManager() {
        return mGSBaseConfigManager;
    }

    public IRequestHeader getRequestHeader() {
        return mIRequestHeader;
    }

    /**
     * 初始化基础库
     * @param constants 基础库常量
     */
    public InitBaseLib configConstants(GSBaseConstants constants) {
        // A null argument is skipped silently; otherwise init receives the application, which is
        // still null if this runs before GSBaseApplication.onCreate.
        if (constants != null) {
            constants.init(GSBaseApplication.getApplication());
        }
        return mInitBaseLib;
    }

    /**
     * 初始化配置管理器
     * @param configManager 各业务模块使用自己定义的GSBaseConfigManager
     */
    public InitBaseLib configMockManager(GSBaseConfigManager configManager) {
        // Only a non-null replacement is stored and initialised; this class never calls init on
        // the default INSTANCE.
        if (configManager != null) {
            this.mGSBaseConfigManager = configManager;
            this.mGSBaseConfigManager.init();
        }
        return mInitBaseLib;
    }

    /**
     * 初始化前后台切换
     * @param listener 应用前后台切换监听器
     */
    public InitBaseLib configTaskSwitch(BaseTaskSwitch.OnTaskSwitchListener listener) {
        // Unlike the other config methods, a null listener is rejected with an exception instead
        // of being ignored.
        if (listener == null) {
            throw new RuntimeException("OnTaskSwitchListener not null");
        }
        BaseTaskSwitch
                .init(GSBaseApplication.getApplication())
                .setOnTaskSwitchListener(listener);
        return mInitBaseLib;
    }

    public InitBaseLib configAlbum(){
        return mInitBaseLib;
    }

    //项目级公共库初始化上传库
    public InitBaseLib configUpload(Uploader... uploaders) {
        // Every uploader passed goes into a single builder, which is built and handed to
        // Upload.initialize in one step.
        Upload.initialize(UploadConfig.newBuilder()
                .addUploader(uploaders)
                .build());
        return mInitBaseLib;
    }

    public InitBaseLib configRequestHeader(IRequestHeader requestHeader) {
        this.mIRequestHeader = requestHeader;
        return mInitBaseLib;
    }

    public InitBaseLib configNetInterceptor(Interceptor.RequestInterceptor requestInterceptor, Interceptor.ResponseInterceptor responseInterceptor) {
        // Both setters run on every call, so each call replaces the request and response
        // interceptors together, including with nulls.
        GSRequest.setRequestInterceptor(requestInterceptor);
        GSRequest.setResponseInterceptor(responseInterceptor);
        return mInitBaseLib;
    }

    public InitBaseLib configCallbackErrorListener(ICallbackErrorListener callbackErrorListener) {
        GSRequest.setCallbackErrorListener(callbackErrorListener);
        return mInitBaseLib;
    }

    /**
     * Takes an OkHttp interceptor, which is a separate type from the request and response
     * interceptors of configNetInterceptor.
     */
    public InitBaseLib configInterceptor(okhttp3.Interceptor interceptor) {
        GSRequest.setInterceptor(interceptor);
        return mInitBaseLib;
    }

    public InitBaseLib configBaseUrl(String baseUrl) {
        GSRequest.setBaseUrl(baseUrl);
        return mInitBaseLib;
    }
}
