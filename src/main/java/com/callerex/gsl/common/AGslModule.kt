/*
 * Base class for a module whose start and stop work is an Rx Completable. initialize subscribes to
 * the subclass's initialize(), then sets the flag and fires onInitialized. recycle subscribes to
 * recycle(), then releases every tracked resource and runs the recycle actions. Each Res adds
 * itself to a shared list, and NullableRes and NonNullRes act as property delegates built on it. A
 * dynamic proxy sends each event to all registered handlers on the main thread.
 */
package com.callerex.gsl.common

import android.os.Looper
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import com.callerex.gsl.common.config.GSBaseManagerConfigParam
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.manager.playback.beans.GslPlaybackConfiguration
import com.callerex.gsl.manager.playback.singleton.PlaybackVersionSingleton
import com.callerex.gsl.manager.signal.bean.GsSignalConfigParam
import io.reactivex.Completable
import java.lang.reflect.Proxy
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@MainThread
abstract class AGslModule<T : IGslEventHandler>(
    val name: String,
    handlerClass: KClass<T>
) : IGslModule<T> {

    /**
     * Declared before any delegate because each Res adds itself here in its init, and properties
     * are initialized in declaration order.
     */
    private val resources = mutableListOf<Res<*>>()
    /**
     * These run after the resources are released on each successful recycle, in registration
     * order. They stay registered for later cycles.
     */
    private val recycleActions = mutableListOf<() -> Unit>()
    /**
     * A recycle nulls this, so the next read builds a fresh proxy with no handlers; handlers must
     * be registered again after a recycle.
     */
    private val eventHandlers: ProxyInterfaces<T> by NonNullRes(
        onCreate = { ProxyInterfaces(handlerClass.java) }
    )
    val eventer: T
        get() = eventHandlers.caller

    /**
     * Set only when the subclass's initialize() completes, and cleared only after a successful
     * recycle.
     */
    var initialized = false
        private set

    fun doOnRecycle(action: () -> Unit) {
        recycleActions.add(action)
    }

    /**
     * When not initialized, action is skipped and a GslException goes to callback and to the
     * handlers' onError.
     */
    protected fun requestInitialized(callback: GslCallback? = null, action: () -> Unit) {
        if (initialized) {
            action()
        } else {
            notifyException(GslException("${name}未初始化"), callback = callback)
        }
    }


    /**
     * The config is stored in a global holder chosen by its runtime type. Any other type, or null,
     * is ignored.
     */
    override fun initialize(callback: GslCallback?, config : GSBaseManagerConfigParam? ) {
        if (config is GsSignalConfigParam) {
            GslGlobalConfigurator.getInstance().signalConfigParam = config
        } else if (config is GslPlaybackConfiguration) {
            PlaybackVersionSingleton.requestPlaybackConfiguration = config
            GslSDKLog.d { "initialize playback configuration:$config" }
        }
        initialize(callback)
    }


    /**
     * After success, a later call only reports success again. On error, initialized stays false,
     * so a later call runs initialize() again.
     */
    override fun initialize(callback: GslCallback?) {
        GslSDKLog.d { "initialize before 3.7.1 #initialized:$initialized" }
        if (initialized) {
            callback?.onSuccess()
        } else {
            initialize().subscribe({
                initialized = true
                eventer.onInitialized()
                callback?.onSuccess()
            }, {
                notifyException(it.asGslException("初始化${name}失败"), callback)
            })
        }
    }


    override fun recycle(callback: GslCallback?) {
        GslSDKLog.d { "recycle" }
        if (initialized.not()) {
            callback?.onSuccess()
        } else {
            recycle().subscribe({
                // Resources are released in the order they were constructed.
                for (res in resources) {
                    // A null value is skipped. Each value is nulled after its recycler runs, so it
                    // is not released twice.
                    val res1 = res.value ?: continue
                    (res.recycler as ((Any) -> Unit)?)?.invoke(res1)
                    res.value = null

                }
                val exception = GslException("释放资源失败")

                // Each action runs in its own try, so a throwing action does not stop the rest;
                // its stack trace is printed.
                recycleActions.forEach {
                    try {
                        it()
                    } catch (e: Exception) {
                        exception.addSuppressed(e)
                        e.printStackTrace()
                    }
                }
                // If recycle() fails, this step is never reached: the flag stays true and nothing
                // is released.
                initialized = false
                callback?.onSuccess()
            }, {
                notifyException(it.asGslException(name), callback)
            })
        }
    }

    protected abstract fun initialize(): Completable

    @NeedSuper
    protected open fun recycle(): Completable {
        return Completable.complete()
    }

    override fun registerEventHandler(handler: T) {
        eventHandlers.registerInterface(handler)
    }

    override fun unregisterEventHandler(handler: T) {
        eventHandlers.unregisterInterface(handler)
    }

    override fun toString() = name

    @CallSuper
    open fun notifyException(e: GslException, callback: GslCallback? = null) {
        GslSDKLog.e(e) { "$name: ${e.message}" }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                callback?.onFailure(e)
            }
        } else {
            callback?.onFailure(e)
        }
        eventer.onError(e)
    }

    /** A proxy of the interface the caller expects. */
    protected inline fun <reified I : Any> ProxyInterfaces(): ProxyInterfaces<I> = ProxyInterfaces(I::class.java)

    inner class ProxyInterfaces<T : Any>(type: Class<T>) {
        constructor(type: KClass<T>) : this(type.java)

        val empty: Boolean
            get() = interfaces.isEmpty()

        val interfaces: MutableList<T> = mutableListOf()

        val caller: T

        init {
            // The proxy always returns Unit, so non-interface types and interfaces with any
            // non-void method are rejected at construction.
            if (type.isInterface.not()) throw IllegalArgumentException("参数handlerClass必须为接口")
            val methods = type.methods
            if (methods.any { it.returnType != Void.TYPE }) throw IllegalArgumentException("参数handlerClass不支持带有返回值的方法")
            // Off the main thread, the whole fan-out is posted to mainHandler and runs later. On
            // the main thread, handlers run before the call returns. Each handler has its own try,
            // so one failure does not stop the others.
            caller = Proxy.newProxyInstance(
                javaClass.classLoader, arrayOf(type)
            ) { _, method, os ->
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    mainHandler.post {
                        for (item in interfaces) {
                            try {
                                if (os == null)
                                    method.invoke(item)
                                else
                                    method.invoke(item, *os)
                            } catch (e: Exception) {
                                // Handler failures go to notifyException, which calls onError. A
                                // failure inside onError is only printed, so it cannot loop back
                                // into onError.
                                if (method.name != "onError") {
                                    notifyException(e.asGslException("${this@AGslModule.name}|${method.name}"))
                                } else {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                } else {
                    for (item in interfaces) {
                        try {
                            if (os == null)
                                method.invoke(item)
                            else
                                method.invoke(item, *os)
                        } catch (e: Exception) {
                            if (method.name != "onError") {
                                notifyException(e.asGslException("${this@AGslModule.name}|${method.name}"))
                            } else {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                Unit
            } as T
        }

        // Duplicates are kept, so a handler registered twice is called twice. unregisterInterface
        // removes only one occurrence.
        fun registerInterface(impl: T) {
            interfaces.add(impl)
        }

        fun unregisterInterface(impl: T) {
            interfaces.remove(impl)
        }
    }

    open inner class Res<V> constructor(
        var value: V?,
        var recycler: ((V) -> Unit)? = null
    ) {
        init {
            resources.add(this)
        }
    }

    inner class NullableRes<V> constructor(
        value: V? = null,
        recycler: ((V) -> Unit)? = null
    ) : Res<V>(value, recycler) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): V? {
            return value
        }

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V?) {
            this.value = value
        }
    }

    inner class NonNullRes<V> constructor(
        value: V? = null,
        onDestroy: ((V) -> Unit)? = null,
        private val onCreate: () -> V
    ) : Res<V>(value, onDestroy) {
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V?) {
            this.value = value
        }

        /**
         * The value is created lazily. The first read sees null, calls onCreate and stores the
         * result, and later reads return that value. After a recycle nulls it, the next read calls
         * onCreate again.
         */
        operator fun getValue(thisRef: Any?, property: KProperty<*>): V {
            var value = value
            if (value == null) {
                value = onCreate()
                this.value = value
            }
            @Suppress("UNCHECKED_CAST")
            return value as V
        }
    }
}
