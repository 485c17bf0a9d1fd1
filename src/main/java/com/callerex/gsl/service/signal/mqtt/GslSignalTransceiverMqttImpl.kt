/*
 * Drives one Paho MQTT async client as the SDK's signalling channel and tracks its connection
 * state; each state change is logged, recorded as a timeline event and pushed to the registered
 * event handlers. initialize builds the connect options and the client when its Completable is
 * subscribed. connect, disconnect and reconnect then run on the main thread, re-posting themselves
 * there when called from another thread, and report results through a GslCallback or
 * notifyException. The client calls back into this object: connectComplete subscribes the topics
 * recorded while offline, messageArrived routes payloads to per-topic handler proxies, and
 * connectionLost starts a retry loop driven by a main-looper Handler. That loop, connect and
 * disconnect share currentState, the retry counter and the pending retry object, and
 * stopAutoReconnect cancels the loop.
 */
package com.callerex.gsl.service.signal.mqtt

import android.os.Handler
import android.os.Looper
import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.asGslException
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.common.utils.getMainHandler
import com.callerex.gsl.service.signal.GslSignalTransceiverParam
import com.callerex.gsl.service.signal.GslSignalTransceiverState
import com.callerex.gsl.service.signal.IGslSignalTransceiver
import com.callerex.gsl.service.signal.IGslSignalTransceiverEventHandler
import com.callerex.gsl.service.signal.IGslSignalTransceiverMessageHandler
import io.reactivex.Completable
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * Acts both as the transceiver that callers use and as the listener the MQTT client reports to.
 * initialize registers this instance as the client's callback, so connectComplete, connectionLost
 * and messageArrived run on the client's own threads rather than on the main thread.
 */
