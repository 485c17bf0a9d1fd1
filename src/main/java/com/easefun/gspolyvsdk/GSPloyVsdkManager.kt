/*
 * Drives one shared playback area that switches between a PolyvVideoView (types 1 and 2) and an
 * AxxMutiVideoPlayer (type 3). Both players are stacked with a centred spinner inside a
 * RelativeLayout that setVideoHolder builds in the caller's container. JSON commands (seek,
 * playOrPause, goPage) and timeline data (checkTimeline) are parsed into play, start, pause and
 * seekTo calls, and each of those branches on playerType to reach the active player. playingSrc,
 * seek, isAudio and currentSpeed are shared state: the play methods record them, the prepared
 * listeners apply the pending seek, and release clears playingSrc so the next play reloads. Until
 * setVideoHolder has created the players, player calls do nothing.
 */
package com.easefun.gspolyvsdk

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import com.alibaba.fastjson.JSONObject
import com.aliyun.player.bean.ErrorCode
import com.renvitix.alivideo.listener.IAliVideoGetTokenAdapter
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer
import com.renvitix.alivideo.mult.entity.VideoSource
import com.renvitix.keys.GetSdkKeyCallback
import com.renvitix.keys.SDKKeys
import com.easefun.polyvsdk.PolyvSDKClient
import com.easefun.polyvsdk.video.PolyvVideoView
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2
import com.callerex.gsl.api.API
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.Timer

import kotlin.math.abs

import org.json.JSONArray
import org.json.JSONTokener

/**
 * 保利威 sdk
 */
class GSPloyVsdkManager {

    /**
     * Assigned only in init. The AxxMutiVideoPlayer error listeners show toasts with it, so init
     * has to run before a type 3 error can occur.
     */
    private lateinit var mContext: Context

    /**
     * Caller-owned container. Its visibility is what shows or hides the whole video area, and
     * setVideoHolder compares it by identity.
     */
    private var vgHolder: ViewGroup? = null
    /**
     * Plays types 1 (vid) and 2 (url). It is created again each time a different container is set.
     */
    private var videoView: PolyvVideoView? = null

    /**
     * Plays type 3. Like videoView, it is rebuilt whenever the container changes.
     */
    private var aliVideoView: AxxMutiVideoPlayer? = null

    /**
     * Shown when a new non-audio source starts loading, and hidden again by the prepared and error
     * listeners.
     */
    private var progressBar: ProgressBar? = null


    /**
     * Taken from the "isAudio" field of each command before play. When true, the container stays
     * hidden, and PolyvVideoView gets priority mode "audio".
     */
    private var isAudio: Boolean = false
    /**
     * The vid or url last loaded. If it equals the requested source, the player seeks and resumes
     * instead of reloading. release clears it, so the following play always reloads.
     */
    private var playingSrc: String? = null
    /**
     * Pending start position in milliseconds, the same unit checkTimeline compares against its
     * 3000 threshold. The prepared listeners apply it only when it is greater than 0.
     */
    private var seek: Long = 0L
    /**
     * Reapplied on every load and start, so a chosen speed survives source changes and switches
     * between the two players.
     */
    private var currentSpeed: Float = 1.0F
    private var playerType = 1//播放器类型，默认 1 保利威视频 2 普通视频 3 阿里视频

    private val TAG = "GSPloyVsdkManager"

    /**
     * Delegates to the four-argument init with logging off.
     */
    fun init(context: Context, aeskey: String, iv: String) {
        init(context, aeskey, iv, false)
    }

    /** Set-up from a screen: keys are asked for with its application, without aes key and iv. */
    fun init(context: Context) {
        // The application context is passed because the four-argument init casts its context to
        // Application.
        init(context.applicationContext, "", "")
    }

    /** The host screen pauses: the player pauses and stays shown. */
    fun onPause() {
        pause(false)
    }

