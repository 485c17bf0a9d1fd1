/*
 * Lets web pages play, stop, pause and resume sounds over the JS bridge, and release the sound
 * pool. Each per-sound method reads a url from the JSON params, puts "audio/" in front of it and
 * passes the result to SoundPoolUtil. The same url string therefore names a sound across calls;
 * for example, "tick.mp3" becomes "audio/tick.mp3" for both playSound and stopSound. Missing
 * params or url, and any exception, end the call with no effect and no callback.
 */
package com.soldador.hybridcontainer.modules

import com.alibaba.fastjson.JSON
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.utils.JSMethod
import com.solvadex.base.log.LogUtil
import com.brararel.util.SoundPoolUtil

/**
 * 声音
 *
 */
class AXXHbdSoundPoolModule : AXXBaseModule() {

    @JSMethod(uiThread = true)
    fun playSound(params: String?) {
        LogUtil.i("$TAG --->playSound --->params: $params")
        params ?: return
        try {
            val data = JSON.parseObject(params)
            data?.let {
                val url = data.getString("url")
                val loop = data.getBoolean("loop")
                // This return leaves playSound itself, because let is inline, so no sound plays
                // without a url.
                url ?: return
                SoundPoolUtil.playSound("audio/" + url, loop)
            }
        } catch (e: Exception) {
        }
    }

    @JSMethod(uiThread = true)
    fun stopSound(params: String?) {
        LogUtil.i("$TAG --->stopSound --->params: $params")
        params ?: return
        try {
            val data = JSON.parseObject(params)
            data?.let {
                val url = data.getString("url")
                url ?: return
                SoundPoolUtil.stopSound("audio/" + url)
            }
        } catch (e: Exception) {
        }
    }

    @JSMethod(uiThread = true)
    fun pauseSound(params: String?) {
        LogUtil.i("$TAG --->pauseSound --->params: $params")
        params ?: return
        try {
            val data = JSON.parseObject(params)
            data?.let {
                val url = data.getString("url")
                url ?: return
                SoundPoolUtil.pauseSound("audio/" + url)
            }
        } catch (e: Exception) {
        }
    }

    @JSMethod(uiThread = true)
    fun resumeSound(params: String?) {
        LogUtil.i("$TAG --->resumeSound --->params: $params")
        params ?: return
        try {
            val data = JSON.parseObject(params)
            data?.let {
                val url = data.getString("url")
                url ?: return
                SoundPoolUtil.resumeSound("audio/" + url)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Takes no params. Any exception from SoundPoolUtil.release is ignored.
     */
    @JSMethod(uiThread = true)
    fun release() {
        LogUtil.i("$TAG --->release")
        try {
            SoundPoolUtil.release()
        } catch (e: Exception) {
        }
    }

    override fun getModuleName() = "hbdSoundPool"
}