class GslSignalTransceiverMqttImpl(private val param: GslSignalTransceiverParam) :
        AGslModule<IGslSignalTransceiverEventHandler>("信令传输服务MQTT", IGslSignalTransceiverEventHandler::class),
        IGslSignalTransceiver,
        MqttCallbackExtended {
    /**
     * Starts as UN_CONNECT, and the recycle hook registered in init sets it back to that value.
     * The setter ignores writes of the same value, so listeners hear each transition once. The log
     * line runs before the field is assigned, so it prints the old state followed by the new one.
     * Writes come both from main-thread code and from listener callbacks on the client's threads.
     */
    private var currentState = GslSignalTransceiverState.UN_CONNECT
        set(value) {
            if (value != field) {
                GslSDKLog.d { "state : $currentState -> $value" }
                GslBuriedPointExpress.timeline(MOD, "state", "当前信令状态：" + value.desc())
                field = value
                // Handlers are notified only after the field holds the new value, so a handler
                // that reads state sees the new state.
                eventer.onConnectStateChanged(value)
            }
        }
    override val state
        get() = currentState

    /**
     * Null until the initialize Completable runs, and set back to null after recycle forces a
     * disconnect. Most uses dereference it with !! after an initialized check.
     */
    internal var client: MqttAsyncClient? = null

    /**
     * Built in initialize and reused for every manual connect and every retry attempt, so changes
     * to credentials or keep-alive take effect only when initialize runs again.
     */
    internal var options: MqttConnectOptions? = null

    /**
     * Maps a topic key to a proxy whose caller receives incoming messages. subscribe fills the
     * keys while offline. connectComplete reads them to decide what to subscribe, and
     * messageArrived reads them to route incoming payloads.
     */
    private val messageHandlers: MutableMap<String, ProxyInterfaces<IGslSignalTransceiverMessageHandler>> by NonNullRes {
        mutableMapOf<String, ProxyInterfaces<IGslSignalTransceiverMessageHandler>>()
    }

    /**
     * Read only by connectionLost, to decide whether a lost link starts the retry loop.
     * reconnect() runs the loop regardless of this flag.
     */
    override var autoReconnect: Boolean = param.reconnect

    /**
     * A retry round makes autoReconnectTryMax + 1 attempts before giving up, because onFailure
     * keeps retrying while the counter is less than or equal to this value.
     */
    private val autoReconnectTryMax = param.reconnectTimes
    /**
     * Passed to Handler.postDelayed, so it is in milliseconds. It delays the first attempt of a
     * round as well as each later one.
     */
    private val autoReconnectTryDelay = param.reconnectInterval

    /**
     * Counts the attempts in the current round. A value of 0 means no attempt has started yet, and
     * that is when the round's start time is captured. It is reset on success, on giving up and by
     * stopAutoReconnect.
     */
    internal var autoReconnectTry = 0

    /**
     * Bound to the main looper, so retry attempts start on the main thread, as the public
     * operations do.
     */
    private val autoReconnectHandler: Handler by NonNullRes { Handler(Looper.getMainLooper()) }
    /**
     * The pending retry object, which serves both as the Runnable posted to autoReconnectHandler
     * and as the connect listener. A non-null value means a round is active. Listener callbacks
     * compare themselves against this field and do nothing once it has been replaced or cleared.
     */
    private var autoReconnectAction: Runnable? by NullableRes<Runnable>()

    /**
     * Set just before each manual connect so that its success handler can post how long the
     * connect took.
     */
    private var startConnectTime: Long? = 0

    /**
     * Registers a recycle hook with the module base that resets the state to UN_CONNECT, so
     * connect can start again from that state afterwards.
     */
    init {
        doOnRecycle {
            currentState = GslSignalTransceiverState.UN_CONNECT
        }
    }

    /**
     * Does no work until the returned Completable is subscribed. The options and the client are
     * built then, on whatever scheduler the subscriber chooses, and connecting is left to
     * connect().
     */
    override fun initialize(): Completable {
        GslBuriedPointExpress.post(MOD, "init")
        return Completable.fromRunnable {
            options = MqttConnectOptions().apply {
                userName = param.userName
                // The password is set only when one is given, so a null password leaves the
                // options' default in place.
                param.password?.let {
                    password = it.toCharArray()
                }
                // The MQTT client library reads keepAliveInterval in seconds.
                keepAliveInterval = param.keepAlive
            }

            // MemoryPersistence keeps in-flight QoS 1 state in memory only, so it does not survive
            // a process restart. Registering this object as the callback routes connection and
            // message events to the overrides below.
            client = MqttAsyncClient(param.endPoint, param.clientId, MemoryPersistence()).apply {
                setCallback(this@GslSignalTransceiverMqttImpl)
            }
        }
    }

    /**
     * Cancels any retry round. If a link is up or being made, it tears the client down on a new
     * thread; otherwise it leaves the client as it is. The Completable completes as soon as that
     * thread starts, without waiting for the teardown to finish.
     */
    override fun recycle(): Completable = Completable.create { emitter ->
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // Runs the same steps as the branch below, after posting them to the main thread, so
            // the retry Handler state is stopped there.
            getMainHandler().post {
                stopAutoReconnect()
                when (currentState) {
                    GslSignalTransceiverState.CONNECTED, GslSignalTransceiverState.CONNECTING -> {
                        // disconnectForcibly blocks until the disconnect finishes, so it runs off
                        // the main thread. The finally block nulls the client whether or not the
                        // close succeeded.
                        Thread {
                            run {
                                try {
                                    if (initialized) {
                                        client!!.disconnectForcibly()
                                        client!!.close()
                                    }
                                } catch (e: Exception) {
                                    emitter.onError(e)
                                } finally {
                                    client = null
                                }
                            }
                        }.start()
                        emitter.onComplete()
                    }
                    else -> {
                        // Any other state completes at once and leaves the client open and
                        // non-null.
                        emitter.onComplete()
                    }
                }
            }
        } else {
            stopAutoReconnect()
            when (currentState) {
                GslSignalTransceiverState.CONNECTED, GslSignalTransceiverState.CONNECTING -> {
                    Thread {
                        run {
                            try {
                                if (initialized) {
                                    client!!.disconnectForcibly()
                                    client!!.close()
                                }
                            } catch (e: Exception) {
                                emitter.onError(e)
                            } finally {
                                client = null
                            }
                        }
                    }.start()
                    emitter.onComplete()
                }
                else -> {
                    emitter.onComplete()
                }
            }
        }
    }

    /**
     * 自动重连
     */
    private fun startAutoReconnect(callback: GslCallback? = null) {
        GslSDKLog.d { "启动自动重连" }
        // Both branches do the same work. A call from another thread is posted to the main thread,
        // so the round is set up there, and the callback then hears the result later.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getMainHandler().post {
                if (initialized) {
                    // Only one round runs at a time. A second request while one is pending fails
                    // with 正在重连中 instead of starting a parallel loop.
                    if (autoReconnectAction == null) {
                        // Shared by all attempts of this round. It is set on the first attempt, so
                        // the posted duration covers the whole round, delays included.
                        var startReconnectTime = 0L
                        // The same object is posted as the Runnable and passed as the connect
                        // listener, so its onFailure can re-post itself for the next attempt.
                        autoReconnectAction = object : Runnable, IMqttActionListener {
                            private fun runOnValid(action: () -> Unit) {
                                // Checks identity against the current action. After
                                // stopAutoReconnect or a give-up clears the field, a late run or
                                // failure from this object becomes a no-op.
                                if (autoReconnectAction == this) {
                                    action()
                                }
                            }

                            override fun run() {
                                runOnValid {
                                    try {
                                        if (autoReconnectTry == 0) {
                                            startReconnectTime = System.currentTimeMillis()
                                        }
                                        autoReconnectTry++
                                        GslSDKLog.d { "重连$autoReconnectTry" }
                                        // Each attempt sets CONNECTING and each failure below the
                                        // limit sets CONNECT_LOST, so listeners see the state
                                        // alternate during a round.
                                        currentState = GslSignalTransceiverState.CONNECTING
                                        // Reuses the options built in initialize; the outcome
                                        // arrives on this object's onSuccess or onFailure. An
                                        // exception thrown synchronously by the call is routed
                                        // into the same onFailure path as an asynchronous failure.
                                        client!!.connect(options, null, this)
                                    } catch (e: Exception) {
                                        onFailure(null, e)
                                    }
                                }
                            }

                            // This callback is not guarded by runOnValid, so a success that
                            // arrives after the round was stopped still sets CONNECTED and calls
                            // back. The action is not cleared here; connectComplete, which the
                            // client also calls on success, clears it through stopAutoReconnect.
                            override fun onSuccess(asyncActionToken: IMqttToken?) {
                                currentState = GslSignalTransceiverState.CONNECTED
                                if (callback != null) {
                                    callback.onSuccess()
                                }
                                // Measured from the first attempt, not from when the loss was
                                // detected. With a 2000 ms delay, a failed first attempt and a
                                // second attempt that connects 300 ms after it starts, the
                                // duration is a little over 2300 ms.
                                val duration = System.currentTimeMillis() - startReconnectTime
                                GslBuriedPointExpress.post(MOD, "reconnnectSuccess", "duration" to duration)
                                //重置重连次数
                                autoReconnectTry = 0
                            }

                            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable) {
                                runOnValid {
                                    // Example with autoReconnectTryMax = 2: after attempts 1 and 2
                                    // fail, the counter is 1 and then 2, both within the limit, so
                                    // the loop reschedules. After attempt 3 the counter is 3 and
                                    // the round ends, giving max + 1 attempts in all.
                                    if (autoReconnectTry <= autoReconnectTryMax) {
                                        currentState = GslSignalTransceiverState.CONNECT_LOST
                                        //延时后重新连接
                                        autoReconnectHandler.postDelayed(this, autoReconnectTryDelay)
                                    } else {
                                        //重连失败
                                        autoReconnectAction = null
                                        autoReconnectTry = 0
                                        // The action and the counter were cleared just above, so a
                                        // later connectionLost or reconnect can start a new round.
                                        currentState = GslSignalTransceiverState.DISCONNECTED
                                        GslBuriedPointExpress.post(MOD, "reconnectFail")
                                        // The failure, with code -1000203, goes both to the
                                        // caller's callback and to the module's exception channel.
                                        val e = exception.asGslException(-1000203, "${name}连接已断开")
                                        if (callback != null) {
                                            callback.onFailure(e)
                                        }
                                        notifyException(e)
                                    }
                                }

                            }
                        }
                        // The first attempt is delayed as well, so a round never connects sooner
                        // than autoReconnectTryDelay after it starts.
                        autoReconnectHandler.postDelayed(autoReconnectAction!!, autoReconnectTryDelay)
                    } else {
                        if (callback != null) {
                            callback.onFailure(GslException("${name}正在重连中"))
                        }
                    }
                } else {
                    if (callback != null) {
                        // Without initialization there is no client to connect, so the request
                        // fails at once through the callback. With no callback the call does
                        // nothing visible.
                        callback.onFailure(GslException("${name}未初始化"))
                    }
                }
            }
        } else {
            // Same logic as the posted branch above, run directly because the caller is already on
            // the main thread.
            if (initialized) {
                if (autoReconnectAction == null) {
                    var startReconnectTime = 0L
                    autoReconnectAction = object : Runnable, IMqttActionListener {
                        private fun runOnValid(action: () -> Unit) {
                            if (autoReconnectAction == this) {
                                action()
                            }
                        }

                        override fun run() {
                            runOnValid {
                                try {
                                    if (autoReconnectTry == 0) {
                                        startReconnectTime = System.currentTimeMillis()
                                    }
                                    autoReconnectTry++
                                    GslSDKLog.d { "重连$autoReconnectTry" }
                                    currentState = GslSignalTransceiverState.CONNECTING
                                    client!!.connect(options, null, this)
                                } catch (e: Exception) {
                                    onFailure(null, e)
                                }
                            }
                        }

                        override fun onSuccess(asyncActionToken: IMqttToken?) {
                            currentState = GslSignalTransceiverState.CONNECTED
                            if (callback != null) {
                                callback.onSuccess()
                            }
                            val duration = System.currentTimeMillis() - startReconnectTime
                            GslBuriedPointExpress.post(MOD, "reconnnectSuccess", "duration" to duration)
                            //重置重连次数
                            autoReconnectTry = 0
                        }

                        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable) {
                            runOnValid {
                                if (autoReconnectTry <= autoReconnectTryMax) {
                                    currentState = GslSignalTransceiverState.CONNECT_LOST
                                    //延时后重新连接
                                    autoReconnectHandler.postDelayed(this, autoReconnectTryDelay)
                                } else {
                                    //重连失败
                                    autoReconnectAction = null
                                    autoReconnectTry = 0
                                    currentState = GslSignalTransceiverState.DISCONNECTED
                                    GslBuriedPointExpress.post(MOD, "reconnectFail")
                                    val e = exception.asGslException(-1000203, "${name}连接已断开")
                                    if (callback != null) {
                                        callback.onFailure(e)
                                    }
                                    notifyException(e)
                                }
                            }

                        }
                    }
                    autoReconnectHandler.postDelayed(autoReconnectAction!!, autoReconnectTryDelay)
                } else {
                    if (callback != null) {
                        callback.onFailure(GslException("${name}正在重连中"))
                    }
                }
            } else {
                if (callback != null) {
                    callback.onFailure(GslException("${name}未初始化"))
                }
            }
        }
    }

    /**
     * 停止自动重连
     */
    private fun stopAutoReconnect() {
        GslSDKLog.d { "stopAutoReconnect调用" }
        // Cancels a pending delayed attempt and clears the action and the counter, which also
        // turns that round's failure path into a no-op through runOnValid. When called from
        // another thread the cancellation is posted, so it takes effect only when the main thread
        // runs it.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getMainHandler().post {
                val runnable = autoReconnectAction
                if (runnable != null) {
                    // removeCallbacks drops only a post that has not run yet. An attempt already
                    // handed to the client keeps going, and only its failure path is silenced.
                    autoReconnectHandler.removeCallbacks(runnable)
                    autoReconnectAction = null
                    autoReconnectTry = 0
                }
            }
        } else {
            val runnable = autoReconnectAction
            if (runnable != null) {
                autoReconnectHandler.removeCallbacks(runnable)
                autoReconnectAction = null
                autoReconnectTry = 0
            }
        }
    }

    /**
     * Makes a single connect attempt with no retries; only UN_CONNECT and DISCONNECTED may start
     * one. CONNECTED reports success at once. CONNECTING, CONNECT_LOST and DISCONNECTING fail with
     * code -1000201, and the suffixes (02), (03) and (04) tell them apart.
     */
    override fun connect(callback: GslCallback?) {
        GslBuriedPointExpress.post(MOD, "connect", "clientId" to param.clientId, "endPoint" to param.endPoint, "keepAlive" to param.keepAlive)
        GslSDKLog.d { "connect调用" }
        // From another thread the whole check is posted to the main thread, so the state is read
        // and changed there and the result is reported later.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getMainHandler().post {
                if (initialized) {
                    when (currentState) {
                        GslSignalTransceiverState.UN_CONNECT,
                        GslSignalTransceiverState.DISCONNECTED -> {
                            try {
                                // The timestamp is read by onSuccess for the connect duration.
                                // CONNECTING is set before the client call, so a second connect in
                                // the meantime is refused with (02).
                                startConnectTime = System.currentTimeMillis()
                                currentState = GslSignalTransceiverState.CONNECTING
                                client!!.connect(options, null, object : IMqttActionListener {
                                    // Called on the client's thread. The state is set there, while
                                    // the caller's onSuccess is re-posted to the main thread.
                                    override fun onSuccess(asyncActionToken: IMqttToken) {
                                        currentState = GslSignalTransceiverState.CONNECTED
                                        val duration = System.currentTimeMillis() - startConnectTime!!
                                        GslBuriedPointExpress.post(MOD, "connnectSuccess", "duration" to duration)
                                        if (Looper.getMainLooper() != Looper.myLooper()) {
                                            getMainHandler().post {
                                                if (callback != null) {
                                                    callback.onSuccess()
                                                }
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.onSuccess()
                                            }
                                        }
                                    }

                                    // A failed manual connect does not start the retry loop. The
                                    // state returns to DISCONNECTED, so connect can be called
                                    // again.
                                    override fun onFailure(token: IMqttToken, e: Throwable) {
                                        currentState = GslSignalTransceiverState.DISCONNECTED
                                        GslBuriedPointExpress.post(MOD, "connectFail")
                                        notifyException(e.asGslException(-1000201, "连接信令服务失败(00)"), callback)
                                    }
                                })
                            } catch (e: Exception) {
                                // The suffix (01) marks an exception thrown by the connect call
                                // itself; (00) marks a failure reported to the listener.
                                currentState = GslSignalTransceiverState.DISCONNECTED
                                notifyException(e.asGslException(-1000201, "连接信令服务失败(01)"), callback)
                            }

                        }
                        // Being already connected counts as success, so connect can be called
                        // again without an error.
                        GslSignalTransceiverState.CONNECTED -> {
                            if (Looper.getMainLooper() != Looper.myLooper()) {
                                getMainHandler().post {
                                    if (callback != null) {
                                        callback.onSuccess()
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess()
                                }
                            }
                        }
                        GslSignalTransceiverState.CONNECTING -> {
                            notifyException(GslException(-1000201, "正在连接中请稍后再试(02)"), callback)
                        }
                        // CONNECT_LOST is set during a retry round, so a manual connect is refused
                        // until the round ends or disconnect clears the state.
                        GslSignalTransceiverState.CONNECT_LOST -> {
                            notifyException(GslException(-1000201, "正在自动重连请稍后再试(03)"), callback)

                        }
                        GslSignalTransceiverState.DISCONNECTING -> {
                            notifyException(GslException(-1000201, "正在断开连接中请稍后再试(04)"), callback)
                        }
                    }
                } else {
                    notifyException(GslException("${name}未初始化"), callback)
                }
            }

        } else {
            // Same decisions as the posted branch above, run directly on the main thread.
            if (initialized) {
                when (currentState) {
                    GslSignalTransceiverState.UN_CONNECT,
                    GslSignalTransceiverState.DISCONNECTED -> {
                        try {
                            startConnectTime = System.currentTimeMillis()
                            currentState = GslSignalTransceiverState.CONNECTING

                            client!!.connect(options, null, object : IMqttActionListener {
                                override fun onSuccess(asyncActionToken: IMqttToken) {
                                    currentState = GslSignalTransceiverState.CONNECTED
                                    val duration = System.currentTimeMillis() - startConnectTime!!
                                    GslBuriedPointExpress.post(MOD, "connnectSuccess", "duration" to duration)
                                    if (Looper.getMainLooper() != Looper.myLooper()) {
                                        getMainHandler().post {
                                            if (callback != null) {
                                                callback.onSuccess()
                                            }
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onSuccess()
                                        }
                                    }
                                }

                                override fun onFailure(token: IMqttToken, e: Throwable) {
                                    currentState = GslSignalTransceiverState.DISCONNECTED
                                    GslBuriedPointExpress.post(MOD, "connectFail")
                                    notifyException(e.asGslException(-1000201, "连接信令服务失败(00)"), callback)
                                }
                            })

                        } catch (e: Exception) {
                            currentState = GslSignalTransceiverState.DISCONNECTED
                            notifyException(e.asGslException(-1000201, "连接信令服务失败(01)"), callback)
                        }
                    }
                    GslSignalTransceiverState.CONNECTED -> {
                        if (Looper.getMainLooper() != Looper.myLooper()) {
                            getMainHandler().post {
                                if (callback != null) {
                                    callback.onSuccess()
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess()
                            }
                        }
                    }
                    GslSignalTransceiverState.CONNECTING -> {
                        notifyException(GslException(-1000201, "正在连接中请稍后再试(02)"), callback)
                    }
                    GslSignalTransceiverState.CONNECT_LOST -> {
                        notifyException(GslException(-1000201, "正在自动重连请稍后再试(03)"), callback)

                    }
                    GslSignalTransceiverState.DISCONNECTING -> {
                        notifyException(GslException(-1000201, "正在断开连接中请稍后再试(04)"), callback)
                    }
                }
            } else {
                notifyException(GslException("${name}未初始化"), callback)
            }
        }
    }

    /**
     * Starts a retry round rather than a single connect. The first attempt therefore waits
     * autoReconnectTryDelay, and up to autoReconnectTryMax + 1 attempts are made. This works even
     * when autoReconnect is false.
     */
    override fun reconnect(callback: GslCallback?) {
        GslBuriedPointExpress.post(MOD, "reconnect", "clientId" to param.clientId, "endPoint" to param.endPoint, "keepAlive" to param.keepAlive)
        GslSDKLog.d { "reconnect调用" }
        // The wrapper passes success through unchanged and wraps each failure, including "already
        // reconnecting" and "not initialized", in a GslException with code -1000202.
        startAutoReconnect(object : GslCallback {
            override fun onSuccess() {
                if (callback != null) {
                    callback.onSuccess()
                }
            }

            override fun onFailure(e: GslException) {
                if (callback != null) {
                    callback.onFailure(GslException(-1000202, e))
                }
            }
        })
    }

    /**
     * Stops any retry round first, then closes the link only when CONNECTED. UN_CONNECT,
     * DISCONNECTED and CONNECT_LOST count as already disconnected and succeed. CONNECTING fails
     * with (10) and DISCONNECTING with (11).
     */
    override fun disconnect(callback: GslCallback?) {
        GslBuriedPointExpress.post(MOD, "disconnect")
        GslSDKLog.d { "disconnect调用" }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getMainHandler().post {
                if (initialized) {
                    // Runs before the state check, so even a disconnect that is refused in
                    // CONNECTING has already cancelled the retry round.
                    stopAutoReconnect()
                    when (currentState) {
                        GslSignalTransceiverState.CONNECTED -> {
                            try {
                                currentState = GslSignalTransceiverState.DISCONNECTING
                                // The listener runs on the client's thread and calls the callback
                                // there directly, whereas connect re-posts its success to the main
                                // thread.
                                client!!.disconnect(null, object : IMqttActionListener {
                                    override fun onSuccess(asyncActionToken: IMqttToken) {
                                        currentState = GslSignalTransceiverState.DISCONNECTED
                                        if (callback != null) {
                                            callback.onSuccess()
                                        }
                                    }

                                    override fun onFailure(token: IMqttToken, e: Throwable) {
                                        // A failed disconnect restores CONNECTED, so disconnect
                                        // can be tried again.
                                        currentState = GslSignalTransceiverState.CONNECTED
                                        notifyException(e.asGslException("断连信令服务失败(12)"), callback)
                                    }
                                })
                            } catch (e: Exception) {
                                currentState = GslSignalTransceiverState.CONNECTED
                                notifyException(e.asGslException("断连信令服务失败(13)"), callback)
                            }
                        }
                        GslSignalTransceiverState.UN_CONNECT,
                        GslSignalTransceiverState.DISCONNECTED,
                        GslSignalTransceiverState.CONNECT_LOST -> {
                            // CONNECT_LOST becomes DISCONNECTED because the retry round that would
                            // have moved it on was just stopped.
                            if (currentState == GslSignalTransceiverState.CONNECT_LOST) currentState = GslSignalTransceiverState.DISCONNECTED
                            if (callback != null) {
                                callback.onSuccess()
                            }
                        }
                        GslSignalTransceiverState.CONNECTING -> {
                            notifyException(GslException("正在连接中请稍后再试(10)"), callback)
                        }
                        GslSignalTransceiverState.DISCONNECTING -> {
                            notifyException(GslException("正在断开连接中请稍后再试(11)"), callback)
                        }
                    }
                } else {
                    notifyException(GslException("${name}未初始化"), callback)
                }
            }
        } else {
            if (initialized) {
                stopAutoReconnect()
                when (currentState) {
                    GslSignalTransceiverState.CONNECTED -> {
                        try {
                            currentState = GslSignalTransceiverState.DISCONNECTING
                            client!!.disconnect(null, object : IMqttActionListener {
                                override fun onSuccess(asyncActionToken: IMqttToken) {
                                    currentState = GslSignalTransceiverState.DISCONNECTED
                                    if (callback != null) {
                                        callback.onSuccess()
                                    }
                                }

                                override fun onFailure(token: IMqttToken, e: Throwable) {
                                    currentState = GslSignalTransceiverState.CONNECTED
                                    notifyException(e.asGslException("断连信令服务失败(12)"), callback)
                                }
                            })
                        } catch (e: Exception) {
                            currentState = GslSignalTransceiverState.CONNECTED
                            notifyException(e.asGslException("断连信令服务失败(13)"), callback)
                        }
                    }
                    GslSignalTransceiverState.UN_CONNECT,
                    GslSignalTransceiverState.DISCONNECTED,
                    GslSignalTransceiverState.CONNECT_LOST -> {
                        if (currentState == GslSignalTransceiverState.CONNECT_LOST) currentState = GslSignalTransceiverState.DISCONNECTED
                        if (callback != null) {
                            callback.onSuccess()
                        }
                    }
                    GslSignalTransceiverState.CONNECTING -> {
                        notifyException(GslException("正在连接中请稍后再试(10)"), callback)

                    }
                    GslSignalTransceiverState.DISCONNECTING -> {
                        notifyException(GslException("正在断开连接中请稍后再试(11)"), callback)
                    }
                }
            } else {
                notifyException(GslException("${name}未初始化"), callback)
            }
        }
    }

    /**
     * publish on the async client only queues the message, so callback success means the message
     * was accepted for sending, not that the broker has it. Delivery confirmation reaches
     * deliveryComplete, which only logs. The payload is the string's UTF-8 bytes, sent at QoS 1
     * and not retained. An exception thrown by publish is reported with code -1000304.
     */
    override fun publishMessage(topic: String, message: String, callback: GslCallback?) {
        GslSDKLog.d { "sendMessage调用(${topic}, $message)" }
        if (initialized) {
            try {
                client!!.publish(topic, message.toByteArray(), MQTT_QOS, MQTT_RETAINED)
                if (callback != null) {
                    callback.onSuccess()
                }
                GslSDKLog.d { "发送消息成功($topic, $message)" }
                GslBuriedPointExpress.timeline(MOD, "publishMessage", "发送信令消息成功", "topic=$topic|message=$message")
            } catch (e: Exception) {
                notifyException(e.asGslException(-1000304, "发送消息失败:${e.message}"), callback)
            }
        } else {
            notifyException(GslException("${name}未初始化"), callback)
        }
    }

    /**
     * Records the subscription but sends nothing here. A handler can be added only while the
     * client is not connected, and connectComplete subscribes the recorded topics on the next
     * successful connect. While connected, the call fails with code -1000301 and the handler is
     * not stored.
     */
    override fun subscribe(topic: String, handler: IGslSignalTransceiverMessageHandler) {
        GslSDKLog.d { "subscribe调用($topic, $handler)" }
        // When the module is not initialized, short-circuit evaluation skips the isConnected
        // check, so handlers can be registered before initialize.
        if (initialized && client!!.isConnected) {
            notifyException(GslException(-1000301, "信令服务连接状态无法进行订阅"))
        } else {
            //未连接时登记订阅，连接完成后统一订阅
            messageHandlers.getOrPut(topic) {
                // Created for the first handler of a topic; later handlers for the same topic join
                // this proxy. messageArrived strips a trailing slash before the lookup, so a key
                // stored with one never matches.
                ProxyInterfaces(IGslSignalTransceiverMessageHandler::class)
            }.registerInterface(handler)
        }
    }

    /**
     * Like subscribe, this is allowed only while not connected, and fails with code -1000302
     * otherwise. It edits only the recorded map; no unsubscribe is sent to the broker.
     */
    override fun unsubscribe(topic: String, handler: IGslSignalTransceiverMessageHandler) {
        GslSDKLog.d { "unsubscribe调用($topic, $handler)" }
        if (initialized && client!!.isConnected) {
            notifyException(GslException(-1000302, "信令服务连接状态无法进行退订"))
        } else {
            //未连接时才允许退订
            messageHandlers[topic]?.apply {
                unregisterInterface(handler)
                // Dropping the empty entry stops connectComplete from subscribing a topic that has
                // no handlers, and stops messageArrived from finding it.
                if (empty) {
                    messageHandlers.remove(topic)
                }
            }
        }
    }

    /**
     * Called by the client after each successful connect, whether manual or from a retry round. It
     * ends any retry round and subscribes the recorded topics, so the handler map decides the
     * subscriptions after every reconnect.
     */
    override fun connectComplete(reconnect: Boolean, serverURI: String?) {
        GslSDKLog.d { "connectComplete start" }
        //连接MQTT成功后停止断连重连逻辑
        stopAutoReconnect()
        //进行主题订阅
        messageHandlers.keys.forEach {
            if (it.startsWith("\$SYS")) {
                GslSDKLog.d { "connectComplete sys 跳过($it)" }
            } else if (it == "p2p") {
                GslSDKLog.d { "connectComplete p2p 跳过($it)" }
            } else {
                GslSDKLog.d { "connectComplete 订阅($it)" }
                try {
                    client!!.subscribe(it, MQTT_QOS)
                } catch (e: Exception) {
                    notifyException(e.asGslException(-1000301, "订阅${it}失败"))
                }
            }
        }
        GslSDKLog.d { "connectComplete end" }
    }

    /**
     * Called by the client on its thread when an established link drops. Listeners see
     * CONNECT_LOST first; with autoReconnect off, they then see DISCONNECTED at once.
     */
    override fun connectionLost(cause: Throwable) {
        GslBuriedPointExpress.post(MOD, "connectLost", "reason" to cause)
        GslSDKLog.e(cause) { "connectionLost" }
        currentState = GslSignalTransceiverState.CONNECT_LOST
        // Without auto reconnect no round follows, so the lost link counts as disconnected.
        if (!autoReconnect) currentState = GslSignalTransceiverState.DISCONNECTED
        // A round that is already pending is left to continue. Otherwise a new round starts,
        // posted to the main thread, with its first attempt after autoReconnectTryDelay.
        if (autoReconnect && autoReconnectAction == null) {
            GslBuriedPointExpress.post(MOD, "startAutoReconnect")
            startAutoReconnect()
        }
    }

    /**
     * The lookup uses the exact key after the topic is normalised, so a handler recorded under a
     * wildcard filter receives nothing. Example: room/1/ looks up room/1 and user/p2p/9 looks up
     * p2p, and in both cases the handler still receives the original topic string.
     */
    override fun messageArrived(topic: String, message: MqttMessage) {
        GslSDKLog.d { "messageArrived($topic, $message)" }

        //含p2p的主题统一交给p2p处理，其余主题去掉末尾的"/"
        val finalTopic = if (topic.contains("p2p")) {
            "p2p"
        } else {
            if (topic.endsWith("/")) {
                topic.substring(0, topic.length - 1)
            } else {
                topic
            }
        }
        // Messages on topics with no recorded handler are dropped without notice. The handler gets
        // the message's string form.
        messageHandlers[finalTopic]?.caller?.let {
            it.onMessage(topic, message.toString())
        }
    }

    /**
     * Delivery tokens for QoS 1 publishes arrive here. Nothing is done beyond logging, so publish
     * callers never hear about delivery.
     */
    override fun deliveryComplete(token: IMqttDeliveryToken) {
        GslSDKLog.d { "deliveryComplete token:${token}" }
    }

    /**
     * Every notifyException call in this class lands here, so each one is also posted as an error
     * event with code, message and stack trace. Failures given only to a callback, as in the early
     * checks of startAutoReconnect, are not posted.
     */
    override fun notifyException(e: GslException, callback: GslCallback?) {
        super.notifyException(e, callback)
        GslBuriedPointExpress.post(MOD, "error", "errCode" to e.code, "errMsg" to e.message.orEmpty(), "errStack" to e.stackTrace.contentToString())
    }

    private companion object {
        const val MOD = "signalTransceiver"
        /**
         * QoS 1 is at-least-once delivery and is used for both publishing and subscribing, so a
         * handler can see the same message more than once.
         */
        const val MQTT_QOS = 1
        /**
         * Published messages are not retained, so a subscriber that joins later does not receive
         * the last message on the topic.
         */
        const val MQTT_RETAINED = false
    }
}
