/*
 * Hosts a video player inside a frame inflated from a layout, and drives it from one of two live
 * managers chosen by classType: the bypass manager or the simulated (AI) manager. Setting
 * classType registers the message and event handlers and initializes that manager. Its initialized
 * callback fetches playback parameters, which fill mPlayUrl, and retry() then hands that URL or
 * vid to the player, but only while the room is living. Player listeners handle timeouts, status,
 * errors and buffering, and buffering start and end are forwarded to the caton view of the group
 * given to initUiViewGroup. destory() releases the player, the controller and both managers.
 */
package com.callerex.gsl.gsl_saas.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.renvitix.keys.SDKKeys
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.manager.live.bypass.IGslBypassLiveEventHandler
import com.callerex.gsl.manager.live.bypass.IGslBypassLiveManager
import com.callerex.gsl.manager.live.bypass.IGslBypassLiveMessageHandler
import com.callerex.gsl.manager.live.bypass.IGslSimulatedLiveEventHandler
import com.callerex.gsl.manager.live.bypass.IGslSimulatedLiveManager
import com.callerex.gsl.manager.live.bypass.IGslSimulatedLiveMessageHandler
import com.callerex.gsl.manager.live.bypass.bean.GslBypassSignalBean
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.constant.GslRoomState
import com.callerex.gsl.manager.signal.GslSignalMessage
import android.widget.ProgressBar
import android.widget.TextView
import com.easefun.polyvsdk.video.PolyvVideoView

/**
 * 旁路直播播放视频的具体功能实现类
 */
class GSDTVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr
) {

    /**
     * The setter runs even when the value is unchanged, so every assignment registers the handlers
     * and initializes the chosen manager again. Any value other than DT_TYPE or AI_TYPE, including
     * null, throws IllegalArgumentException after the field has already been stored.
     */
    var classType: Int? = null
        set(value) {
            field = value
            when (value) {
                DT_TYPE -> {
                    initBypassMangner()
                }
                AI_TYPE -> {
                    initAIMangner()
                }
                else -> throw IllegalArgumentException("please check your classType parameter")
            }
        }

    /**
     * This is the current source for the player. A value starting with "http" is played as a path,
     * and anything else as a vid (see retry). Incoming values are compared against it so that the
     * same source is not reloaded.
     */
    internal var mPlayUrl: String? = null

    /**
     * These getters call findViewById on every access instead of caching the view. They only work
     * after the layout has been inflated in init.
     */
    internal val video_view: PolyvVideoView get() = findViewById(R.id.video_view)
    internal val video_control: GSDTVideoController get() = findViewById(R.id.video_control)
    private val pro_bar: ProgressBar get() = findViewById(R.id.pro_bar)
    private val load_tv: TextView get() = findViewById(R.id.load_tv)
    /**
     * This view is nullable, so every error display is skipped silently when the layout has no
     * such view.
     */
    internal val video_error_view: GSLPlayerErrorView? get() = findViewById(R.id.video_error_view)

    /**
     * Holds the last script path seen. It is used to ignore repeated scriptJson messages and is
     * passed to getSimulatedLiveParam.
     */
    private var mScriptUrl: String? = null

    private var mUiViewGroup: GSLCwCustomUiViewGroup? = null

    /**
     * Set by correntProgress and cleared on the next buffering end, which shows a one-time
     * alignment toast.
     */
    private var manualAligning: Boolean = false

    /**
     * Inflation must come first, because initConfig and initListener reach the child views through
     * the findViewById getters.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.gsl_saas_dt_video_view, this)
        initConfig()
        initListener()
    }

    /**
     * 设置web容器
     *
     */
    fun setWebContainer(webContainer: GSCloudEnjoyWebGroup) {
        video_control.setWebContainer(webContainer);
    }

    /**
     * 设置viewgroup
     *
     */
    fun initUiViewGroup(uiViewGroup: GSLCwCustomUiViewGroup) {
        mUiViewGroup = uiViewGroup;
        uiViewGroup?.apply {
            // Falls back to 0 when classType is still null, so calling this before classType is
            // set passes 0 to initCatonView.
            initCatonView(classType ?: 0);
        }
    }

    /**
     * 需自行初始化SDK Key
     * 初始化视频配置
     *
     */
    private fun initConfig() {
        //初始化SDK Key
        SDKKeys.getSdkKey(InitConfigSdkKeyCallback())
        //设置视频预加载
        video_view.setOpenPreload(true, 60)
        //设置视频url加载超时检测
        video_view.setLoadTimeoutSecond(true, 30)
        //设置视频播放的超时监测
        video_view.setBufferTimeoutSecond(true, 30)
        //初始化缓冲加载动画
        video_view.setPlayerBufferingIndicator(pro_bar)
        //设置视频拖动方式
        video_view.seekType = 1
        //设置视频的控制器组件
        video_view.setMediaController(video_control)
    }

    /**
     * AI半直播实现监听、初始化
     *
     */
    private fun initAIMangner() {
        //AI半直播消息回调
        IGslSimulatedLiveManager.registerMessageHandler(object : IGslSimulatedLiveMessageHandler {
            override fun scriptJson(scripUrl: String) {
                // Only a changed script URL triggers a new parameter fetch; repeats of the same
                // URL are ignored.
                if (mScriptUrl != scripUrl) {
                    mScriptUrl = scripUrl
                    getSimulatedLiveParam()
                }
            }

            override fun interactInfoChange(message: GslSignalMessage<*>) {
                video_control.interactInfoChange(message)//AI半直播互动值、点赞数发生变化更新数据
            }
        }
        )
        //AI半直播事件回调
        IGslSimulatedLiveManager.registerEventHandler(object : IGslSimulatedLiveEventHandler {
            override fun onInitialized() {
                //初始化成功，加载播放地址
                getSimulatedLiveParam()
            }

            // Shows the error code and hides the buffering indicator, so the spinner does not keep
            // running behind the error view.
            override fun onError(e: GslException) {
                video_error_view?.show(e.code)
                video_view.setPlayerBufferingViewVisibility(View.GONE)
            }
        })
        IGslSimulatedLiveManager.initialize()
    }

    private fun getSimulatedLiveParam() {
        // Sends the last known script URL, which is null on the first call. On success only the
        // first bean of the list is used: it replaces mScriptUrl and mPlayUrl, and then the room
        // interact info is requested with callbacks that receive this view and the bean.
        IGslSimulatedLiveManager.getSimulatedLiveParam(mScriptUrl,
            { list ->
                val bean = list[0]
                if (bean != null) {
                    mScriptUrl = bean.scriptPath//registerMessageHandler scriptJson 消息包
                    mPlayUrl = bean.path //视频地址或视频id
                    IGslSimulatedLiveManager.getRoomInteractInfo(
                        RoomInteractInfoSuccess(this@GSDTVideoView, bean),
                        RoomInteractInfoFailure(this@GSDTVideoView, bean)
                    )
                }
            },
            {
                // Code -1070103 gets a fixed waiting message instead of the raw code; any other
                // code is shown as is.
                when (it.code) {
                    -1070103 -> {
                        video_error_view?.show("暂无视频，请耐心等待")
                    }
                    else -> video_error_view?.show(it.code)
                }
                video_view.setPlayerBufferingViewVisibility(View.GONE)
            })
    }

    /**
     * 旁路直播实现监听、初始化
     *
     */
    private fun initBypassMangner() {
        //旁路直播事件回调
        IGslBypassLiveManager.registerEventHandler(object : IGslBypassLiveEventHandler {
            // Parameters are requested only after the manager reports that it is initialized. The
            // success and failure callbacks both receive this view.
            override fun onInitialized() {
                //初始化成功，获取视频播放信息
                IGslBypassLiveManager.getBypassLiveParam(
                    BypassLiveParamSuccess(this@GSDTVideoView),
                    BypassLiveParamFailure(this@GSDTVideoView)
                )
            }

            override fun onError(e: GslException) {
                video_error_view?.show(e.code)
                video_view.setPlayerBufferingViewVisibility(View.GONE)
            }
        })

        //旁路直播消息回调
        IGslBypassLiveManager.registerMessageHandler(object : IGslBypassLiveMessageHandler {
            override fun onBypassLiveParamChange(param: GslBypassSignalBean) {
                val url = param.url
                // A null URL, or the one already playing, is ignored. A new URL is stored and
                // retry() reloads the player, which only takes effect while the room is living.
                if (url != null && mPlayUrl != url) {
                    mPlayUrl = url
                    retry()
                }
            }
        })
        IGslBypassLiveManager.initialize()
    }

    /**
     * 设置视频断网重连、加载失败监听、状态提示、信息监听
     *
     */
    private fun initListener() {
        //视频加载超时监听
        video_view.setOnVideoTimeoutListener { errorLevel: Int, currentState: Int ->
            ToastUtil.toastCenter(context, "视频加载速度缓慢，请切换到低清晰度的视频或调整网络")
        }
        //视频状态监听
        video_view.setOnVideoStatusListener { videoStatus ->
            if (videoStatus < 60) {
                // Statuses below 60 put the numeric status on the error view; 60 and above are
                // only logged.
                video_error_view?.show("视频状态错误:$videoStatus")
            } else {
                GslSaasLog.d(String.format("状态正常 %d", videoStatus))
            }
        }
        //监听视频播放错误
        video_view.setOnVideoPlayErrorListener(
            object : IPolyvOnVideoPlayErrorListener2 {
                // Instead of showing an error screen, this puts the reason number into the loading
                // text and retries playback at once. The listener returns true.
                override fun onVideoPlayError(playErrorReason: Int): Boolean {
                    GslSaasLog.e("playErrorReason:$playErrorReason")
                    load_tv.text = "视频加载中($playErrorReason)"
                    retry()
                    return true
                }
            }
        )

        //监听视频播放错误
        video_view.setOnVideoPlayerErrorListener { tipsZhCn, _, _ ->
            video_error_view?.show(tipsZhCn);
        }

        //监听视频播放信息
        (video_view as PolyvVideoViewListenerEvent).setOnInfoListener { what, extra ->
            GslSaasLog.d("what:$what|extra:$extra")
            // Only 701 and 702 are acted on. Other codes are just logged, and the listener returns
            // true for every code.
            when (what) {
                701 -> { //缓冲开始
                    if (mUiViewGroup?.catonView != null) {
                        mUiViewGroup?.catonView?.bufferingStart()
                    }
                }
                702 -> {  //缓冲结束
                    if (mUiViewGroup?.catonView != null) {
                        mUiViewGroup?.catonView?.bufferingEnd()
                    }
                    //是否为手动纠正，则弹toast
                    if (manualAligning) {
                        ToastUtil.toastCenter(context, "你已对齐进度")
                        manualAligning = false
                    }
                }
            }
            true
        }
    }

    /**
     * 设置视频播放url，开始播放
     *
     */
    fun retry() {
        //判断当前是否直播
        if (GslRoomManager.getInstance().roomState == GslRoomState.ROOM_STATE_LIVING) {
            // In AI mode, looping is switched on before loading if the controller is not already
            // looping.
            if (classType != null && classType == AI_TYPE && !video_control.isLoop) {
                video_control.openLoop()
            }
            // With no URL yet, the player config is applied again and classType is assigned to
            // itself. This reruns the setter, which re-registers the handlers and re-initializes
            // the manager so that a URL gets fetched. Outside the living state nothing at all
            // happens.
            if (mPlayUrl.isNullOrEmpty()) {
                initConfig()
                classType = classType
            } else {
                // A value starting with "http" goes to setVideoPath, and any other value, such as
                // a video id, goes to setVid. After loading, the error view is hidden.
                if (mPlayUrl!!.startsWith("http")) video_view.setVideoPath(mPlayUrl) else video_view.setVid(
                    mPlayUrl
                )
                GslSaasLog.d("视频地址：$mPlayUrl")
                video_error_view?.hide()
            }
        }
    }

    /**
     * ui处手动出发纠正进度，纠正类型为reload view
     *
     */
    fun correntProgress() {
        //点击统计
        GslBuriedPointExpress.post(
            MOD, "correctAction"
        )
        // The flag is set before retry so the buffering-end handler can see it. If the room is not
        // living, retry does nothing and the flag stays set until some later buffering end.
        manualAligning = true
        retry()
    }

    /**
     * 销毁视频，销毁SDK,销毁manager
     *
     */
    fun destory() {
        // Both managers are released whichever classType was set.
        SDKKeys.getSdkKey(DestorySdkKeyCallback())
        video_view.destroy()
        video_control.destroy()
        IGslBypassLiveManager.release()
        IGslSimulatedLiveManager.release()
    }

    /**
     * DT_TYPE and AI_TYPE are the only values the classType setter accepts. MOD is the module tag
     * sent with the correction click event.
     */
    companion object {
        //旁路直播类型
        const val DT_TYPE = 1

        //AI直播类型
        const val AI_TYPE = 2

        //ui处埋点模块的tag
        const val MOD = "ui"
    }


}
