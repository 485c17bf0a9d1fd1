/*
 * Base fragment for the AI lesson video screen: it configures the shared video player, caches
 * playback tokens, shows exit, error and finish dialogs, and manages one preloaded web fragment
 * for high-frequency interactions. State lives in activity-scoped view models that the observers
 * in initObserveListener react to. A preload call picks the next unread high-frequency script and
 * loads it hidden into the web fragment. When the view model emits on superInterativeH5, the
 * fragment slides in. When the page finishes, it slides out and closeSuperInteractive(true) runs.
 * EventBus registration is made in onViewCreated and released in onDestroyView, so the two must
 * stay paired.
 */
package com.renvitix.aicompanion.ui.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.entity.InteractiveScript
import com.renvitix.aicompanion.entity.PartDetails
import com.renvitix.aicompanion.ui.dialog.VideoExitDialogFragment
import com.renvitix.aicompanion.utils.TickUtil
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel.Companion.AI_EVENT_HIGH_FIXED_FRAME_QUESTION
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel.Companion.AI_EVENT_HIGH_SINGLE_CHOICE_QUESTION
import com.renvitix.aicompanion.viewmodule.AiVideosViewModel
import com.renvitix.alivideo.listener.IAliVideoGetTokenAdapter
import com.renvitix.alivideo.listener.IAliVideoOnVideoPlayErrorListener
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.videohelp.PlayHelp
import com.renvitix.videohelp.bean.InteractiveScriptBean
import com.renvitix.videohelp.bean.Params
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.util.AxxUtil
import com.soldador.baselib.util.ScreenUtil
import com.soldador.hybridcontainer.activity.AXXWebFragmentWithTransparent
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.soldador.hybridcontainer.utils.AxxGPTHelperManager
import com.soldador.hybridcontainer.utils.HybridContainerCollector
import com.solvadex.base.event.EventBean
import com.solvadex.base.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.utils.net.NetworkUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.base.STBaseFragment
import com.brararel.bean.EventCourseListBean
import com.brararel.fragment.BaseAsViewModel
import com.brararel.util.WarnDialog
import com.brararel.util.showToastBySys
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 基础视频播放页面
 */
abstract class BaseAIVideoFragment : STBaseFragment() {

    companion object {
        const val VIDEO_TYPE_RECORD: String = "record_video"
        const val VIDEO_TYPE_PLAYBACK: String = "playback_video"
    }

    /**
     * Calls the overridable needAiBot() method, whose default is true, and not the needAiBot
     * field; the field is only filled later by the aiChatResult observer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration is needed for onLoadPreSuperInterctiveStatus to receive events;
        // onDestroyView unregisters it.
        EventBus.getDefault().register(this)
        // 获取AI权限信息
        if (needAiBot()) aiVideosViewModel.aiPermission()
    }

    /**
     * Activity-scoped, so this instance is shared with the host activity and any sibling fragments
     * that use the same type.
     */
    val aiVideosViewModel: AiVideosViewModel by activityViewModels<AiVideosViewModel>()
    internal var mmkv = MMKV.defaultMMKV()
    protected val asViewModel: BaseAsViewModel by activityViewModels<BaseAsViewModel>()
    val aiInteractiveViewModel: AiInteractiveViewModel by activityViewModels<AiInteractiveViewModel>()
    /**
     * Set to true only by showVideoFinishDialog; nothing in this class resets it.
     */
    private var videoPlayFinished: Boolean = false //播放完毕标识位
    /**
     * Epoch seconds: cached tokens are used only while currentTimeMillis()/1000 is below it, so
     * with the initial 0 every token request goes online.
     */
    var tokenExpireTime = 0 // 过期时间
    /**
     * Playback token per vid; it is wiped as a whole before every online fetch rather than per
     * entry.
     */
    private val tokenCacheMap = HashMap<String, String>()
    /**
     * Written by the aiChatResult observer: true only after the GPT helper preload callback fires,
     * false on missing permission or an error.
     */
    internal var needAiBot: Boolean = false // 是否需要AI助手
    /**
     * Created once, then reused: later preloads call reload on it instead of building a new
     * fragment.
     */
    private var preLoadSuperInteractiveFragment: AXXBaseWebFragment? = null //预加载超级互动fragment

