/*
 * Preloads a chat web page into a fragment hosted by the current BaseActivity and slides it in and
 * out horizontally as a side panel. preloadGPTHelper builds the fragment with an adapter that
 * routes page messages (ready, close, keyboard show/close/setup, side toggle) back into this
 * object. showGPTHelper shows the panel only after the page has reported ready; otherwise it
 * starts a preload and keeps the request in pendingShowParam, which communicationReady replays.
 * State is shared through the activity's isShowGPTing and isLeftAlign flags, the translations of
 * gptViewParent, and this object's botType and pendingShowParam; hiding also posts an EventBean on
 * the default EventBus.
 */
package com.soldador.hybridcontainer.utils

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.keyboard.AxxKeyboardManager
import com.renvitix.keyboard.IKeyboardEventListener
import com.renvitix.keyboard.bean.KeyboardInitParams
import com.renvitix.keyboard.bean.KeyboardShowParams
import com.renvitix.keyboard.bean.LatexParams
import com.soldador.baselib.util.ScreenUtil
import com.soldador.hybridcontainer.activity.AXXWebFragmentWithTransparent
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.soldador.hybridcontainer.base.AbsHybridContainerAdapter
import com.soldador.hybridcontainer.modules.base.IBaseHybridContainer
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.base.event.EventBean
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.util.showToastBySys

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * GPT助手管理类
 * 负责预加载和显示GPT助手页面
 */
object AxxGPTHelperManager {
    private const val TAG = "AxxGPTHelperManager"
    
    /** 为chat_caver时关闭页面即退出GPT助手，否则只隐藏 */
    private var botType = "chat_caver"

    /** 页面就绪前请求显示时暂存的参数，就绪后再显示 */
    private var pendingShowParam: String? = null