    /**
     * Stores the context, toggles logging, and asks SDKKeys for configuration. On success, the
     * "polyvConfig" string is passed with aeskey and iv to initPolyvCilent. A context that is not
     * an Application makes the cast throw ClassCastException, which is caught and printed, so no
     * keys are requested.
     */
    fun init(context: Context, aeskey: String, iv: String, openLog: Boolean = false) {
        mContext = context
        GSPolyVLog.isOpen = openLog
        try {
            SDKKeys.initKey(context as Application, openLog, object : GetSdkKeyCallback {
                override fun onSuccess(jsonObject: JSONObject?) {
                    // Without a key object, the PolyvSDKClient stays unconfigured.
                    if (jsonObject == null) {
                        return
                    }
                    GSPolyVLog.d(TAG, "initKey:|${jsonObject.toJSONString()}")
                    initPolyvCilent(context, aeskey, iv, jsonObject.getString("polyvConfig"))
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置布局容器
     */
    fun setVideoHolder(vgHolder: ViewGroup) {
        if (this.vgHolder === vgHolder) {
            return
        }
        if (videoView != null) {
            videoView!!.release()
        }
        aliVideoView?.release()
        if (this.vgHolder != null) {
            this.vgHolder!!.removeAllViews()
        }
        videoView = null
        progressBar = null
        this.vgHolder = vgHolder
        val layParent = RelativeLayout(vgHolder.context)
        layParent.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // This MATCH_PARENT params object is shared by both players. The variable is then pointed
        // at a new object for the spinner.
        var params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        videoView = PolyvVideoView(vgHolder.context)
        videoView!!.layoutParams = params
        videoView!!.visibility = View.GONE
        layParent.addView(videoView)

        // Added after videoView, so it draws above it. The progressBar, added last, draws above
        // both.
        aliVideoView = AxxMutiVideoPlayer(vgHolder.context)
        aliVideoView!!.layoutParams = params
        aliVideoView!!.visibility = View.GONE
        layParent.addView(aliVideoView)

        progressBar = ProgressBar(vgHolder.context)
        params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        progressBar!!.layoutParams = params
        progressBar!!.visibility = View.GONE
        layParent.addView(progressBar)
        vgHolder.addView(layParent)
        // Stays hidden until start or a non-audio load makes it visible.
        vgHolder.visibility = View.GONE
        initVideoView()
        initAliConfig()

    }


    /**
     * Applies the fetched config with aeskey and iv, initialises settings and turns HTTP DNS off.
     */
    private fun initPolyvCilent(context: Context, aeskey: String, iv: String, config: String) {
        val polyvSDKClient = PolyvSDKClient.getInstance()
        polyvSDKClient.setConfig(config, aeskey, iv)
        polyvSDKClient.initSetting(context)
        polyvSDKClient.enableHttpDns(false)
    }

    /**
     * Turns extras off and sets a 60-second load timeout and a 30-second buffer timeout.
     * Auto-continue is off, so every position comes from seek and seekTo.
     */
    private fun initVideoView() {
        videoView!!.setOpenAd(false)
        videoView!!.setOpenTeaser(false)
        videoView!!.setOpenQuestion(false)
        videoView!!.setOpenSRT(true)
        videoView!!.setOpenPreload(true)
        videoView!!.setOpenMarquee(false)
        videoView!!.setAutoContinue(false)
        videoView!!.setNeedGestureDetector(false)
        videoView!!.setSeekType(0)
        videoView!!.setLoadTimeoutSecond(60)
        videoView!!.setBufferTimeoutSecond(30)
        videoView!!.setAspectRatio(0)
        (videoView as PolyvVideoViewListenerEvent).setOnPreparedListener {
            if (seek > 0) {
                seekTo(seek)
            }
            progressBar?.visibility = View.GONE
            GSPolyVLog.d(TAG, "[onPrepared]++++++++++++++++++")
        }
        videoView!!.setOnPreloadPlayListener {
            GSPolyVLog.d(TAG, "[onPlay111]++++++++++++++++++")
        }
        videoView!!.setOnVideoTimeoutListener { what, extra ->
            GSPolyVLog.d(TAG, "视频加载速度缓慢，请切换到低清晰度的视频或调整网络 ")
        }
        // Statuses below 60 are logged as errors. Every status, whatever its value, is posted as
        // "PLVState".
        videoView!!.setOnVideoStatusListener { status ->
            if (status < 60) {
                GSPolyVLog.d(TAG, "状态错误 $status")
            } else {
                GSPolyVLog.d(TAG, String.format("状态正常 %d", status))
            }
            GslBuriedPointExpress.post(MOD, "cwPlayerPLVState", "PLVState" to status.toString());
        }
        videoView!!.setOnPlayPauseListener(object : IPolyvOnPlayPauseListener {
            override fun onPlay() {}
            override fun onPause() {}
            // Completion calls release, which hides the container and clears playingSrc, so
            // replaying the same vid reloads it.
            override fun onCompletion() {
                GSPolyVLog.d(TAG, "[onCompletion] +++++++++++++++")
                release()
            }
        })
        // Any play error hides the spinner, releases everything and posts the reason as
        // "errorMsg".
        videoView!!.setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 { playErrorReason ->
            GSPolyVLog.d(TAG, "[onVideoPlayError] +++++++++++++++playErrorReason：$playErrorReason")
            progressBar?.visibility = View.GONE
            GSPolyVLog.d(TAG, "状态错误 play error ErrorReason:$playErrorReason");
            release()
            GslBuriedPointExpress.post(MOD, "error", "errorMsg" to playErrorReason.toString());
            true
        })
    }

    /**
     * Auto-play is off, so the prepared listener below decides whether playback begins with a seek
     * or a plain start.
     */
    private fun initAliConfig() {
        aliVideoView!!.setNeedGesture(true)
        aliVideoView!!.setAutoContinue(false)
        aliVideoView!!.setAutoPlay(false)
        aliVideoView!!.setIsOpenDebug(GSPolyVLog.isOpen)
        // Connects the controller to this player, but only when the player provides one.
        var mediaController = aliVideoView?.playerMediaController
        if (mediaController != null) {
            mediaController.setMediaPlayer(aliVideoView!!)
        }
        aliVideoView!!.changeToFullLandscape()
        aliVideoView!!.hide()
        // Turns off the controller's bottom bar and its loading display, leaving progressBar as
        // the only loading indicator.
        aliVideoView?.playerMediaController?.let {
            it.bottomProgressBar().visibility = View.GONE
            it.loadingEnable = false
        }
        // Resolves each vid's token through GslPlayerAPI.getAliToken. A null or empty token
        // reports "token is null". A failed request reports the throwable's message, or "" when it
        // has none.
        aliVideoView?.initPlayerTokenAdapter(object: IAliVideoGetTokenAdapter {
            override fun getTokenByVid(
                vid: String,
                onSuccess: (String) -> Unit,
                onFail: (msg: String) -> Unit
            ) {
                API.create(GslPlayerAPI::class.java).getAliToken(vid).subscribe(object : SingleObserver<AliVideoTokenData> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(t: AliVideoTokenData) {
                        if (t.token.isNullOrEmpty()) {
                            onFail.invoke("token is null")
                        } else onSuccess.invoke(t.token!!)
                    }

                    override fun onError(e: Throwable) {
                        onFail.invoke(e.message ?: "")
                    }
                })
            }

            // Does nothing, so a token request already in flight still calls back.
            override fun cancelGetTokenByVid() {}
        })
        // Because auto-play is off, this is where type 3 playback starts. With seek 15000 it calls
        // seekTo(15000, true), which plays from there. With seek 0 it calls start().
        aliVideoView!!.setOnPreparedListener {
            aliVideoView?.playerMediaController?.preparedView()
            aliVideoView!!.hide()
            if (seek > 0) {
                seekTo(seek)
            } else {
                aliVideoView!!.start()
            }
            progressBar?.visibility = View.GONE
            GSPolyVLog.d(TAG, "onPrepared")
        }
        // Same handling as the PolyvVideoView completion: release hides the area and clears
        // playingSrc.
        aliVideoView!!.setOnCompletionListener {
            release()
        }
        // Invokes the callback at once, so a change of part goes ahead without any prompt.
        aliVideoView!!.setOnCompletionChangePartListener { part, callback ->
            callback.invoke()
        }
        aliVideoView!!.setOnGestureClickListener {
        }
        // Stops playback, posts the error with vid and trace id, shows a toast, hides the spinner
        // and releases.
        aliVideoView!!.setMutiAliVideoErrorListener {
            aliVideoView?.stop()
            GslBuriedPointExpress.post(TAG, "error",
                "name" to "setMutiAliVideoErrorListener",
                "vid" to aliVideoView?.currentVid,
                "viewerId" to aliVideoView?.getTraceId(),
                "errorMsg" to it)
            // The toast keeps only the text before the first "(". For example, "load failed(404)"
            // shows "load failed". Text without "(" is shown whole.
            Toast.makeText(mContext, "$it".substringBefore("("), Toast.LENGTH_SHORT).show()
            progressBar?.visibility = View.GONE
            release()
        }
        // Stops playback and posts the code, msg and extra. It then picks a toast by code, hides
        // the spinner and releases.
        aliVideoView!!.setOnVideoPlayErrorListener { _, errorInfo ->
            aliVideoView?.stop()
            GslBuriedPointExpress.post(TAG, "error",
                "name" to "onAliVideoPlayError",
                "isLocalPlay" to aliVideoView?.isLocalPlay,
                "vid" to aliVideoView?.currentVid,
                "viewerId" to aliVideoView?.getTraceId(),
                "errorMsg" to "视频播放失败-" + errorInfo.code + "_" + errorInfo.msg + '_' + errorInfo.extra)
            // Missing-file and open-stream errors ask for a refresh. Unknown-server and
            // expired-token errors get a network message. Any other code is shown in brackets.
            when (errorInfo.code) {
                ErrorCode.ERROR_GENERAL_ENOENT,
                ErrorCode.ERROR_DEMUXER_OPENSTREAM -> {
                    Toast.makeText(mContext, "视频错误，请刷新或退出重进试试", Toast.LENGTH_SHORT).show()
                }
                ErrorCode.ERROR_SERVER_POP_UNKNOWN,
                ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED -> {
                    Toast.makeText(
                        mContext,
                        "网络开小差了，刷新重试或退出试试？",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> {
                    Toast.makeText(
                        mContext,
                        "视频播放失败(" + errorInfo.code + ')',
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            progressBar?.visibility = View.GONE
            release()
        }
    }

    /**
     * Expects an object with "current" and "playing", for example {"current":42000,"playing":1}.
     * releaseCheck first reopens the calibration gate. The player then seeks to current and starts
     * for playing 1, or pauses without hiding for 0. A missing "playing" reads as 0 and pauses.
     * Malformed JSON is printed and ignored.
     */
    fun seek(eventData: String) {
        GSPolyVLog.d(TAG, "[operate&&seek] action:$eventData")
        if (TextUtils.isEmpty(eventData)) {
            return
        }
        releaseCheck()
        try {
            val jsonObject1 = org.json.JSONObject(eventData)
            val current = jsonObject1.optLong("current")
            val playing = jsonObject1.optLong("playing")
            seekTo(current)
            if (playing == 1L) { //播放
                start()
            } else if (playing == 0L) { //暂停
                pause(false)
            }
        } catch (e: org.json.JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * playing 0 pauses without hiding and posts "cwPlayerPause". playing 1 loads or resumes via
     * play. Any other value does nothing. A missing "playing" reads as 0. isAudio is updated from
     * the payload in every case.
     */
    fun playOrPause(eventData: String) {
        GSPolyVLog.d(TAG, "[operate&&playOrPause] action:$eventData")
        if (TextUtils.isEmpty(eventData)) {
            return
        }
        releaseCheck()
        try {
            val jsonObject = org.json.JSONObject(eventData)
            val current = jsonObject.optLong("current")
            val playing = jsonObject.optInt("playing")
            val type = jsonObject.optInt("type")
            val src = jsonObject.optString("src")
            isAudio = jsonObject.optBoolean("isAudio")
            when (playing) {
                0 -> {
                    pause(false)
                    GslBuriedPointExpress.post(MOD, "cwPlayerPause");

                }
                1 -> {
                    play(type, src, current)
                }
            }
        } catch (e: org.json.JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Accepts a single object or an array. An object plays only when its "playing" is 1. For an
     * array, the first entry with playing 1 is played and the loop stops. When no entry is
     * playing, current playback is left as it is.
     */
    fun goPage(eventData: String) {
        GSPolyVLog.d(TAG, "[operate&&goPage] action:$eventData")
        if (TextUtils.isEmpty(eventData)) {
            return
        }
        releaseCheck()
        try {
            val json = JSONTokener(eventData).nextValue()
            if (json is org.json.JSONObject) {
                if (json.optInt("playing") == 1) {
                    val current = json.optLong("current")
                    val type = json.optInt("type")
                    val src = json.optString("src")
                    isAudio = json.optBoolean("isAudio")
                    play(type, src, current)
                }
            } else if (json is JSONArray) {
                val jsonArray = eventData.let { org.json.JSONArray(it) }
                val length = jsonArray.length()
                for (i in 0 until length) {
                    val jsonObject = jsonArray.optJSONObject(i)
                    val playing = jsonObject.optInt("playing")
                    if (playing == 1) {
                        val current = jsonObject.optLong("current")
                        val type = jsonObject.optInt("type")
                        val src = jsonObject.optString("src")
                        isAudio = jsonObject.optBoolean("isAudio")
                        play(type, src, current)
                        return
                    }
                }
            }
        } catch (e: org.json.JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * 播放控制
     * @param type 1：保利威vid；  2：普通url; 3: aliVid
     * @param vid 视频源
     * @param seek 播放位置
     */
    fun play(type: Int, vid: String, seek: Long) {
        GSPolyVLog.d(TAG, "[operate&&play] type:${type},vid:${vid},seek:${seek}")
        playerType = type
        when (type) {
            1 -> {  //保利威vid
                videoView?.show()
                aliVideoView?.stop()
                aliVideoView?.visibility = View.GONE
                playByVid(vid, seek)
            }
            2 -> { //普通url
                videoView?.show()
                aliVideoView?.stop()
                aliVideoView?.visibility = View.GONE
                playByUrl(vid, seek)
            }
            3 -> {  //阿里云vid
                videoView?.pause()
                videoView?.hide()
                aliVideoView?.visibility = View.VISIBLE
                playAliByVid(vid, seek)
            }
        }
    }


    /**
     * The same vid only seeks and resumes; unlike the PolyvVideoView paths, playback state is not
     * checked. A new vid stores the seek for the prepared listener and shows or hides the area
     * depending on isAudio. It then loads a single VideoSource at the current speed and calls
     * play. play begins loading, and the prepared listener performs the actual start.
     */
    private fun playAliByVid(vid: String, seek: Long) {
        GSPolyVLog.d(TAG, "[operate&&playAliByVid] vid:${vid},seek:${seek}")
        if (TextUtils.isEmpty(vid) || aliVideoView == null) {
            return
        }
        if (vid == playingSrc) {
            seekTo(seek)
            start()
        } else {
            this.seek = seek
            if (isAudio) {
                progressBar?.visibility = View.GONE
                vgHolder?.visibility = View.GONE
            } else {
                progressBar?.visibility = View.VISIBLE
                vgHolder?.visibility = View.VISIBLE
            }
            GslBuriedPointExpress.post(MOD, "playAliByVid", "vid" to vid, "isAudio" to isAudio)

            val videoList: MutableList<VideoSource> = ArrayList()
            videoList.add(VideoSource(vid, if (!vid.startsWith("http")) 1 else 2, vid, 0))
            GSPolyVLog.d(TAG, "[operate&&initPlayer]")
            aliVideoView?.initPlayer("", videoList)
            aliVideoView?.videoTitle = ""
            aliVideoView?.currentSpeed = currentSpeed
            aliVideoView?.play()
            playingSrc = vid
        }
    }

    /**
     * Reuses the loaded video only when the player is in a playback state and the vid matches;
     * then it seeks and starts. Otherwise it stores the seek and releases the old video. It then
     * sets priority mode and visibility from isAudio, reapplies the speed and loads the vid. The
     * pending seek is applied in the prepared listener.
     */
    private fun playByVid(vid: String, seek: Long) {
        GSPolyVLog.d(TAG, "[operate&&playByVid] vid:${vid},seek:${seek}")
        if (TextUtils.isEmpty(vid) || videoView == null) {
            return
        }
        if (videoView!!.isInPlaybackState && vid == playingSrc) {
            seekTo(seek)
            start()
        } else {
            this.seek = seek
            videoView!!.release()
            if (isAudio) {
                videoView!!.setPriorityMode("audio")
                progressBar?.visibility = View.GONE
                vgHolder?.visibility = View.GONE
            } else {
                videoView!!.setPriorityMode("video")
                progressBar?.visibility = View.VISIBLE
                vgHolder?.visibility = View.VISIBLE
                GslBuriedPointExpress.post(MOD, "cwPlayerShow", "vid" to vid)
            }
            videoView!!.setSpeed(currentSpeed)
            videoView!!.setVid(vid)
            playingSrc = vid
        }
    }

    /**
     * Works like playByVid, but loads the source as a URI and posts it under "src".
     */
    private fun playByUrl(src: String, seek: Long) {
        GSPolyVLog.d(TAG, "[operate&&playByUrl] src:${src},seek:${seek}")
        if (TextUtils.isEmpty(src) || videoView == null) {
            return
        }
        if (videoView!!.isInPlaybackState && src == playingSrc) {
            seekTo(seek)
            start()
        } else {
            this.seek = seek
            videoView!!.release()
            if (isAudio) {
                videoView!!.setPriorityMode("audio")
                progressBar?.visibility = View.GONE
                vgHolder?.visibility = View.GONE
            } else {
                videoView!!.setPriorityMode("video")
                progressBar?.visibility = View.VISIBLE
                vgHolder?.visibility = View.VISIBLE
                GslBuriedPointExpress.post(MOD, "cwPlayerShow", "src" to src)
            }
            videoView!!.setSpeed(currentSpeed)
            videoView!!.setVideoURI(Uri.parse(src))
            playingSrc = src
        }

    }

    /**
     * Pauses and releases the PolyvVideoView, stops the AxxMutiVideoPlayer (which is kept for
     * reuse) and hides the container. It reopens the calibration gate and clears playingSrc, so
     * the next play of any source reloads. The completion and error listeners call it too.
     */
    fun release() {
        GSPolyVLog.d(TAG, "[operate&&release]")
        GslBuriedPointExpress.post(MOD, "cwPlayerStop");
        videoView?.pause()
        videoView?.release()
        aliVideoView?.stop()
        vgHolder?.visibility = View.GONE
        GslBuriedPointExpress.post(MOD, "cwPlayerHidden");
        releaseCheck()
        playingSrc = ""
    }

    /**
     * Besides everything release does, this also releases the AxxMutiVideoPlayer itself.
     */
    fun destroy() {
        GSPolyVLog.d(TAG, "[destroy]")
        release()
        aliVideoView?.release()
    }

    companion object {

        /**
         * Module name sent with most GslBuriedPointExpress events.
         */
        const val MOD = "native-cw-player"

        /**
         * getInstance creates the manager on first use and returns that same object until this
         * field is reassigned.
         */
        var playerManager: GSPloyVsdkManager? = null

        fun getInstance(): GSPloyVsdkManager {
            if (playerManager == null) {
                playerManager = GSPloyVsdkManager()
            }
            return playerManager!!
        }

    }

    /**
     * Gate for checkTimeline. It is false during the DIFF_PERIOD after a correction, so timeline
     * data cannot trigger another seek right away.
     */
    private var isChecking = true
    /**
     * Drift in milliseconds beyond which checkTimeline corrects the position.
     */
    private val DIFF_TIME = 3000
    /**
     * Milliseconds the gate stays closed after a correction.
     */
    private val DIFF_PERIOD = 9000
    private var mTimer: Timer? = Timer()
    /**
     * A cancelled java.util.Timer cannot schedule again, so a new one replaces it. Cancelling also
     * drops any pending reopen task. seek, playOrPause, goPage and release call this so that an
     * explicit command lifts the lockout at once.
     */
    private fun releaseCheck() {
        if (mTimer != null) {
            mTimer!!.cancel()
        }
        mTimer = Timer()
        isChecking = true
    }

    /**
     * 校准 json
     */
    fun checkTimeline(info: String) {
        if (!isChecking) {
            return
        }
        GSPolyVLog.e(TAG, "开始校准:$info")
        try {
            val jsonArray = JSONArray(info)
            val length = jsonArray.length()
            var pos = -1L;
            for (i in 0 until length) {
                val jsonObject = jsonArray.getJSONObject(i)
                val playing = jsonObject.optInt("playing")
                if (playing == 1) { //正在播放
                    val src = jsonObject.optString("src")
                    if (TextUtils.isEmpty(src)) {
                        return
                    }
                    val current = jsonObject.optLong("current")
                    if (src == playingSrc) { // 校准的数据属于播放的视频源
                        //校准播放进度
                        var videoPosition = if (playerType == 3) aliVideoView?.videoPosition ?: 0 else videoView?.currentPosition
                            ?: 0
                        if (abs(current - videoPosition) > DIFF_TIME) { //误差时间大于3秒，校准
                            GSPolyVLog.e(TAG, "校准差值大于 3s,开始校准")
                            isChecking = false
                            mTimer?.schedule(object : java.util.TimerTask() {
                                override fun run() {
                                    isChecking = true
                                }
                            }, DIFF_PERIOD.toLong())
                            seekTo(current + 2000)
                            start()
                        }
                    } else {
                        GSPolyVLog.e(TAG, "校准视频源与当前视频源不一致，开始播放新视频源")
                        val type = jsonObject.optInt("type")
                        isAudio = jsonObject.optBoolean("isAudio")
                        play(type, src, current)
                    }
                    return
                } else { //未播放
                    val src = jsonObject.optString("src")
                    // Only a non-playing entry for the loaded source records its position. A later
                    // match overwrites an earlier one.
                    if (!playingSrc.isNullOrEmpty() && playingSrc == src) {
                        pos = jsonObject.optLong("current")
                    }
                }
            }
            GSPolyVLog.e(TAG, "当前无 正在播放 的数据，暂停播放")
            // With a known position above 0, the player seeks there without auto-play and pauses,
            // keeping the area visible. Otherwise it pauses and hides the area.
            if (pos > 0) {
                seekTo(pos, false)
                pause(false)
            } else {
                pause(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The speed is stored first, so later loads and starts reuse it. It is applied only to the
     * player selected by playerType.
     */
    fun setSpeed(speed: Float) {
        currentSpeed = speed
        if (playerType == 3) {
            aliVideoView?.setSpeed(speed)
        } else {
            videoView?.setSpeed(speed)
        }
        GSPolyVLog.d(TAG, "setSpeed当前倍速为：${speed}")
    }

    /**
     * Reapplies the stored speed before starting. Unless isAudio is set, it shows the container
     * and posts loading and show events. Unlike startInPlay, it does not check playingSrc.
     */
    fun start() {
        GSPolyVLog.d(TAG, "start")
        if (playerType == 3) {
            aliVideoView?.setSpeed(currentSpeed)
            //开始播放
            aliVideoView?.start()
        } else {
            videoView?.setSpeed(currentSpeed)
            //开始播放
            videoView?.start()
        }
        GSPolyVLog.d(TAG, "start当前倍速为：${currentSpeed}")
        if (!isAudio) {
            vgHolder?.visibility = View.VISIBLE
            GslBuriedPointExpress.post(MOD, "cwPlayerPLVLoading")
            GslBuriedPointExpress.post(MOD, "cwPlayerShow");
        }
    }

    /**
     * Returns when nothing is loaded or no container is set. Otherwise it behaves like start but
     * posts only the show event.
     */
    fun startInPlay() {
        GSPolyVLog.d(TAG, "startInPlay")
        if (playingSrc.isNullOrEmpty() || vgHolder == null) { //无播放源或未设置容器
            return
        }
        if (playerType == 3) {
            aliVideoView?.setSpeed(currentSpeed)
            //开始播放
            aliVideoView?.start()
        } else {
            videoView?.setSpeed(currentSpeed)
            //开始播放
            videoView?.start()
        }
        GSPolyVLog.d(TAG, "startInPlay当前倍速为：${currentSpeed}")
        if (!isAudio) {
            vgHolder?.visibility = View.VISIBLE
            GslBuriedPointExpress.post(MOD, "cwPlayerShow");
        }
    }

    /**
     * When isHide is true, the container is hidden and "cwPlayerHidden" is posted, but only if the
     * container was not already GONE. The active player is paused either way.
     */
    fun pause(isHide: Boolean) {
        GSPolyVLog.e(TAG, "pause:" + isHide)
        if (isHide) {
            if (vgHolder?.getVisibility() != View.GONE) {
                vgHolder?.visibility = View.GONE
                GslBuriedPointExpress.post(MOD, "cwPlayerHidden");
            }
        }
        if (playerType == 3) {
            aliVideoView?.pause()
        } else {
            videoView?.pause()
        }
    }

    /**
     * The AxxMutiVideoPlayer receives the position as an Int along with the autoPlay flag. The
     * PolyvVideoView receives the Long position and ignores autoPlay.
     */
    private fun seekTo(pos: Long, autoPlay: Boolean = true) {
        GSPolyVLog.e(TAG, "seekTo:$pos||autoPlay:$autoPlay")
        if (playerType == 3) {
            aliVideoView?.seekTo(pos.toInt(), autoPlay)
        } else {
            videoView?.seekTo(pos)
        }
    }


}