    /**
     * Load state taken from EventBus event 10004; the value 1 is the state on which the page's
     * onVisible callback is fired, and 0 is restored whenever the interaction is closed or
     * cleared.
     */
    protected var preloadSuperInterctiveType: Int = 0

    /**
     * Script currently loaded into the preload fragment; a preload only reloads when the found
     * script's position differs from this one, and null forces the next candidate to load.
     */
    protected var preLoadSuperInteractiveScriptJs: InteractiveScript? = null // 预加载的超级互动

    /**
     * Time of the last throttled callback; it starts at 0, so the first onFiftyMillisecondCallback
     * call always fires.
     */
    private var onceTime = 0L
    /**
     * Kept so toastTips can update the dialog's collect state after a favorite request returns.
     */
    private var exitDialog: VideoExitDialogFragment? = null

    internal var isExit = false //防止连续点击退出时，某些网络卡顿的情况多次创建评价页面

    protected var isClickPause = false

    var toolHelpView: View? = null

    init {
        ReportLog.method(TAG, "init", getPlayerType())
    }

    /**
     * 获取播放视频上传打点数据的playType
     */
    abstract fun getPlayerType(): String


    /**
     * 获取播放器的版本号
     */
    abstract fun getPlayerVersion(): String


    /**
     * 获取超级互动容器
     */
    abstract fun getSuperInteractiveH5Group(): FrameLayout?

    /**
     * 获取超级互动fragment容器id
     */
    abstract fun getSuperInteractiveFragmentGroup(): Int

    /**
     * 获取正片播放的位置
     */
    abstract fun getCurrentPartPosition(): Int

    /**
     * 更新当前视频正在互动的状态
     */
    open fun updateIsInteracting(isInteracting: Boolean) {

    }

    /**
     * 获取当前播放位置，毫秒
     */
    abstract fun getCurrentPosition(): Int
    /**
     * 获取当前视频总时长，毫秒
     */
    abstract fun getCurrentTotal(): Int
    /**
     * 获取当前播放速度
     */
    abstract fun getCurrentSpeed(): Float

    /**
     * 请求视频相关信息
     * @param refreshFlag 刷新标识
     */
    internal fun requestAIVideoJsInfo(refreshFlag: Int? = 0) {
        // When offline, no request is sent: the user gets the retry dialog and the splash status
        // is set to false so the loading state can end.
        if (!NetworkUtil.isConnected(AxxUtil.getApp())) {
            showPlayErrorDialog("网络未连接，请检查")
            aiVideosViewModel.splashStatus.postValue(false)
            return
        }
        aiVideosViewModel.requestAIVideoJsInfo(refreshFlag)
    }

    /**
     * 阿里播放器的配置
     * @param videoPlayer AxxMutiVideoPlayer
     */
    protected fun initAliBaseConfig(videoPlayer: AxxMutiVideoPlayer) {
        // Autoplay and auto-continue are off and the player starts hidden, so playback waits for
        // explicit start calls after the script info is loaded.
        videoPlayer.lessonId = aiVideosViewModel.lessonId
        videoPlayer.setTraceId("GDD#C_MAIN#${STBaseConstants.businessUserId}")
        videoPlayer.setNeedGesture(true)
        videoPlayer.setAutoContinue(false)
        videoPlayer.isAutoPlay = false
        videoPlayer.setIsOpenDebug(STBaseConstants.isDebug)
        videoPlayer.playerMediaController.setMediaPlayer(videoPlayer)
        videoPlayer.changeToFullLandscape()
        videoPlayer.hide()
        videoPlayer.initPlayerTokenAdapter(object : IAliVideoGetTokenAdapter {
            override fun getTokenByVid(
                vid: String,
                onSuccessCallback: (tokenStr: String) -> Unit,
                onFailCallback: (error: String) -> Unit
            ) {
                // 检查 token 是否存在于缓存中
                val token = getTokenCacheById(vid)
                // A token is reused only if it is cached for this vid and tokenExpireTime
                // (seconds) is still ahead; otherwise every cached token is treated as stale.
                if (token != null && System.currentTimeMillis() / 1000 < tokenExpireTime) {
                    // 使用缓存中的 token
                    LogUtil.d("${TAG}|${vid}的token走缓存获取")
                    onSuccessCallback(token)
                } else {
                    // 在线请求新的 token，先清除旧的缓存
                    LogUtil.d("${TAG}|${vid}的token走在线获取")
                    videoPlayer.playerMediaController.showLoading()
                    // The whole cache is cleared before the batch fetch, so tokens for other vids
                    // are refetched together rather than mixed with old ones.
                    clearTokenCache()
                    // Requests tokens for every entry of type 1 with a non-empty vid in one call,
                    // not just the vid asked for; the success handler receives vid and the
                    // callback to answer this request.
                    val vidList = videoPlayer.videoEntityList.filter { it.type == 1 && it.vid.isNullOrEmpty().not() }.map { it.vid!! }.toList()
                    asViewModel.getAliVideoTokenList(vidList,
                        BaseAIVideoFragmentTokenListSuccess(this@BaseAIVideoFragment, onSuccessCallback, vid, videoPlayer),
                        BaseAIVideoFragmentTokenListFailure(onFailCallback, videoPlayer)
                    )
                }
            }

            // Cancels the pending request by its tag.
            override fun cancelGetTokenByVid() {
                // 取消获取播放凭证的请求
                GSRequest.cancelHttpRequest("getTokenByVid")
            }

        })
        videoPlayer.setOnVideoPlayErrorListener(BaseAIVideoFragmentPlayErrorListener(videoPlayer, this))
    }

