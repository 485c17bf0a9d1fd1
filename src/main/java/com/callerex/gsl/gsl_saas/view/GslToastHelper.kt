/*
 * Shows stacked text toasts over an Activity's content view. Each addToast inflates a TextView
 * into one shared LinearLayout container, attaches that container centered in
 * android.R.id.content, and starts a timer for the toast. viewMap keeps the toasts in insertion
 * order with their timers and tags, so the oldest ones are dropped first when the container is
 * full. removeToast, onToastTimeout and release use viewMap to find which views to remove and
 * which timers to cancel. addToast and removeToast run their work directly on the main looper's
 * thread and otherwise post it through mainHandler.
 */
package com.callerex.gsl.gsl_saas.view

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.gsl_saas.R
import java.util.LinkedList

/**
 * Toast提示帮助类
 *
 */
class GslToastHelper private constructor() {

    companion object {
        /**
         * The getter is renamed for JVM callers so that it does not clash with the getInstance
         * function below.
         */
        @get:JvmName("instanceValue")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GslToastHelper() }

        fun getInstance(): GslToastHelper = instance

        private const val SHOW_TIME = 3000L

    }

    private var lineRoot: LinearLayout? = null
    private var rootView: FrameLayout? = null

    private data class ToastBean(val view: View, val downTimer: CountDownTimer, val tag: String?)

    private val viewMap = LinkedList<ToastBean>()

    /**
     * Compared with the container's child count before each add.
     */
    private var maxShow = 2

    fun setMaxShow(maxShow: Int) {
        this.maxShow = maxShow
    }

    private val layParams by lazy {
        GslToastHelperLayParams()
    }

    private val rootLayParams by lazy {
        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    /**
     * 显示Toast提示
     * @param [context] Activity
     * @param [text] 提示文本
     * @param [showTime] 提示显示时长
     * @param [tag] 标签。方便调用removeToast 移除
     */
    @JvmOverloads
    fun addToast(context: Context, text: CharSequence, showTime: Long = SHOW_TIME, tag: String? = null) {
        // Exceptions thrown in this block are swallowed, but work posted to mainHandler runs
        // later, outside runCatching.
        runCatching {
            val run: () -> Unit = run@{
                // Only a live Activity with non-empty text gets a toast; any other call returns
                // silently.
                if (context !is Activity ||
                    context.isFinishing || context.isDestroyed || text.isEmpty()) {
                    return@run
                }

                // rootView is replaced on every call, so the container follows the most recent
                // Activity.
                rootView =
                    context.findViewById(android.R.id.content)


                // The container is inflated once and reused until release sets it back to null.
                if (lineRoot == null) {
                    lineRoot = LayoutInflater.from(context.applicationContext)
                        .inflate(R.layout.gsl_saas_yx_toast_layout, null) as LinearLayout
                }

                val size = lineRoot?.childCount ?: 0

                if (size >= maxShow) {
                    // Drops just enough of the oldest toasts to leave room for one. With maxShow 2
                    // and 3 children, rs is 2, which leaves 1 child before the new view makes 2.
                    // Their timers are cancelled along with them.
                    val rs = size - maxShow + 1
                    for (i in 0 until rs) {
                        val re = viewMap.pollFirst()
                        re?.downTimer?.cancel()
                        lineRoot?.removeView(re?.view)
                    }
                }

                val view = buildContentView(context)
                view.text = text
                view.id = View.generateViewId()
                lineRoot?.addView(view, layParams)


                // lineRoot is shared across calls, so it is taken from any previous parent and
                // attached to the current content view only once.
                if (rootView?.indexOfChild(lineRoot) == -1) {
                    (lineRoot?.parent as? ViewGroup)?.removeView(lineRoot)
                    rootView?.addView(lineRoot, rootLayParams)
                }

                val downTimer = ToastCountDownTimer(showTime, this).start()

                // Appended at the tail, so pollFirst above always takes the oldest toast.
                viewMap.add(ToastBean(view, downTimer, tag))
            }
            // Off the main looper's thread, the toast appears later, when the posted block runs.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                run.invoke()
            } else {
                mainHandler.post(run)
            }
        }
    }

    /**
     * 根据请求时添加的标签移除Toast提示
     * @param [tag] 标签值
     */
    fun removeToast(tag: String) {

        // Removes every toast whose tag is equal, not only the first one. The iterator's remove
        // keeps the loop valid while the list shrinks.
        val run = {
            val iterable = viewMap.iterator()
            while (iterable.hasNext()) {
                val re = iterable.next()
                if (re.tag == tag) {
                    re.downTimer.cancel()
                    lineRoot?.removeView(re.view)
                    iterable.remove()
                }
            }

            if (lineRoot?.childCount == 0) {
                rootView?.removeView(lineRoot)
            }

        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            run.invoke()
        } else {
            mainHandler.post(run)
        }

    }

    /** A toast's show time is up: its line is removed, and the container once it is empty. */
    internal fun onToastTimeout(timer: CountDownTimer) {
        // The timer is matched by reference, so a timer whose toast is already gone makes this a
        // no-op.
        val re = viewMap.firstOrNull { it.downTimer === timer } ?: return
        viewMap.remove(re)
        lineRoot?.removeView(re.view)
        if (lineRoot?.childCount == 0) {
            rootView?.removeView(lineRoot)
        }
    }

    /**
     * Inflates with the application context and no parent, and returns the tvContent view from the
     * result.
     */
    private fun buildContentView(context: Activity): TextView {
        return LayoutInflater.from(context.applicationContext)
            .inflate(R.layout.gsl_saas_layout_toast, null)
            .findViewById(R.id.tvContent)
    }

    /**
     * 释放实例并移除所有Toast提示
     */
    fun release() {
        // Clears all state, so the next addToast inflates a fresh container.
        viewMap.forEach {
            it.downTimer.cancel()
        }
        viewMap.clear()
        lineRoot?.removeAllViews()
        if (rootView?.indexOfChild(lineRoot) != -1) {
            rootView?.removeView(lineRoot)
        }
        lineRoot = null
        rootView = null
    }
}
