/*
 * Shows a sign-in panel when a teacher's start signal arrives, counts down, and sends the
 * student's sign-in or end result back as a signal. pluginParentViewIdentifier finds the container
 * tagged "signIn_tag", inflates the panel into it, wires its clicks and animations, and then calls
 * initSignIn to register the start and end handlers for both live and playback signals. A start
 * signal resets the round state, shows the panel with a scale-in and starts the countdown. A click
 * or an end signal goes through sendSignal, which swaps the visible images, stops the timer and
 * sends a SignInResult. hideContainer later restores the default views after a scale-out, and all
 * rounds share mSignFlag, mSigned, mSignInId, teaUserId and mTimer on one singleton.
 */
package com.callerex.gsl.gsl_saas.plugin.signin

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.plugin.BasePlugin
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.PluginMessage
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.playback.IGslPlaybackManager
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.GslSignalMessageScope
import com.callerex.gsl.manager.signal.IGslSignalManager

// 签到插件
class SignInPlugin : BasePlugin(), View.OnClickListener {

    /**
     * This is the first passed FrameLayout whose tag is "signIn_tag". If no container matches, it
     * stays null and nothing is inflated or registered.
     */
    private var mSignInContaier: ViewGroup? = null

    // 根布局
    private var mRootView: View? = null

    // 时间控件
    var mTimeTv: TextView? = null

    // 签到
    private var mSignIv: ImageView? = null

    // 结束签到
    private var mOverIv: ImageView? = null

    // 签到成功
    private var mSuccessIv: ImageView? = null

    // 取消签到
    private var mBtnClose: ImageButton? = null

    // 内容区域
    private var mContentRv: RelativeLayout? = null

    /**
     * Both animations are loaded in pluginParentViewIdentifier. hideContainer replaces the
     * listener on the scale-out animation each time it runs.
     */
    private var mAnimScaleIn: Animation? = null

    private var mAnimScaleOut: Animation? = null


    /**
     * Comes from the latest start signal's body and is copied into every SignInResult, so each
     * response carries that round's id.
     */
    private var mSignInId: String? = null
    private var mTimer: CountDownTimer? = null

    // 签到标志 0-结束 1-进行中
    var mSignFlag = 1

    // 本轮学生是否已签到
    private var mSigned = false

    // 处理隐藏逻辑
    var mHandler = Handler()

    /**
     * Posted with a 3000 ms delay after a sign-in click or an end signal. A new start signal
     * removes it, so a hide that is still pending from the last round cannot close the new panel.
     */
    var mHideThread = Runnable { hideContainer() }

    /**
     * This is the sender id of the latest start signal. When that message has no user it is empty,
     * and sendSignal then sends to the whole room.
     */
    private var teaUserId: String = ""

    companion object {

        /**
         * getInstance always returns this one instance, so its fields carry over between rounds
         * and the start handler has to reset them.
         */
        private val holder: SignInPlugin by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SignInPlugin()
        }