    open fun initObserveListener() {
        // The AI helper is preloaded only when permission equals 1 and an answer URL exists.
        aiVideosViewModel.aiChatResult.observe(viewLifecycleOwner) { state ->
            if (state is ResultState.Success) {
                val answerUrl = state.data.aiAnswerUrl
                if (state.data.haveAiPermission == 1 && answerUrl.isNullOrEmpty().not()) {
                    AxxGPTHelperManager.preloadGPTHelper(state.data.aiAnswerUrl ?: "", mContext as? BaseActivity) {
                        needAiBot = true
                    }
                } else {
                    needAiBot = false
                }
            } else if (state is ResultState.Error) {
                needAiBot = false
            }
        }

        //ai收藏
        aiVideosViewModel.favoriteProcess.observe(viewLifecycleOwner) { kxResponse ->
            if (kxResponse is ResultState.Success) {
                // When addExperienceResult is not true, the favorite flag stays unchanged and only
                // the limit toast is shown.
                if (kxResponse.data.addExperienceResult == true) {
                    toastTips(1)
                    aiVideosViewModel.videoDataSource?.favorite = 1
                    // An empty courseId is sent as 0; the second argument is 1 here and 0 on
                    // removal, matching the favorite value just stored.
                    EventBus.getDefault().post(
                        EventCourseListBean(
                            if (aiVideosViewModel.courseId.isNotEmpty()) aiVideosViewModel.courseId.toInt() else 0,
                            1
                        )
                    )
                } else showToastBySys("收藏课程数量超出限额")
            } else if (kxResponse is ResultState.Error) {
                LogUtil.d("${kxResponse.error.message}")
            }
        }

        //ai取消收藏
        aiVideosViewModel.deleteFavoriteProcess.observe(viewLifecycleOwner) { kxResponse ->
            if (kxResponse is ResultState.Success) {
                // The local favorite flag is updated only after the server confirms, which is what
                // exit() reads to decide between add and delete.
                toastTips(0)
                aiVideosViewModel.videoDataSource?.favorite = 0
                EventBus.getDefault().post(
                    EventCourseListBean(
                        if (aiVideosViewModel.courseId.isNotEmpty()) aiVideosViewModel.courseId.toInt() else 0,
                        0
                    )
                )
            } else if (kxResponse is ResultState.Error) {
                LogUtil.d("${kxResponse.error.message}")
            }
        }


        //高频互动结果
        aiInteractiveViewModel.superInterativeH5.observe(viewLifecycleOwner) { interactive ->
            if (isPreloadSuperInterctiveShowing) {
                // While an interaction is already on screen, a second trigger is logged and
                // dropped, so two interactions never overlap.
                ReportLog.method(TAG, "superInterctive", "superInterativeH5: 出现互动重叠当前打点互动是->${JSON.toJSONString(interactive)}")
                return@observe
            }

            clearInteractive()
            // Marks the video as interacting even when no preloaded fragment exists yet.
            updateIsInteracting(true)
            // 加载超级互动回来，需要展示出来
            if (preLoadSuperInteractiveFragment != null) {
                if (interactive != null) {
                    ReportLog.method(
                        TAG,
                        "showSuperInterativeH5",
                        "预加载的互动是：${JSON.toJSONString(preLoadSuperInteractiveScriptJs)} 当前打点互动是：${JSON.toJSONString(interactive)} " +
                            "加载的状态是：$preloadSuperInterctiveType"
                    )
                    // Shows only what preloadSuperInterctive already loaded; the emitted
                    // interactive itself is used just for logging.
                    showPreloadSuperInterctiveView()
                }
            }
        }
    }


