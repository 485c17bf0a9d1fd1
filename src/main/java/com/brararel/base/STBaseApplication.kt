package com.brararel.base

import android.app.Activity
import android.os.Bundle
import com.brararel.refreshtoken.RefreshTokenListener
import com.solvadex.base.GSBaseApplication
import com.solvadex.base.log.LogUtil
import com.solvadex.net.ICallbackErrorListener
import com.solvadex.net.interceptor.Interceptor

/**
 * 应用基类：页面生命周期回调（单参数形式，子类按需重写）、网络回调错误、token 刷新。
 */
abstract class STBaseApplication : GSBaseApplication(), ICallbackErrorListener,
    Interceptor.ResponseInterceptor, RefreshTokenListener {

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
                this@STBaseApplication.onActivityCreated(activity)

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) =
                this@STBaseApplication.onActivityResumed(activity)

            override fun onActivityPaused(activity: Activity) =
                this@STBaseApplication.onActivityPaused(activity)

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) =
                this@STBaseApplication.onActivityDestroyed(activity)
        })
    }

    open fun onActivityCreated(activity: Activity) {}

    open fun onActivityResumed(activity: Activity) {}

    open fun onActivityPaused(activity: Activity) {}

    open fun onActivityDestroyed(activity: Activity) {}

    override fun onError(throwable: Throwable?, tag: String?, reqUrl: String?, reqBody: String?) {
        LogUtil.e("request error: $tag $reqUrl ${throwable?.message}")
    }

    override fun onPassportRefresh(ptoken: String?, refreshToken: String?) {
        STBaseConstants.Token = ptoken ?: ""
    }

    override fun onGatewayRefresh() {}

    override fun onTaskSwitchToForeground() {}

    override fun onTaskSwitchToBackground() {}

    companion object {
        fun getApplication(): STBaseApplication = GSBaseApplication.getApplication() as STBaseApplication
    }
}
