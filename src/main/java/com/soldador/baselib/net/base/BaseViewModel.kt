/*
 * Base ViewModel exposing one-shot UI signals for a loading dialog, toasts and MessageEvent
 * delivery, which the request helpers fire for observers.
 */
package com.soldador.baselib.net.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import com.soldador.baselib.event.MessageEvent
import com.soldador.baselib.event.SingleLiveEvent

/**
 * 描述   :ViewModel基类
 */
open class BaseViewModel :ViewModel(), LifecycleObserver {
    /**
     * Both the holder and each of its signals are created lazily on first access.
     */
    val defUI: UIChange by lazy { UIChange() }

    inner class UIChange {
        val showDialog by lazy { SingleLiveEvent<String>() }
        val dismissDialog by lazy { SingleLiveEvent<Void>() }
        val toastEvent by lazy { SingleLiveEvent<String>() }
        val msgEvent by lazy { SingleLiveEvent<MessageEvent>() }
    }
}