    /**
     * 配置播放器插件的试题数据，如果是在播放正片的页面则调用 configPlayerHelp()
     * 如果在游戏试题中，则调用 configPlayerHelp(partDetails: PartDetails) 传入当前试题
     */
    protected fun configPlayerHelp() {
        // Returns at once when STBaseConstants.isDebug is false, so the helper list is only
        // configured in debug mode.
        if (STBaseConstants.isDebug == false) return
        val currentList = arrayListOf<InteractiveScriptBean>()
        // Only scripts that pass checkEventCorrect are listed; the list index becomes the bean's
        // index field.
        aiVideosViewModel.interactiveScriptJs?.filter {
            // 只检查高频互动试题是否合法
            if (aiInteractiveViewModel.checkEventCorrect(it)) {
                true
            } else false
        }?.forEachIndexed { index, bean ->
            currentList.add(
                InteractiveScriptBean(
                    bean.position,
                    bean.type ?: 0,
                    bean.isRead,
                    index,
                    Params(
                        bean.params?.lastImgUrl,
                    )
                )
            )
        }
        // Positions are seconds, the player is in ms: with items at 10, 30 and 60 and the player
        // at 35000 ms, indexOfLast gives 1, so the dialog opens on the second item.
        setPlayHelpData(currentList, { currentList.indexOfLast { it.position * 1000 <= getCurrentPosition() } }) {
            aiVideosViewModel.interactiveScriptJs?.firstOrNull { item ->
                it.position == item.position
            }?.let { scriptJs ->
                scriptJs.isRead = false
                // Marks the chosen script unread again so the preload filter, which keeps only
                // isRead == false, will pick it up.
                scriptJs.interactFlag = "0"
            }
            // Clearing the cached script makes the next preload call load this item even if its
            // position matches the previous one.
            preLoadSuperInteractiveScriptJs = null
            selectInteractBlock((it.position * 1000).toInt())

        }
    }

    /**
     * 配置插件的互动提问
     * @param newPart 游戏的当前信息
     */
    protected fun configPlayerHelp(newPart: PartDetails?) {
        if (STBaseConstants.isDebug == false) return
        val currentList = arrayListOf<InteractiveScriptBean>()
        // A null part gives a 0.0 to 0.0 window, which the strict lower bound leaves empty.
        val beginTime = newPart?.beginTime ?: 0.0
        val endTime = newPart?.endTime ?: 0.0
        // Keeps scripts with beginTime < position <= endTime and shifts them to part-relative
        // time: beginTime 100.0 and an item at 130.0 show as 30.0.
        aiVideosViewModel.interactiveScriptJs?.filter {
            // 只检查高频互动试题是否合法
            aiInteractiveViewModel.checkEventCorrect(it) && beginTime < it.position && it.position <= endTime
        }?.forEachIndexed { index, bean ->
            currentList.add(
                InteractiveScriptBean(
                    bean.position - beginTime,
                    bean.type ?: 0,
                    bean.isRead,
                    index,
                    Params(
                        bean.params?.lastImgUrl,
                    )
                )
            )
        }

        // Uses the part-relative player position, matching the shifted item positions.
        setPlayHelpData(currentList, { currentList.indexOfLast { it.position * 1000 <= getCurrentPartPosition() } }) {
            aiVideosViewModel.interactiveScriptJs?.firstOrNull { item ->
                it.position + (newPart?.beginTime ?: 0.0) == item.position
            }?.let { scriptJs ->
                scriptJs.isRead = false
                scriptJs.interactFlag = "0"
            }
            preLoadSuperInteractiveScriptJs = null
            // Maps back to absolute ms and starts 1500 ms early: 30.0 in a part beginning at 100.0
            // gives 30000 + 100000 - 1500 = 128500.
            val gMsTime = (it.position * 1000).toInt() + (newPart?.beginTime?.let { (it * 1000).toInt() } ?: 0) - 1500//互动提前点1500毫秒
            selectInteractBlock(gMsTime)
        }
    }