    /**
     * 预加载GPT助手页面
     * @param baseUri GPT助手URL
     * @param currentActivity BaseActivity实例
     */
    fun preloadGPTHelper(baseUri: String, currentActivity: BaseActivity? = null, onPreLoadEnd: (()->Unit)? = null) {
        ReportLog.method(TAG, "preloadGPTHelper", "传递参数：$baseUri")
        
        // Falls back to com.brararel.util.currentActivity when no activity is passed, and returns
        // silently if that is not a BaseActivity either.
        val baseActivity = currentActivity ?: getCurrentBaseActivity() ?: return

        if (!baseActivity.isFinishing && !baseActivity.isDestroyed) {
            // Any exception thrown while building or attaching the fragment is logged through
            // ReportLog.exception and not rethrown.
            runCatching {
                // 检查GPT助手是否已经预加载过
                val isGPTAlreadyLoaded = baseActivity.rootView?.indexOfChild(baseActivity.gptViewParent) != -1

                // indexOfChild returns -1 only when gptViewParent is not attached to rootView; if
                // rootView is null the safe call yields null, null != -1 is true, and the page
                // counts as already loaded.
                if (!isGPTAlreadyLoaded) {
                ReportLog.method(TAG, "preloadGPTHelper", "开始预加载，url=$baseUri")
                // 新建的页面不接手之前页面暂存的显示请求
                pendingShowParam = null
                
                // 创建WebView容器
                val aiAction  = -1
                // Serialized and passed with "foxy" and aiAction -1 to instanceByCacheMode; the
                // back button opened here is turned off again by the "pageFinished" notice.
                val trackParam = JSONObject().apply {
                    put("showLoading", false)
                    put("openBackBtn", true)
                }
                val fragment = AXXBaseWebFragment.instanceByCacheMode(
                    baseUri, "foxy", aiAction, trackParam.toString(),
                    AXXWebFragmentWithTransparent::class.java
                )
                // The adapter is set before addGptFragment so that the page's first callbacks
                // already reach this object.
                fragment.setHybridContainerAdapter(object : AbsHybridContainerAdapter() {
                    override fun onFinishContainer() {
                        ReportLog.method(TAG, "onFinishContainer", "关闭页面")
                        // botType comes from the last showGPTHelper call; before any show it is
                        // "chat_caver", so closing exits (exit events plus hide). A show without
                        // bot_type sets it to "" through optString, so a later close only hides.
                        if (botType== "chat_caver"){
                            exitGPTHelper()
                        }else{
                            hide()
                        }
                    }

                    /**
                     * hybridContainer通知注册完成
                     */
                    override fun communicationReady(params: String?, hybridContainer: IBaseHybridContainer) {
                        ReportLog.method(TAG, "preloadGPTHelper", "GPT助手预加载完成，参数：$params")
                        // Set before the pending request is replayed, so the replayed
                        // showGPTHelper passes its readiness check instead of preloading again.
                        fragment.isLoadPageFinished = true
                        onPreLoadEnd?.invoke()
                        pendingShowParam?.let {
                            // Cleared before the replay; if the replay again finds the page not
                            // ready, showGPTHelper stores the request anew, and if the panel is
                            // already showing, the request is dropped.
                            pendingShowParam = null
                            showGPTHelper(it)
                        }
                    }

        override fun dispatchNotice(params: String?,callbackFun: CallBackFunction?, hybridContainer: IBaseHybridContainer) {
            ReportLog.method(TAG, "dispatchNotice", "$params")
            // org.json getString throws when aiAction is missing and JSONObject throws on null or
            // malformed params, so each notice must be a JSON object carrying aiAction; values not
            // matched below do nothing.
            val aiAction = JSONObject(params).getString("aiAction") ?: ""
            when (aiAction) {
                "pageFinished" -> {
                    fragment.setBackBtnState(false)
                }
                "showKb" -> {
                    //显示键盘
                    runCatching {
                        val data = JSON.parseObject(params)
                        val text = data?.getString("text") ?: ""
                        val inputType = data?.getIntValue("subjectType") ?: 0
                        val latexData = data?.getJSONObject("latexParam")
                        val answer = latexData?.getString("answer") ?: ""
                        val childIndex = latexData?.getIntValue("childIndex") ?: 0
                        val lessonId = latexData?.getIntValue("lessonId") ?: 0
                        val questionId = latexData?.getLongValue("questionId") ?: 0L
                        val topicId = latexData?.getIntValue("topicId") ?: 0
                        val institutionId = STBaseConstants.userInfo?.institutionId?.toInt() ?: 0
                        val userId = STBaseConstants.userId?.toInt() ?: 0

                        val latexParams = LatexParams(
                            topicId = topicId,
                            studentUserId = userId,
                            lessonId = lessonId,
                            insId = institutionId,
                            questionId = questionId,
                            childIndex = childIndex,
                            answer = answer
                        )
                        val keyboardParams = KeyboardShowParams(
                            text = text,
                            subjectType = if (inputType == 0) 3 else inputType,
                            latexParams = latexParams
                        )
                        // The keyboard is shown on the activity captured at preload time, then a
                        // listener bridges it back to the page: results answer this notice's
                        // bridge callback and height changes reach the page as the "onKbHeight"
                        // global event.
                        AxxKeyboardManager.getInstance()
                            .show(keyboardParams, baseActivity)
                        AxxKeyboardManager.getInstance().setOnKeyboardEventListener(baseActivity, object :
                            IKeyboardEventListener {
                            override fun onResult(result: String) {
                                callbackFun?.onCallBack(result)
                            }

                            override fun onShowToast(message: String) {
                                showToastBySys(message)
                            }

                            override fun onHeightChange(content: String) {
                                fragment.fireGlobalEventCallback("onKbHeight", content)
                            }

                        })
                    }.onFailure { it.printStackTrace() }
                }
                "closeKb" -> {
                    //关闭键盘
                    runCatching {
                        AxxKeyboardManager.getInstance().close(baseActivity)
                    }.onFailure { it.printStackTrace() }
                }
                "setupKb" -> {
                    //初始化键盘
                    runCatching {
                        val data = JSON.parseObject(params)
                        // Defaults apply to absent keys: kbTabs [1], appName "gdd-chat", autoClose
                        // true.
                        val kbTabs = data.getJSONArray("kbTabs") ?: JSONArray(listOf(1))
                        val appName = data.getString("appName") ?: "gdd-chat"
                        val autoClose = data.getBoolean("autoClose") ?: true
                        // Uses the activity current at notice time, not baseActivity; a
                        // non-BaseActivity makes the cast throw, which runCatching only prints.
                        com.brararel.util.currentActivity?.let {
                            AxxKeyboardManager.getInstance().setup(KeyboardInitParams(appName, kbTabs, autoClose), it as BaseActivity)
                        }

                    }.onFailure { 
                        it.printStackTrace()
                    }
                }
                "leftRightToggle" -> {
                    leftRightToggle()
                }
                "updateLayout" -> {
                    // 暂不处理

                }
            }
        }
            })
                // 添加Fragment到Activity
                baseActivity.addGptFragment(fragment)
                
                // 设置点击事件，点击区域不穿透
                baseActivity.gptViewParent?.setOnClickListener { }
                } else {
                    // onPreLoadEnd is not invoked on this path.
                    ReportLog.method(TAG, "preloadGPTHelper", "GPT助手已经预加载过了")
                }
                
            }.onFailure { e ->
                ReportLog.exception(TAG, "preloadGPTHelper失败：$e")
            }
        } else {
            ReportLog.method(TAG, "preloadGPTHelper", "Activity已销毁，跳过预加载")
        }
    }

