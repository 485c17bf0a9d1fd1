/*
 * Shrinks the live page into a draggable overlay window and returns to the live activity when that
 * window is tapped. initMini takes the anchor root view from StuLinkManagerNew, adds an inflated
 * overlay window through the WindowManager and reparents the root view into it, with a transparent
 * touch layer on top. A tap or the zoom button tears the overlay down and calls moveToFront, which
 * raises an existing task or starts the activity. release and destory then clear the singleton's
 * state.
 */
package com.callerex.gsl.gsl_saas.live

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import com.blankj.utilcode.util.ScreenUtils
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.live.view.GslFloatTouchListener
import com.callerex.gsl.gsl_saas.utils.setRound

@SuppressLint("StaticFieldLeak")
class GslMiniLiveManager {

    private val TAG = "GslMiniLiveManager"

    companion object {
        /**
         * Without this name, the property's getter would compile to getInstance() and clash on the
         * JVM with the explicit function below; both return the same holder object.
         */
        @get:JvmName("instanceValue")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SingletonHolder.holder }

        fun getInstance(): GslMiniLiveManager = instance
    }

    private object SingletonHolder {
        val holder = GslMiniLiveManager()
    }

    private var mContext: Context? = null

    var isMinMode = false
    private var mWinRootView: View? = null
    private var mWindowManager: WindowManager? = null  //悬浮窗的管理类

    /**
     * Does nothing when StuLinkManagerNew has no anchor root view. Adding an overlay window needs
     * the platform's draw-over-other-apps permission, and any throw is caught below.
     */
    fun initMini(context: Context, layoutMode: Int) {
        try {
            mContext = context
            StuLinkManagerNew.getInstance().getAnchorRootView()?.let {
                val root = it.root
                // 宽度取正常尺寸的一半，最小为320，高度按4:3计算
                val normalWidth = root.width / 2
                val miniWidth = 320

                // Example: a root 1080 px wide gives a 540 x 405 window; a root 500 px wide gives
                // 250, which is raised to 320, so the window is 320 x 240.
                val realWidth = if (normalWidth < miniWidth) miniWidth else normalWidth
                val realHeight = realWidth * 3 / 4

                mWindowManager =
                    context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

                // TYPE_APPLICATION_OVERLAY is required from API 26 on. FLAG_NOT_FOCUSABLE leaves
                // key input to the windows underneath.
                val params = WindowManager.LayoutParams(
                    realWidth,
                    realHeight,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    } else {
                        WindowManager.LayoutParams.TYPE_PHONE
                    },
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
                )

                // 移动到最右边
                params.gravity = Gravity.TOP or Gravity.LEFT
                // With a 1080 px display and a 540 px window, x is 540, so the window's right edge
                // meets the screen's right edge.
                val width = mWindowManager?.defaultDisplay?.width ?: ScreenUtils.getScreenWidth()
                params.x = width - realWidth
                params.y = 0

                mWinRootView = LayoutInflater.from(context)
                    .inflate(R.layout.floating_window_live_min_layout, null)

                val touchView = FrameLayout(context)

                val contentGroup = mWinRootView?.findViewById<FrameLayout>(R.id.contentGroup)

                val zoomBigView = mWinRootView?.findViewById<ImageView>(R.id.zoomBigIv)

                mWinRootView?.apply {
                    setRound(20f)
                }

                // The window is added before root is moved into it, so a failed add leaves root
                // on the live page.
                mWindowManager?.addView(mWinRootView, params)

                // A view can have only one parent, so root must be detached here or
                // contentGroup.addView below throws.
                if (root.parent != null) {
                    val vg = root.parent as ViewGroup
                    vg.removeView(root)
                }

                // ---------前景布局 -----------
                val frontView = it.frontLayout.root
                // In mode 2 the front layout is pulled out of its current parent and stacked
                // inside root. If it has no parent, it is left where it is.
                if (layoutMode == 2) {  // 双流模式
                    if (frontView.parent != null) {
                        val frontVg = frontView.parent as ViewGroup
                        frontVg.removeView(frontView)
                        val actVg = root as ViewGroup
                        actVg.addView(frontView)
                    }
                }
                val frontParams = FrameLayout.LayoutParams(realWidth, realHeight)
                it.frontLayout.root.layoutParams = frontParams
                // ---------后景布局 -----------
                // 设置大小一致
                val backParams = FrameLayout.LayoutParams(realWidth, realHeight)
                it.backLayout.root.layoutParams = backParams
                //---------end---------

                contentGroup?.addView(root, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                // touchView is added after root, so it sits on top and receives the touches meant
                // for the window.
                contentGroup?.addView(touchView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                isMinMode = true

                // removeAllViews detaches root from the overlay, so it has no parent again when
                // the live activity is brought back.
                zoomBigView?.setOnClickListener {
                    contentGroup?.removeAllViews()
                    mWindowManager?.removeView(mWinRootView)
                    moveToFront(context)
                }
                touchView.setOnClickListener {
                }

                // 浮窗可拖动，点击时回到直播页面
                val floatTouch = GslFloatTouchListener(mWindowManager, params, mWinRootView)
                floatTouch.setOnClickListener(object : GslFloatTouchListener.OnClickListener {
                    override fun onClick() {
                        contentGroup?.removeAllViews()
                        mWindowManager?.removeView(mWinRootView)
                        moveToFront(context)
                    }
                })
                touchView.setOnTouchListener(floatTouch)
            }
        } catch (e: Throwable) {
            // Failures are only reported; a failed window add leaves the live page as it was.
            GslBuriedPointExpress.post(TAG, "error", "errMsg" to "缩放浮窗zoomMin失败：$e")
        }
    }

    /**
     * Searches this app's tasks for one whose base activity is GSLLiveActivityByCloudEnjoy and
     * raises it. If there is none, it starts that activity anew without a transition animation.
     * Each path posts its own event.
     */
    private fun moveToFront(context: Context) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val tasks = activityManager.appTasks
        var isInTask = false

        for (task in tasks) {
            val cls = task.taskInfo?.baseIntent?.component?.className
            if (cls == GSLLiveActivityByCloudEnjoy::class.java.name) {
                isInTask = true
                break
            }
        }

        if (isInTask) {
            tasks.let {
                it.firstOrNull() { task ->
                    task.taskInfo?.baseIntent?.component?.className == GSLLiveActivityByCloudEnjoy::class.java.name
                }?.let { task ->
                    GslBuriedPointExpress.post("ui", "moveToFront", "msg" to "通过moveToFront的方式从小窗回到云享直播页面")
                    task.moveToFront()
                }
            }
        } else {
            GslBuriedPointExpress.post("ui", "addFlags", "msg" to "通过addFlags的方式从小窗回到云享直播页面")
            val newIntent = Intent(context, GSLLiveActivityByCloudEnjoy::class.java)
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(newIntent)
        }
    }

    /**
     * The view is removed only while it is still attached, so calling this after a tap or zoom
     * click has already removed it does not remove it a second time.
     */
    fun release() {
        if (mWinRootView?.parent != null) {
            mWindowManager?.removeView(mWinRootView)
        }
        mWinRootView = null
        isMinMode = false
    }

    /**
     * release leaves mContext alone, so this is the only place the stored context is finished and
     * dropped.
     */
    fun destory() {
        if (mContext is Activity) {
            if (!(mContext as Activity).isFinishing) {
                (mContext as Activity).finish()
            }
        }
        mContext = null
    }

}