    /**
     * 配置播放器插件的试题数据
     * @param data 试题数据
     * @param lastIndexAction 返回跳转试题下标的方法
     * @param selectInteract 选择试题回调
     */
    private fun setPlayHelpData(
        data: ArrayList<InteractiveScriptBean>?,
        lastIndexAction: (() -> Int?)? = null,
        selectInteract: ((InteractiveScriptBean) -> Unit)? = null
    ) {
        // INVISIBLE hides the helper button but keeps its layout space.
        if (data.isNullOrEmpty()) {
            toolHelpView?.visibility = View.INVISIBLE
        } else {
            toolHelpView?.visibility = View.VISIBLE
            toolHelpView?.setOnClickListener {
                // Pauses the video before the dialog opens.
                aiInteractiveViewModel.videoState.postValue(false)
                // The listener is set again on each click, so the latest selectInteract callback
                // is the one used.
                PlayHelp.setOnPlayHelpEventListener(BaseAIVideoFragmentPlayHelpEventListener(this, selectInteract))
                PlayHelp.showInteractDialog(mContext, ArrayList<InteractiveScriptBean?>(data), lastIndexAction?.invoke() ?: 0)
            }
        }
    }

    /**
     * 收藏、取消收藏的固定弹窗
     * @param favorite 1收藏 0 取消收藏
     */
    private fun toastTips(favorite: Int) {
        // Updates the open exit dialog if there is one; the toast is shown either way.
        exitDialog?.setCollectStatus(favorite == 1)
        showToastBySys(if (favorite == 1) "已加入我的收藏" else "已移出我的收藏") { }
    }

    /**
     *收到高频互动的加载状态
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadPreSuperInterctiveStatus(eventBean: EventBean) {
        when (eventBean.what) {
            // Other event codes are ignored.
            10004 -> {

                // The cast assumes this event always carries a JSONObject with an int "type".
                val obj = eventBean.obj as JSONObject
                preloadSuperInterctiveType = obj.getIntValue("type")
                ReportLog.method(TAG, "onLoadPreSuperInterctiveStatus", "高频互动加载状态：${preloadSuperInterctiveType}")
                // If the interaction was shown before its page finished loading,
                // showPreloadSuperInterctiveView could not fire onVisible, so it is fired here,
                // 1500 ms after load; onDestroyView removes it if still pending.
                if (isPreloadSuperInterctiveShowing && preloadSuperInterctiveType == 1) {
                    ReportLog.method(TAG, "onLoadPreSuperInterctiveStauts", "因为在页面加载完之前就到了互动点，所以此时需要回调H5方法")
                    mHandler.postDelayed(Runnable {
                        HybridContainerCollector.getInstance().getContainerByPageName("hfInteraction.html")
                            ?.fireGlobalEventCallback("onVisible", "")
                    }, 1500)
                }
            }


        }
    }

    /**
     * 拦截退出操作，调用AI问答视频
     */
    fun showGPTHelper() {
        // The current playback position is passed in ms along with the course and lesson ids.
        val param = JSONObject()
        param.put("ai_course_id", aiVideosViewModel.courseId)
        param.put("ai_lesson_id", aiVideosViewModel.lessonId)
        param.put("bot_type", "chat_caver")
        param.put("bot_name", "ai_study_companion")
        param.put("current_watch_position_ms", getCurrentPosition())
        AxxGPTHelperManager.showGPTHelper(param.toJSONString())
        // Pauses the video while the helper is open.
        aiInteractiveViewModel.videoState.value = false
    }