    /**
     * 显示GPT助手
     * @param param 传递参数（JSON字符串）
     */
    fun showGPTHelper(param: String) {
        val baseActivity = getCurrentBaseActivity() ?: return
        
        // 检查GPT助手是否已经显示中
        val isGPTUp = baseActivity.isShowGPTing
        // An early return here neither updates botType nor stores param.
        if (isGPTUp) {
            ReportLog.method(TAG, "showGPTHelper", "已经显示中了，直接return")
            return
        }
        
        runCatching {
            val jsonParam = JSONObject(param)
            // botType changes even when the request is deferred below, so close behaviour follows
            // the latest request.
            botType = jsonParam.optString("bot_type")
            ReportLog.method(TAG, "showGPTHelper", "原始上层传递参数：$jsonParam")
            
            val fragment = getGptFragment(baseActivity)

            // Showing needs the layout, the fragment and the ready signal from communicationReady;
            // otherwise the request is kept and a preload is retried; the kept request is shown
            // once the page reports ready.
            if (baseActivity.gptViewLayout != null && fragment != null && fragment.isLoadPageFinished) {
                // Clears a stored request so that communicationReady cannot show it a second time.
                pendingShowParam = null
                // 设置默认参数
                setDefaultParams(jsonParam)
                
                // Added after the defaults, so vertical is true in every payload sent to the page.
                jsonParam.put("vertical", true)

                // Sizes the panel to 40% of the screen width before sliding it in, e.g. 1080 px
                // gives 432 px.
                updateLayout(0.4f)

                // 透传GPT助手参数
                fragment.fireGlobalEventCallback("handGPTChatInitParams", jsonParam.toString())
                
                ReportLog.method(TAG, "showGPTHelper", "显示GPT，透传GPT助手参数：$jsonParam")
                
                // 显示GPT
                show()
            } else {
                // GPT未加载完成，重新预加载
                ReportLog.method(TAG, "showGPTHelper", "预加载失败重新走一次预加载")
                // getString throws when chatUrl is absent; the exception is logged and the request
                // is not stored.
                val chatUrl = jsonParam.getString("chatUrl")
                preloadGPTHelper(chatUrl)
                // Stored after the preload call because a fresh preload clears pendingShowParam;
                // if the page is already attached, preload does nothing and the request waits for
                // communicationReady.
                pendingShowParam = param
            }
        }.onFailure { e ->
            ReportLog.exception(TAG, "showGPTHelper失败：$e")
        }
    }

    /**
     * 设置默认参数
     */
    private fun setDefaultParams(jsonParam: JSONObject) {
        // Overwrites caller keys of the same names; org.json put with a null value removes the key
        // rather than storing null.
        jsonParam.apply {
            val userInfo = STBaseConstants.userInfo
            put("userAvatar", userInfo?.path)
            put("auth_userid",  STBaseConstants.userId)
            put("x_user_id",  STBaseConstants.businessUserId)
            put("auth_token",  STBaseConstants.Token)
            put("x_source", "gdd")
        }
    }

    /**
     * 获取当前Activity
     */
    private fun getCurrentBaseActivity(): BaseActivity? {
        // Null when the current activity is missing or not a BaseActivity.
        return com.brararel.util.currentActivity as? BaseActivity
    }

    /**
     * 获取GPT Fragment
     */
    private fun getGptFragment(baseActivity: BaseActivity?): AXXBaseWebFragment? {
        return baseActivity?.gptFragment as? AXXBaseWebFragment
    }

    /**
     * 获取GPT视图布局
     */
    private fun getGptViewLayout(): FrameLayout? {
        return getCurrentBaseActivity()?.gptViewLayout
    }

