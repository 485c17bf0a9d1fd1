/*
 * Launches WeChat mini programs through the WeChat open SDK. Each instance creates one API object
 * with the app id. Each launch method first checks that WeChat is installed and shows a toast if
 * it is not, then sends a request for the release build.
 */
package com.brararel.util

import android.content.Context
import android.net.Uri
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WeChatManager(context: Context) {
  private val mobileAppId = "YOUR_WECHAT_APP_ID"
  private val miniChatId = "YOUR_MINI_PROGRAM_ID"
  private var wxApi: IWXAPI? = WXAPIFactory.createWXAPI(context, mobileAppId)

  fun isWXAppInstalled() = wxApi?.isWXAppInstalled ?: false

  /**
   * 使用微信打开小程序
   */
  fun sendReq(h5Url: String) {
    if(!isWXAppInstalled()) {
      showToastBySys("未安装微信，请扫码添加")
      return
    }
    val req = WXLaunchMiniProgram.Req()
    req.userName = miniChatId // 填小程序原始id
    // The h5 URL is percent-encoded only when it contains "?", so its own query does not merge
    // into the path's query; a URL without "?" is passed unchanged.
    req.path = "pages/web-view/index?h5Url=${if (h5Url.contains("?")) Uri.encode(h5Url) else h5Url}"//拉起小程序页面的可带参路径，不填默认拉起小程序首页
    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
    wxApi?.sendReq(req)
  }

  fun jumpXssFuxi() {
    if(!isWXAppInstalled()) {
      showToastBySys("请使用微信搜索「单词喜刷刷」小程序，进行登录学习！")
      return
    }
    val req = WXLaunchMiniProgram.Req()
    req.userName = "YOUR_WORD_MINI_PROGRAM_ID" // 填小程序原始id
    req.path = "pages/index/index"//拉起小程序页面的可带参路径，不填默认拉起小程序首页
    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
    wxApi?.sendReq(req)
  }

}