    /**
     * 预加载高频互动入口
     * [interactiveScriptJs] :游戏时，则查询当前游戏位置的试题数据，只需添加颜色交互试题
     * [currentPositionMs] :当前毫秒数
     */
    fun preloadSuperInterctive(interactiveScriptJs: List<InteractiveScript>?, currentPositionMs: Long) {

        // No new preload while an interaction is on screen, so the visible page is never reloaded
        // underneath the user.
        if (isPreloadSuperInterctiveShowing) {
            LogUtil.d("高频日志|当前在互动中，不执行预加载")
            return
        }
        // Keeps unread scripts from about one second before the current time onward: at 59500 ms a
        // script at 58.6 s gives 58600 >= 58499 and still qualifies. Only types in the range
        // between the two high-frequency constants pass.
        val preLoadInteractives = interactiveScriptJs?.filter { interactive ->
            (interactive.position * 1000).toLong() >= currentPositionMs - 1001 && interactive.isRead == false
        }?.filter { interactive ->
            interactive.type in AI_EVENT_HIGH_SINGLE_CHOICE_QUESTION..AI_EVENT_HIGH_FIXED_FRAME_QUESTION
        }

        // Takes the first match in list order.
        preLoadInteractives?.firstOrNull()?.run {
            var isNeedExeutePreload = false

            if (preLoadSuperInteractiveScriptJs == null) {
                preLoadSuperInteractiveScriptJs = this
                isNeedExeutePreload = true
                LogUtil.d("高频日志|首次找到新的，执行预加载")
            } else {
                // Same position means the fragment already holds this interaction, so nothing is
                // reloaded.
                if (preLoadSuperInteractiveScriptJs?.position != this.position) {
                    preLoadSuperInteractiveScriptJs = this
                    isNeedExeutePreload = true
                    LogUtil.d("高频日志|找到新的互动，执行后续")
                }
            }

            if (isNeedExeutePreload == true) {
                LogUtil.d(TAG + "|需要预加载的互动是：${JSON.toJSONString(preLoadSuperInteractiveScriptJs)}")
                //1.组装fragment并且展示出来，但是是不显示的
                var params = JSONObject()
                params.put("showLoading", false)
                // These fields form the page's start parameters; the nested params object is
                // copied through a JSON round trip.
                params.put("position", preLoadSuperInteractiveScriptJs!!.position)
                params.put("interactType", preLoadSuperInteractiveScriptJs!!.type)
                params.put("aiLessonId", aiVideosViewModel.lessonId)
                params.put("classTypeId", aiVideosViewModel.courseId)
                params.put("scene", aiVideosViewModel.scene)
                params.put("partNum", aiVideosViewModel?.curPartDetail?.index ?: -1)
                params.put("studentUserId", STBaseConstants.businessUserId)
                params.put("institutionId", STBaseConstants.userInfo?.institutionId ?: "")
                params.put("params", JSON.parseObject(JSON.toJSONString(this.params)))
                params.put("videoPause", this.pause)
                // 添加game参数，值为this?.params?.skippingTime,默认是空的
                params.put("gameTimer", this.params?.skippingTime)

                ReportLog.method(
                    TAG,
                    "preloadSuperInterctive",
                    "需要进行预加载,当前时间点：${currentPositionMs} 预加载的互动是：${params}"
                )
                // The timestamp in the URL changes on every load, so each load uses a distinct
                // address.
                if (preLoadSuperInteractiveFragment == null) {
                    LogUtil.d("高频日志|首次需要初始化fragment容器")
                    preLoadSuperInteractiveFragment = AXXBaseWebFragment.instanceByCacheMode(
                        "hfInteraction.html?id=${System.currentTimeMillis()}",
                        "foxy",
                        -1,
                        params.toString(),
                        AXXWebFragmentWithTransparent::class.java
                    )



                } else {
                    LogUtil.d("高频日志|互动容器复用，webview重新加载数据")
                    // Reuses the existing web fragment and page with new parameters instead of
                    // adding another fragment.
                    preLoadSuperInteractiveFragment?.reload(
                        "hfInteraction.html?id=${System.currentTimeMillis()}",
                        params.toString(),
                    )
                }
                // The adapter is replaced on each preload, so onFinishContainer always logs the
                // parameters of the latest load.
                preLoadSuperInteractiveFragment?.setHybridContainerAdapter(
                    object : AXXBaseWebFragment.DefaultHybridContainerAdapter() {
                        override fun onFinishContainer() {
                            LogUtil.d("${TAG}|高频日志|互动已关闭|互动详情:${params.toString()}")
                            preloadSuperInterctiveType = 0
                            hidePreloadSuperInterctiveView()
                            updateIsInteracting(false)
                            closeSuperInteractive(true)
                        }
                    })
                // The fragment is added only once; it stays attached between interactions and is
                // moved off screen when hidden.
                preLoadSuperInteractiveFragment?.let {
                    if (!it.isAdded) {
                        getFragmentManager()?.beginTransaction()
                            ?.add(getSuperInteractiveFragmentGroup(), it)?.commitAllowingStateLoss()
                    }
                    getSuperInteractiveH5Group()?.requestFocus()
                }
            }
        }
    }