        @JvmStatic
        fun getInstance(): SignInPlugin = holder
    }

    override fun pluginParentViewIdentifier(context: Context, params: PluginParams, vararg pluginContainers: FrameLayout) {
        super.pluginParentViewIdentifier(context, params, *pluginContainers)

        // 获取父布局
        if (pluginContainers.isEmpty()) {
            return
        }

        // The loop stops at the first matching container and ignores any later ones.
        var hasParentView = false
        for (layout in pluginContainers) {
            if ("signIn_tag" == layout.tag) {
                mSignInContaier = layout
                hasParentView = true
                break
            }
        }

        if (!hasParentView) {
            return
        }

        // The layout is inflated without a parent and then added to the container.
        mRootView = View.inflate(context, R.layout.gsl_saas_plugin_sign_in, null)
        // 初始化控件
        mTimeTv = mRootView!!.findViewById<TextView>(R.id.time_tv)
        mSignIv = mRootView!!.findViewById<ImageView>(R.id.sign_iv)
        mBtnClose = mRootView!!.findViewById<ImageButton>(R.id.btn_close)
        mOverIv = mRootView!!.findViewById<ImageView>(R.id.iv_over)
        mSuccessIv = mRootView!!.findViewById<ImageView>(R.id.iv_success)
        mContentRv = mRootView!!.findViewById<RelativeLayout>(R.id.content_rv)
        // 添加事件
        mSuccessIv?.setOnClickListener(this)
        mSignIv?.setOnClickListener(this)
        mBtnClose?.setOnClickListener(this)

        mSignInContaier?.addView(mRootView)

        mAnimScaleIn = AnimationUtils.loadAnimation(context, R.anim.gsl_saas_anim_scale_in)
        mAnimScaleOut = AnimationUtils.loadAnimation(context, R.anim.gsl_saas_anim_scale_out)

        // Runs only after the views exist, because the handlers it registers touch them.
        initSignIn()

    }

    override fun onClick(v: View?) {
        if (v == mSignIv) {// 开始签到
            sendSignal(1)
            // 延迟隐藏
            mHandler.postDelayed(mHideThread, 3000)

        } else if (v == mBtnClose) {// 关闭签到
            // Skips sending when the round has already ended, which avoids a second end result,
            // for example after the end signal has already sent 0.
            if (mSignFlag != 0) {
                sendSignal(0)
            }
            hideContainer()
        } else if (v == mSuccessIv) { // 成功   点击直接关闭界面
            hideContainer()
        }
    }

    /**
     * The views are only reset in onAnimationEnd, so the panel stays visible while it scales out.
     * mSignFlag goes back to 1 there, ready for the next round.
     */
    private fun hideContainer() {
        mAnimScaleOut?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                hide(arrayListOf(mSignInContaier, mRootView, mSuccessIv, mOverIv))
                show(arrayListOf(mContentRv, mBtnClose))
                mSignFlag = 1
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        mRootView?.startAnimation(mAnimScaleOut)
    }

    /**
     * 发送签到
     * @param isSigned 0-结束签到  1-学生已签到
     */
    fun sendSignal(isSigned: Int) {
        // mSigned stays true for the rest of the round, so a later end signal will not send 0
        // after the student has signed in.
        mSignFlag = isSigned
        if (isSigned == 1) mSigned = true
        mContentRv?.hide()
        when (isSigned) {
            0 -> {// 结束签到
                mOverIv?.show()
            }
            1 -> {// 学生已签到(发送信号)
                mBtnClose?.hide()
                mSuccessIv?.show()
            }
        }
        // Cancelling the timer freezes the seconds label at its last value.
        mTimer?.cancel()

        val result = SignInResult()
        result.signInId = mSignInId
        result.userId = GslGlobalConfigurator.getInstance().getGlobalInfo().userId
        result.userName = GslGlobalConfigurator.getInstance().getGlobalInfo().userName
        result.signed = isSigned
        val signalMsg = GslSignalMessage<Any>(1010302)
        signalMsg.body = result
        // With no known sender the result is sent to the room scope. Otherwise it is sent only to
        // that user.
        if (teaUserId.isEmpty()) {
            signalMsg.scope = GslSignalMessageScope.ROOM
        } else {
            signalMsg.receiveUserList = arrayListOf(teaUserId)
            signalMsg.scope = GslSignalMessageScope.USER
        }
        IGslSignalManager.sendMessage(signalMsg)


    }

    private fun initSignIn() {
        // 收到信号
        val callBack = object : GslSignalCommonMessageHandler() {
            override fun onMessage(message: GslSignalMessage<*>) {
                super.onMessage(message)

                // An empty string replaces a missing user or id, which makes sendSignal use the
                // room scope.
                teaUserId = message.user?.id?:""
                // 打点
                receivedSignalPostPoint(message.body.toString())

                GslSaasLog.d("收到老师发送的签到:body:${message.body}")
                // Resets the round: not ended, not signed, and no pending delayed hide.
                mSignFlag = 1
                mSigned = false
                mHandler.removeCallbacks(mHideThread)
                // Asks PluginManager to close all plugins before this panel is shown.
                PluginManager.getInstance().sendCloseAllPluginMsg()
                show(arrayListOf(mSignInContaier, mRootView))
                mRootView?.startAnimation(mAnimScaleIn)
                // Parsing into a raw HashMap makes Gson turn JSON numbers into Double, which is
                // why countDown is cast to Double.
                val bodyMap = GsonUtils.fromJson(message.body.toString(), HashMap::class.java)
                val countDown = bodyMap["countDown"] as Double
                mSignInId = bodyMap["signInId"] as String?
                // 倒计时多留一秒
                mTimer = object : CountDownTimer((countDown * 1000 + 1000).toLong(), 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        mTimeTv?.text = (millisUntilFinished / 1000).toString()
                    }

                    override fun onFinish() {
                    }
                }.start()
            }
        }

        // 结束签到
        val endCallBack = object : GslSignalCommonMessageHandler() {
            override fun onMessage(message: GslSignalMessage<*>) {
                super.onMessage(message)
                // 打点
                receivedSignalPostPoint(message.body.toString())

                GslSaasLog.d("收到老师发送的签到结束:body:${message.body}")
                // Sends an end result only if the student has not signed in and the round has not
                // already ended. Either way, the panel hides 3000 ms later.
                if (mSignFlag != 0 && !mSigned) {
                    sendSignal(0)
                }
                mHandler.postDelayed(mHideThread, 3000)

            }
        }
        // The same two handler objects serve the live signal manager and the playback timer, so a
        // replayed round behaves like a live one.
        IGslSignalManager.registerMessageHandler(1010301, callBack)
        IGslSignalManager.registerMessageHandler(1010303, endCallBack)

        // 回放信号注册
        IGslPlaybackManager.playbackTimer?.registerSignalMessageHandler(1010301, callBack)
        IGslPlaybackManager.playbackTimer?.registerSignalMessageHandler(1010303, endCallBack)

        // 保存handler
        signalHandlerList[1010301] = callBack
        signalHandlerList[1010303] = endCallBack
    }

    /**
     * After this, every view field is null and the nullable calls elsewhere do nothing.
     * pluginParentViewIdentifier must run again before the panel can appear.
     */
    override fun release() {
        mSignInContaier?.removeView(mRootView)
        mHandler.removeCallbacks(mHideThread)
        mTimer?.cancel()
        mTimer = null
        mSignInContaier = null
        mRootView = null
        mTimeTv = null
        mSignIv = null
        mOverIv = null
        mSuccessIv = null
        mBtnClose = null
        mContentRv = null
    }

    /**
     * A "close" message hides the panel at once with no animation and stops the timer. It leaves
     * mSignFlag and mSigned unchanged.
     */
    override fun onReceiveMessage(msg: PluginMessage) {
        if (msg.type == "close") {
            hide(arrayListOf(mSignInContaier, mRootView, mSuccessIv, mOverIv))
            show(arrayListOf(mContentRv, mBtnClose))
            mTimer?.cancel()
        }
    }

    /**
     * This is the plugin's name string.
     */
    override fun getPluginName(): String {
        return "pluginSignin"
    }
}
