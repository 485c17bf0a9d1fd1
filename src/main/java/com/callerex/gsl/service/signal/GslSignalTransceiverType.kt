/*
 * Maps each signal engine kind to its implementing class and builds that class by reflection.
 */
package com.callerex.gsl.service.signal

import com.callerex.gsl.service.signal.mqtt.GslSignalTransceiverMqttImpl
import kotlin.reflect.KClass

enum class GslSignalTransceiverType(private val clazz: KClass<out IGslSignalTransceiver>) {
    /**基于mqtt实现的信令引擎*/
    MQTT(GslSignalTransceiverMqttImpl::class);

    /**
     * 通过反射实例化信令传输服务类
     * 实现类必须实现IGslSignalTransceiver接口，且必须提供以GslSignalTransceiverParam为参数的构造函数
     */
    @Throws(Exception::class)
    fun getSignalTransceiver(param: GslSignalTransceiverParam): IGslSignalTransceiver {
        return try {
            // Looks up a public constructor taking exactly GslSignalTransceiverParam; a missing
            // constructor or one that throws is rethrown as one Exception with the cause kept.
            clazz.java.getConstructor(GslSignalTransceiverParam::class.java).newInstance(param)
        } catch (e: Exception) {
            throw Exception("实例化信令传输服务类异常", e)
        }
    }
}
