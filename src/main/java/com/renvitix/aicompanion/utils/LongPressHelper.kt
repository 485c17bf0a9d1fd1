/*
 * Detects click and long-press gestures from raw touch events and reports them to a PressListener.
 * ACTION_DOWN records the start point and time and posts a delayed handler message. That message
 * fires the long-press callback unless a move beyond the allowed range or the release removes it
 * first. On ACTION_UP or ACTION_CANCEL, a short, nearly still press is reported as a click, and
 * any other press as a cancel. The owner must call release() to drop a pending message.
 */
package com.renvitix.aicompanion.utils

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import kotlin.math.abs

class LongPressHelper {

    /**
     * Movement in pixels on either axis that cancels a pending long press; the click check uses
     * its own, tighter 10-pixel limit.
     */
    private val CLICKRANGE: Int = 60
    private val longPressTime=600L
    private val clickPressTime=100L

    private var pressListener: PressListener?=null
    interface PressListener{
        fun onLongCLickListener(cancel:Boolean)
        fun onCLickListener()

        fun onCancelClick()
    }
    private var startX=0f
    private var startY=0f
    private var lastX=0f
    private var lastY=0f
    private var startDownTime=0L
    private var lastDownTime=0L

    /**
     * Returns true on ACTION_DOWN so the view keeps receiving the gesture, and true after a click;
     * otherwise it passes result through, including for a null event.
     */
    public fun onTouchEvent(context: Context?, event: MotionEvent?,result:Boolean):Boolean {
        if (event==null)return result
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startDownTime=System.currentTimeMillis()
                startX = event.x
                startY = event.y
                // Message 0 is the only one used: it reaches handleMessage after 600 ms unless
                // ACTION_MOVE or ACTION_UP/CANCEL removes it first.
                mHandler.sendEmptyMessageDelayed(0, longPressTime)
                return true
            }
            MotionEvent.ACTION_MOVE ->{
                lastDownTime=System.currentTimeMillis()
                lastX = event.x
                lastY = event.y
                // Example: a press starting at x=100 that moves to x=161 gives 61 > 60, so the
                // long press is cancelled even if the finger later returns.
                if (abs(lastX - startX) > CLICKRANGE ||
                    abs(lastY - startY) > CLICKRANGE) { //当手指移动位置超过范围，取消mHandler延迟执行的任务
                    mHandler.removeMessages(0)
                }
            }
            MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> {
                lastDownTime=System.currentTimeMillis()
                lastX = event.x
                lastY = event.y
                val longPress=isLongPressed(startX, startY, lastX,lastY,lastDownTime,startDownTime,longPressTime)
                // 移除该handler消息，防止长按回调执行
                mHandler.removeMessages(0)
                // A click needs both offsets within 10 px and a hold of at most 100 ms: down at
                // (100,100), t=0 and up at (106,95), t=90 is a click, but an up at t=150 calls
                // onCancelClick, and so does the release after a long press that already fired.
                val clickPressed=isCLickPressed(startX,startY,lastX,lastY,lastDownTime,startDownTime,clickPressTime)
                if (clickPressed){
                    pressListener?.onCLickListener()
                    return true
                }
                pressListener?.onCancelClick()
            }
        }
        return result
    }

    /**
     * Created with no explicit Looper, so it is bound to the thread that constructs the helper; it
     * always reports the long press with true.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            //处理长按事件
            pressListener?.onLongCLickListener(true)
        }
    }

    private fun isLongPressed(lastX: Float, lastY:Float, thisX:Float, thisY:Float, lastDownTime:Long, pressEventTime:Long,longPressTime:Long):Boolean {
        val offsetX: Float = abs((thisX - lastX))
        val offsetY: Float = abs((thisY - lastY))
        val intervalTime: Long = abs(pressEventTime-lastDownTime)
        return offsetX <= 10 && offsetY <= 10 && intervalTime >= longPressTime
    }
    /**
     * Each axis is checked on its own, and the time gap is taken as an absolute value, so the
     * order of the two time arguments does not matter.
     */
    private fun isCLickPressed(lastX: Float, lastY:Float, thisX:Float, thisY:Float, lastDownTime:Long, pressEventTime:Long,longPressTime:Long):Boolean {
        val offsetX: Float = abs((thisX - lastX))
        val offsetY: Float = abs((thisY - lastY))
        val intervalTime: Long = abs(pressEventTime-lastDownTime)
        return offsetX <= 10 && offsetY <= 10 && intervalTime <= longPressTime
    }

    fun setPressListener(pressListener: PressListener?) {
        this.pressListener = pressListener
    }

    /**
     * Removes only a pending long-press message; the listener reference is kept.
     */
    fun release() {
        mHandler.removeMessages(0)
    }

}
