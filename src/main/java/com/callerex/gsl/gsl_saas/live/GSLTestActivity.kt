/*
 * Test screen that plays one fixed video in a Polyv player. Setup requests the SDK key, enables
 * preload, sets load and buffer timeouts and a buffering indicator, then sets the value as a path
 * if it starts with "http" and as a vid otherwise. Listeners toast slow loading and status codes
 * below 60. On a play error they show the reason in load_tv and rerun the whole setup once,
 * guarded by hasRetried.
 */
package com.callerex.gsl.gsl_saas.live

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.renvitix.keys.SDKKeys
import com.easefun.polyvsdk.video.PolyvVideoView
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import android.widget.ProgressBar
import android.widget.TextView

class GSLTestActivity : AppCompatActivity() {
    private var mVideoView: PolyvVideoView? = null
    private var hasRetried = false
    /**
     * These getters call findViewById on every access; nothing is cached.
     */
    private val video_view: PolyvVideoView get() = findViewById(R.id.video_view)
    private val pro_bar: ProgressBar get() = findViewById(R.id.pro_bar)
    private val load_tv: TextView get() = findViewById(R.id.load_tv)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gsl_saas_test_act)
        init()
        initListener()
    }

    private fun init() {

        SDKKeys.getSdkKey(SdkKeyCallback())

        video_view.setOpenPreload(true, 60)
        //设置视频加载超时提示
        video_view.setLoadTimeoutSecond(true, 30)
        // The buffer timeout is enabled at 30, the same as the load timeout.
        video_view.setBufferTimeoutSecond(true, 30)
        video_view.setPlayerBufferingIndicator(pro_bar)
        video_view.seekType = 1
        var vid = "616e4a986b42e48687d3b9395ca6f6e2_6"
        if (vid.startsWith("http")){
            video_view.videoPath = vid
        }else{
            video_view.setVid(vid)
        }

    }

    private fun initListener() {
        val activity = this@GSLTestActivity
        video_view.setOnVideoTimeoutListener { what, extra -> ToastUtil.toastCenter(activity, "视频加载速度缓慢，请切换到低清晰度的视频或调整网络") }
        // Statuses below 60 are toasted as errors, while 60 and above are only logged; for
        // example, 50 shows "状态错误:50".
        video_view.setOnVideoStatusListener { status ->
            if (status < 60) {
                ToastUtil.toastCenter(activity, "状态错误:$status")
            } else {
                GslSaasLog.d(String.format("状态正常 %d", status))
            }
        }
        video_view.setOnVideoPlayErrorListener(
            IPolyvOnVideoPlayErrorListener2 { playErrorReason ->
                GslSaasLog.e("playErrorReason:$playErrorReason")
                activity.load_tv.text = "视频加载中($playErrorReason)"
                // Re-runs the full setup, including the SDK key request, to load the same video
                // again, at most once.
                if (!hasRetried) {
                    hasRetried = true
                    init()
                }
                true
            }
        )
        video_view!!.setOnVideoPlayerErrorListener { what: String?, extra: String?, event: String? ->
            GslSaasLog.e(
                what!!
            )
        }

    }

    override fun onDestroy() {
        // The player is released before super.onDestroy.
        video_view.release()
        super.onDestroy()
    }
}
