/*
 * Turns raw touches on a view into single, double and long clicks and reports them to an optional
 * listener. The first press records its time and schedules a check 300 ms later on a Handler bound
 * to the calling thread's Looper. A second press inside that window reports a double click at
 * once. Otherwise the delayed check reports a long click if the finger is still down, or a single
 * click if it is not. The time fields and flags are shared between onTouch and that delayed
 * runnable, and whichever ends the gesture resets them.
 */
package com.callerex.gsl.gsl_saas.live.listener

import android.os.Handler
import android.view.MotionEvent
import android.view.View

class GslLiveHandUpTouchListener:View.OnTouchListener{

    private var firstClickTime:Long = 0L
    private var secondClickTime:Long = 0L
    private var stillTime:Long = 0L
    private var isDoubleClick:Boolean = false
    private var isUp:Boolean = false
    private var isLongClick:Boolean = false
    private var mMuteClickListener: OnMutableClickListener? = null

    companion object{
        const val CLICK_INTERVAL_TIME = 300L
    }

    fun setOnMutableClickListener(mutableClickListener:OnMutableClickListener){
        this.mMuteClickListener = mutableClickListener
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when(event?.action){
                MotionEvent.ACTION_DOWN ->{
                    isUp = false
                    // Both times being zero, with no double click awaiting reset, means no gesture
                    // is pending. Only this first press starts the timer. Later presses inside the
                    // window are measured against it.
                    if(firstClickTime == 0L && secondClickTime == 0L && !isDoubleClick){
                        firstClickTime = System.currentTimeMillis()
                        Handler().postDelayed(Runnable {
                            // The finger is not lifted and there was no second press, so this is a
                            // long click; setting isLongClick lets the later ACTION_UP report
                            // onLongClickUp.
                            if(!isUp && !isDoubleClick){
                                firstClickTime = 0L
                                secondClickTime = 0L
                                isDoubleClick = false
                                isLongClick = true
                                mMuteClickListener?.onLongClick()
                            }else{
                                if(!isDoubleClick){
                                    mMuteClickListener?.onSingleClick()
                                }
                                // Clearing isDoubleClick here, and not in the double-click branch,
                                // stops this runnable from also reporting a single click for a
                                // gesture already reported as a double click.
                                isDoubleClick = false
                                firstClickTime = 0L
                                secondClickTime = 0L
                            }

                        },CLICK_INTERVAL_TIME)
                    }else{
                        secondClickTime = System.currentTimeMillis()
                        // Example: a first press at 1000 ms and a second at 1200 ms give 200,
                        // which is below 300, so this is a double click.
                        stillTime = (secondClickTime - firstClickTime)
                        if(stillTime < CLICK_INTERVAL_TIME){
                            isDoubleClick = true
                            firstClickTime = 0L
                            secondClickTime = 0L
                            mMuteClickListener?.onDoubleClick()
                        }
                    }
                }

                MotionEvent.ACTION_MOVE ->{

                }

                MotionEvent.ACTION_UP ->{
                    isUp = true
                    if(isLongClick){
                        isLongClick = false
                        mMuteClickListener?.onLongClickUp()
                    }
                }
            }

        // Returning true for every action consumes the event, so the view keeps receiving the MOVE
        // and UP events of the same gesture.
        return true
    }

    interface OnMutableClickListener{

        /**
         * 双击
         */
        fun onDoubleClick()
        /**
         * 单击
         */
        fun onSingleClick()

        /**
         * 长按
         */
        fun onLongClick()

        /**
         * 长按松开事件
         */
        fun onLongClickUp()
    }
}