    internal fun getTokenCacheById(vid: String): String? {
        return tokenCacheMap[vid]
    }

    internal fun clearTokenCache() {
        tokenCacheMap.clear()
    }

    internal fun setTokenCache(vid: String?, token: String?) {
        // A null vid or token is stored as an empty string.
        tokenCacheMap[vid ?: ""] = (token ?: "")
    }

    /**
     * 重置高频互动为未完成
     */
    internal fun resetSuperInteractiveScriptJs() {
        // Also clears the cached script, so the next preload call starts fresh.
        TickUtil.resetReadFlag(aiVideosViewModel.interactiveScriptJs)
        preLoadSuperInteractiveScriptJs = null
    }

    /**
     * 当前是否是超级互动展示状态
     */
    private var isPreloadSuperInterctiveShowing = false

    /**
     * 显示预加载的互动
     */
    private fun showPreloadSuperInterctiveView() {
        // Set before the animation so overlapping triggers and new preloads are rejected at once.
        isPreloadSuperInterctiveShowing = true

        // Fires onVisible only if the page has already loaded; otherwise the event handler for
        // code 10004 fires it later.
        if (preloadSuperInterctiveType == 1) {
            HybridContainerCollector.getInstance().getContainerByPageName("hfInteraction.html")
                ?.fireGlobalEventCallback("onVisible", "")
        }
        // Slides the container up from one screen height below to its place over 500 ms.
        val animator = ObjectAnimator.ofFloat(
            getSuperInteractiveH5Group(), "translationY", ScreenUtil.getScreenHeight().toFloat(), 0f
        ).setDuration(500)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()
        startSuperInteractive()
    }

    /**
     * 隐藏预加载的互动
     */
    private fun hidePreloadSuperInterctiveView() {
        // The hide animation only moves the container down by one screen height over 300 ms; the
        // fragment stays attached for reuse.
        isPreloadSuperInterctiveShowing = false
        val animator = ObjectAnimator.ofFloat(
            getSuperInteractiveH5Group(), "translationY", 0f, ScreenUtil.getScreenHeight().toFloat()
        ).setDuration(300)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()
    }


    open fun startSuperInteractive() {}

    /**
     * 关闭高频互动
     * @param selfComplete 是否是解析完成
     */
    open fun closeSuperInteractive(selfComplete: Boolean) {}

    abstract fun selectInteractBlock(position: Int)

    fun clearInteractive() {
        // Acts only when a fragment sits in superInteractiveGroup and an interaction is showing,
        // then drops the cached script so the same point can be preloaded again.
        if (getFragmentManager()?.findFragmentById(R.id.superInteractiveGroup) != null && isPreloadSuperInterctiveShowing) {
            preloadSuperInterctiveType = 0
            hidePreloadSuperInterctiveView()
            preLoadSuperInteractiveScriptJs = null
            ReportLog.method(
                TAG,
                "HideSuperInterativeH5",
                "关闭高频互动"
            )
        }
    }

    /**
     * 加载失败时是否弹出对话框
     * @param msg 提示
     */
    fun showPlayErrorDialog(msg: String?) {
        ReportLog.timeLine(TAG, "播放错误：$msg")
        // The error is always logged; the dialog is skipped without a context.
        if (mContext == null) return
        WarnDialog.create().setTitle("温馨提示").setContent(msg ?: "").setBtnLeftText("退出")
            .setBtnRightText("重试").setBtnActionListener {
                // Left exits the page; right retries with the default refresh flag 0.
                if (it == WarnDialog.ButtonType.LEFT) closeCurPage()
                else requestAIVideoJsInfo()
            }.showDialog(mContext)
    }