    /**
     * 更新布局
     * @param widthPercent 宽度占屏幕的百分比
     */
    private fun updateLayout(widthPercent: Float = 0.4f) {
        val gptViewLayout = getGptViewLayout()
        val currentBaseActivity = getCurrentBaseActivity()
        ReportLog.method(TAG, "updateLayout", "竖屏方式显示")
        if (currentBaseActivity == null) return
        val gptViewParent = currentBaseActivity.gptViewParent
        // Width, side and off-screen position are set only while gptViewParent has a non-zero
        // translationY; once this sets it to 0, later calls leave them unchanged, so widthPercent
        // only takes effect on that first pass.
        val isViewDown = gptViewParent?.translationY == 0f
        
        if (!isViewDown) {
            gptViewLayout?.layoutParams = (gptViewLayout?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                this.width = (ScreenUtil.getScreenWidth() * widthPercent).toInt()
                this.height = RelativeLayout.LayoutParams.MATCH_PARENT
                if (currentBaseActivity.isLeftAlign) {
                    removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                } else {
                    removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }
            }
            
            if (gptViewParent?.translationY != 0f) {
                // Parks the panel one panel width off screen on its own side (negative for left)
                // so that show() sees a non-zero translationX and animates it in, e.g. a
                // right-aligned 432 px panel gets 432.
                gptViewParent?.translationX = 
                    if (currentBaseActivity.isLeftAlign) 
                        -(gptViewParent?.width?.toFloat() ?: 0f)
                    else 
                        gptViewParent?.width?.toFloat() ?: 0f
                gptViewParent?.translationY = 0f
            }
        }
    }

    /**
     * 左右切换
     */
    private fun leftRightToggle() {
        val baseActivity = getCurrentBaseActivity()
        val gptViewLayout = baseActivity?.gptViewLayout
        
        // Swaps the alignment rule for the opposite side; translationX is not touched here.
        if (baseActivity?.isLeftAlign == true) {
            gptViewLayout?.layoutParams = (gptViewLayout?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
        } else {
            gptViewLayout?.layoutParams = (gptViewLayout?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }
        }
        
        // Flipped after the rule change; show, hide and updateLayout read this flag to pick the
        // slide direction. With no activity, the safe calls make this a no-op.
        baseActivity?.isLeftAlign = baseActivity?.isLeftAlign != true
    }

    /**
     * 显示GPT助手
     */
    private fun show() {
        val currentBaseActivity = getCurrentBaseActivity() ?: return
        val gptViewParent = currentBaseActivity.gptViewParent
        // Set before the animation so that a second showGPTHelper returns early even while the
        // panel is still sliding in.
        currentBaseActivity.isShowGPTing = true
        
        // Animates only when the panel is off screen: it starts one full screen width out on its
        // aligned side and ends at 0, e.g. 1080 to 0 over 300 ms when right-aligned.
        if ((gptViewParent?.translationX ?: 0f) != 0f) {
            val animator = ObjectAnimator.ofFloat(gptViewParent, View.TRANSLATION_X,
                if (currentBaseActivity.isLeftAlign) 
                    -ScreenUtil.getScreenWidth().toFloat() 
                else 
                    ScreenUtil.getScreenWidth().toFloat(),
                0f
            ).setDuration(300)
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
        }
    }

    /**
     * 退出GPT助手
     */
    fun exitGPTHelper() {
        val currentBaseActivity = getCurrentBaseActivity()
        ReportLog.method(TAG, "exitGPTHelper", "退出GPT助手")
        
        val fragment = getGptFragment(currentBaseActivity)
        // The page is told about hiding and exiting before the panel slides out.
        fragment?.fireGlobalEventCallback("onGptHide", "")
        fragment?.fireGlobalEventCallback("handGPTChatExit", "")
        
        hide()
    }

    /**
     * 隐藏GPT助手
     */
    private fun hide() {
        val currentBaseActivity = getCurrentBaseActivity()
        
        // Returns only when an activity exists and the panel is not showing; with no activity it
        // still continues to the EventBus post.
        if (currentBaseActivity != null && !currentBaseActivity.isShowGPTing) return
        
        val gptViewParent = currentBaseActivity?.gptViewParent
        currentBaseActivity?.isShowGPTing = false
        
        if (gptViewParent != null) {
            // Slides from 0 to one full screen width on the aligned side, leaving translationX
            // non-zero so that the next show() animates back in.
            val animator = ObjectAnimator.ofFloat(gptViewParent, View.TRANSLATION_X,
                0f,
                if (currentBaseActivity?.isLeftAlign == true) 
                    -ScreenUtil.getScreenWidth().toFloat() 
                else 
                    ScreenUtil.getScreenWidth().toFloat()
            ).setDuration(300)
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
        }
        
        // Posted after every hide that passes the guard above, including the case with no
        // activity.
        EventBus.getDefault().post(EventBean(10008))
    }
}
