/*
 * Works out the soft keyboard's height for one activity by attaching an invisible popup to it and
 * passes that height to a callback. The popup is zero wide and full height, and its window uses
 * adjust-resize input mode, so its visible display frame shrinks when the keyboard opens. On every
 * global layout of the popup's content, the listener compares the display height with that visible
 * frame and reports the difference to `listener`. The popup is shown only after the decor view's
 * next posted run, and only if the activity is not finishing or destroyed. `clear` detaches the
 * layout listener and dismisses the popup. When `isActivity` is true, the popup is also dismissed
 * on the activity's ON_DESTROY.
 */
package com.renvitix.keyboard.view

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.renvitix.axxkibana.log.LogUtil
import java.lang.ref.WeakReference

/**
 * 需求描述：
 *     Activity层级，监听键盘高度变化
 *
 * ClassName:      KeyboardHeightListener
 */
class KeyboardHeightListener(var activity: ComponentActivity, var ignoreStatusBarHeight: Boolean = false, var isActivity: Boolean? = false) :
    PopupWindow(activity) {

    private var popupView: LinearLayout? = null
    private var onGlobalLayoutListener: OnGlobalLayoutListener? = null
    private var weakActivity: WeakReference<ComponentActivity>? = null
    /**
     * Receives height, open state and orientation on each layout pass; it may be null, in which
     * case results are only logged.
     */
    var listener: KeyboardHeightCallback? = null

    /** 键盘监听回调 */
    interface KeyboardHeightCallback {
        fun onKeyboardHeightChanged(keyboardHeight: Int, keyboardOpen: Boolean, isLandscape: Boolean)
    }

    @SuppressLint("NewApi")
    fun clear() {
        // Clears the weak reference first, so a pending post in `init` finds no activity and does
        // not show the popup.
        weakActivity?.clear()
        if (onGlobalLayoutListener != null && popupView != null) {
            popupView?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
        dismiss()
    }

    init {
        /** 动态监听键盘变化 */
        onGlobalLayoutListener = OnGlobalLayoutListener {
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)

            val rect = Rect()
            popupView?.getWindowVisibleDisplayFrame(rect)

            // Keyboard height is the display height minus the visible frame height. For example,
            // 2000 − 1200 = 800 px.
            var keyboardHeight = metrics.heightPixels - (rect.bottom - rect.top)
            val resourceId = (activity.resources.getIdentifier("status_bar_height", "dimen", "android"))
            // Subtracts the status bar height unless told to ignore it, so 800 − 60 gives 740 px.
            if (resourceId > 0 && !ignoreStatusBarHeight) {
                keyboardHeight -= activity.resources.getDimensionPixelSize(resourceId)
            }
            // Under FLAG_FULLSCREEN the same status bar height is added back, so the net status
            // bar correction is zero.
            if (resourceId > 0 && !ignoreStatusBarHeight && activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0) {
                keyboardHeight += activity.resources.getDimensionPixelSize(resourceId)
            }

            // Values under 100 px count as closed and are reported as height 0.
            if (keyboardHeight < 100) {
                keyboardHeight = 0
            }
            LogUtil.e("KeyboardHeightListener--> $keyboardHeight")

            // Orientation comes from the display metrics, not from the activity configuration.
            val isLandscape = metrics.widthPixels > metrics.heightPixels
            listener?.onKeyboardHeightChanged(keyboardHeight, keyboardHeight > 0, isLandscape)
        }

        weakActivity = WeakReference(activity)
        val parentView = weakActivity?.get()?.window?.decorView
        popupView = LinearLayout(activity).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        popupView?.viewTreeObserver?.addOnGlobalLayoutListener(onGlobalLayoutListener)
        contentView = popupView

        // Adjust-resize with input needed makes this popup's window resize for the keyboard, which
        // the measurement depends on.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        // Zero width keeps the popup from covering or intercepting anything, while full height
        // gives a frame to measure.
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        // Showing is deferred so the decor view has been attached before it is used as the popup's
        // anchor.
        parentView?.post {
            if (weakActivity?.get()?.isFinishing == false && weakActivity?.get()?.isDestroyed == false) {
                showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
            }
        }
        if (isActivity == true) {
            weakActivity?.get()?.lifecycle?.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    dismiss()
                }
            })
        }
    }

}
