package com.renvitix.alivideo.listener

import com.aliyun.player.bean.ErrorInfo
import com.renvitix.alivideo.mult.entity.VideoEntity

/** Gestures of AxxGestureView, in view pixels. */
interface GestureListener {
    fun onHorizontalDistance(downX: Float, nowX: Float)
    fun onLeftVerticalDistance(downY: Float, nowY: Float)
    fun onRightVerticalDistance(downY: Float, nowY: Float)
    fun onGestureEnd()
    fun onSingleTap()
    fun onDoubleTap()
    fun onLongPress()
}

fun interface IAliVideoChangedSpeedListener {
    fun onChangedSpeed(speed: Float)
}

interface IAliVideoGetTokenAdapter {
    fun getTokenByVid(vid: String, onSuccess: (String) -> Unit, onFail: (String) -> Unit)
    fun cancelGetTokenByVid()
}

fun interface IAliVideoOnCompletionChangePartListener {
    /** [callback] lets the player go on with the next part. */
    fun onCompletionChange(part: Int, callback: () -> Unit)
}

fun interface IAliVideoOnCompletionListener {
    fun onCompletion()
}

interface IAliVideoOnDragSeekListener {
    fun onDragSeekSuccess(positionBeforeSeek: Int, positionAfterSeek: Int)
    fun onDragSeekBan(dragSeekStrategy: Int) {}
}

fun interface IAliVideoOnGestureClickListener {
    fun onSingleTap()
}

fun interface IAliVideoOnGestureDoubleClickListener {
    fun callback()
}

fun interface IAliVideoOnGestureLeftListener {
    fun callback(changeValue: Float, end: Boolean)
}

fun interface IAliVideoOnGestureRightListener {
    fun callback(changeValue: Float, end: Boolean)
}

fun interface IAliVideoOnGestureLongTouchListener {
    fun callback(isStart: Boolean)
}

fun interface IAliVideoOnGetCurrentPositionListener {
    fun onGet(position: Int, currentPartPosition: Int, partIndex: Int, isVirtualProgress: Boolean)
}

interface IAliVideoOnPlayPauseListener {
    fun onPlay()
    fun onPause()
    fun onCompletion()
}

fun interface IAliVideoOnPreparedListener {
    fun onPrepared()
}

fun interface IAliVideoOnSeekCompleteListener {
    fun onSeekComplete()
}

fun interface IAliVideoOnSuggestListener {
    fun onSuggest()
}

fun interface IAliVideoOnVideoPlayErrorListener {
    fun onVideoPlayError(videoEntity: VideoEntity?, error: ErrorInfo)
}

interface IAliVideoSeekBarChangeListener {
    fun onStartTrackingTouch()
    fun onProgressChanged(progress: Int)
    fun onStopTrackingTouch()
    fun onMoveTouchEvent(x: Float, y: Float)
}

fun interface IMutiAliVideoErrorListener {
    fun onError(errorMsg: String)
}

fun interface OnPlayStateClickListener {
    fun onPlayStateClick()
}
