package com.solvadex.activity.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

private val mainHandler = Handler(Looper.getMainLooper())

/** 检测结果逐条在主线程交给 LiveData（postValue 会合并相邻的值，中间的输出会丢失） */
internal fun <T> post(liveData: MutableLiveData<T>, value: T) {
    mainHandler.post { liveData.value = value }
}