    /**
     * 距上次回调超过指定间隔时回调
     * @param intervalMs 毫秒
     * @param callBackAction 回调方法
     */
    protected fun onFiftyMillisecondCallback(intervalMs: Long, callBackAction: (() -> Unit)?) {
        // Throttle: with intervalMs 50, calls at 0, 30 and 60 ms after a firing run only at 60 ms.
        if (System.currentTimeMillis() - onceTime > intervalMs) {
            callBackAction?.invoke()
            onceTime = System.currentTimeMillis()
        }
    }

    /**
     * 退出方法
     * @param isPlaying 是否正在播放，true：播放，false：暂停
     */
    fun exit(isPlaying: Boolean) {
        // Pauses playback while the exit dialog is open.
        aiInteractiveViewModel.videoState.value = false
        // The dialog starts from the current favorite value; collect clicks toggle against the
        // value at click time, not the dialog's own state.
        exitDialog = VideoExitDialogFragment.create(aiVideosViewModel.videoDataSource?.favorite ?: 0).onCollectCallbackListenerCallback {
                // 防止多次点击收藏按钮引起误差，只需要对用户操作时的状态做判断，比如，目前是收藏状态，再次点击，就移除
            if (aiVideosViewModel.videoDataSource?.favorite == 1) aiVideosViewModel.deleteMyCourse()
            else aiVideosViewModel.addMyCourse()
            collectClickEvent("smallfox-learning-pad_216")
        }
            .onExitListenerCallback {
                // Read outside this method to keep repeated exit taps from opening the evaluation
                // page more than once.
                isExit = true
                val currentPosition = getCurrentPosition()
                val currentTotal = getCurrentTotal()
                if (aiVideosViewModel.videoIsReady) {
                    showLoadingProcessDialog()
                    aiVideosViewModel.saveLearningProcess((currentPosition / 1000).toDouble(), (currentTotal / 1000).toDouble(), aiVideosViewModel.curPartDetail?.index ?: -1, 2, 1)
                    aiVideosViewModel.requestScene(null, currentPosition, currentTotal, "12", null, null, getCurrentSpeed())
                } else {
                    collectClickEvent("smallfox-learning-pad_129")
                    // When the video never became ready there is no progress to save, so the page
                    // closes at once.
                    closeCurPage()
                }
            }
            .onContinueListenerCallback {
                // 播放从上次暂停位置开始
                aiInteractiveViewModel.videoState.value = isPlaying
            }
        exitDialog?.showDialog(mContext)
    }

    fun setVideoState(isPlay: Boolean) {
        aiInteractiveViewModel.videoState.value = isPlay
    }

    open fun closeCurPage() {
        activity?.finish()
    }

    /**
     * 视频播放完成的提示对话框，退出只需要关闭当前页面
     * @param resetAction 重置操作
     */
    protected fun showVideoFinishDialog(resetAction: (() -> Unit)?) {
        // Left closes the page; right runs resetAction, which may be null.
        videoPlayFinished = true
        WarnDialog.create().setTitle("提示").setContent("视频已观看完成").setBtnLeftText("退出").setBtnRightText("从头观看").setBtnActionListener {
            if (it == WarnDialog.ButtonType.LEFT) closeCurPage()
            else resetAction?.invoke()
        }.showDialog(mContext)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pauses playback and drops pending posts, including a delayed onVisible, before the view
        // is gone.
        aiInteractiveViewModel.videoState.value = false
        mHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        // Drops the fragment reference and resets the showing state, so a recreated view builds a
        // new preload fragment.
        preLoadSuperInteractiveFragment = null
        isPreloadSuperInterctiveShowing = false
        preLoadSuperInteractiveScriptJs = null
        AxxGPTHelperManager.exitGPTHelper()
    }

    /**
     * 是否需要AI智能助教，分类练习不加载GPThelpful
     */
    open fun needAiBot(): Boolean = true

}
