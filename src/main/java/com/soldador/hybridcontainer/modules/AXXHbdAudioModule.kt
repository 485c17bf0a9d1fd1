/*
 * Exposes audio playback to the web page under the module name "hbdAudio". playAudio parses a JSON
 * request, destroys any previous player and builds a local or online player that reports back to
 * this module as its status listener. When the player reports it is prepared, onPrepared starts
 * playback and sends code 1 through the callback saved by playAudio. onCompletion sends code 2
 * with any error text. The start, pause, resume and stop calls act on the one current player and
 * do nothing before playAudio has created it.
 */
package com.soldador.hybridcontainer.modules

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.player.HbdLocalPlayer
import com.soldador.hybridcontainer.player.HbdOnlinePlayer
import com.soldador.hybridcontainer.player.IHbdPlayerView
import com.soldador.hybridcontainer.player.OnHbdPlayerStatusListener
import com.soldador.hybridcontainer.utils.JSMethod
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.base.log.LogUtil
import com.brararel.util.showToastBySys

class AXXHbdAudioModule : AXXBaseModule(), OnHbdPlayerStatusListener {
    /**
     * Values of the "code" field sent to the page: 1 after onPrepared starts playback, 2 from
     * onCompletion.
     */
    companion object {
        const val START_PREPARED = 1    //完成准备
        const val PLAY_COMPLETE = 2     //播放完成
    }

    /**
     * The single active player; it is replaced by each playAudio call and cleared by release, so
     * every control method is a no-op while it is null.
     */
    private var mHbdPlayer: IHbdPlayerView? = null
    /**
     * Callback from the latest playAudio call; both listener methods report through it, so an
     * earlier page callback receives no further events once a new playAudio arrives.
     */
    private var mCallback: CallBackFunction? = null
    override fun getModuleName(): String {
        return "hbdAudio"
    }

    @JSMethod(uiThread = true)
    fun playAudio(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->playAudio --->params: $params")
        if (params == null) {
            return
        }
        try {
            // The previous player is destroyed before a new one can replace the field.
            release()
            // Stored before the URL check, so even a request rejected for a missing url replaces
            // the earlier callback.
            mCallback = callback
            val jsonObject = JSON.parseObject(params)
            val type: Int? = jsonObject.getInteger("type")
            val url = jsonObject.getString("url")
            val loop: Boolean? = jsonObject.getBoolean("loop")
            if (url == null) {
                return
            }
            // Type 1 resolves the url under an "audio/" prefix, so "ding.mp3" becomes
            // "audio/ding.mp3". Type 2 passes the url unchanged. Any other or missing type leaves
            // mHbdPlayer null after the release above.
            when (type) {
                1 -> {    //加载本地音频
                    // The listener is attached inside apply, before withUrl is called.
                    mHbdPlayer = HbdLocalPlayer().apply { setOnPlayerStatusListener(this@AXXHbdAudioModule) }
                    mHbdPlayer?.withUrl("audio/$url", loop!!)
                }
                2 -> {    //加载在线音频
                    mHbdPlayer = HbdOnlinePlayer().apply { setOnPlayerStatusListener(this@AXXHbdAudioModule) }
                    mHbdPlayer?.withUrl(url, loop!!)
                }
            }
        } catch (e: Exception) {
            LogUtil.e("$TAG --->playAudio --->Exception: ${e.message}")
        }
    }

    @JSMethod(uiThread = true)
    fun start() {
        LogUtil.i("$TAG --->start --->params: 无")
        try {
            mHbdPlayer?.play()
        } catch (e: Exception) {
            LogUtil.e("$TAG --->start --->Exception: ${e.message}")
        }
    }

    @JSMethod(uiThread = true)
    fun stopAudio() {
        LogUtil.i("$TAG --->stopAudio --->params: 无")
        try {
            mHbdPlayer?.stop()
        } catch (e: Exception) {
            LogUtil.e("$TAG --->stopAudio --->Exception: ${e.message}")
        }
    }

    @JSMethod(uiThread = true)
    fun pauseAudio() {
        LogUtil.i("$TAG --->pauseAudio --->params: 无")
        try {
            mHbdPlayer?.pause()
        } catch (e: Exception) {
            LogUtil.e("$TAG --->pauseAudio --->Exception: ${e.message}")
        }
    }

    @JSMethod(uiThread = true)
    fun resumeAudio() {
        LogUtil.i("$TAG --->resumeAudio --->params: 无")
        try {
            // Resuming uses the same play call as start.
            mHbdPlayer?.play()
        } catch (e: Exception) {
            LogUtil.e("$TAG --->resumeAudio --->Exception: ${e.message}")
        }
    }

    @JSMethod(uiThread = true)
    fun release() {
        LogUtil.i("$TAG --->release --->params: 无")
        try {
            mHbdPlayer?.destroy()
            mHbdPlayer = null
        } catch (e: Exception) {
            LogUtil.e("$TAG --->release --->Exception: ${e.message}")
        }
    }

    override fun onPrepared() {
        // Skips auto-play when the player was released or is already playing, so a repeated
        // prepare notice sends no second code-1 callback.
        if (mHbdPlayer == null || mHbdPlayer!!.isPlaying()) {
            return
        }
        mHbdPlayer?.play()
        val jsObj = JSONObject()
        jsObj["code"] = START_PREPARED
        jsObj["message"] = null
        mCallback?.onCallBack(jsObj.toJSONString())
    }

    override fun onCompletion(errorMsg: String?) {
        LogUtil.i("$TAG --->onCompletion回调: $errorMsg")
        val jsObj = JSONObject()
        jsObj["code"] = PLAY_COMPLETE
        jsObj["message"] = errorMsg
        // The toast is shown only for non-empty error text, while the callback sends code 2 in
        // every case.
        if (errorMsg != null && errorMsg.isNotEmpty()) {
            showToastBySys(errorMsg)
        }
        mCallback?.onCallBack(jsObj.toJSONString())
    }
}
