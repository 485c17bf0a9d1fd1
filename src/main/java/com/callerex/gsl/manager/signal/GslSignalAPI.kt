package com.callerex.gsl.manager.signal

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface GslSignalAPI {
    /** The MQTT broker, credentials and topics of a room, and the heartbeat settings. */
    @GET("signal/getSignalResources")
    fun getSignalResources(@Query("roomId") roomId: Int, @Query("groupId") groupId: String?): Single<GslSignalResourcesBean>
}

class GslSignalResourcesBean {
    var signalSolution: SignalSolution = SignalSolution()
    var heartBeatInterval: Int = 90
    var heartBeatOffset: Int = 30
    var offlineSignal: Int = 2
    var userSid: Long = 0

    class SignalSolution {
        var brokenUrl: String = ""
        var topicAliyunMqtts: TopicAliyunMqtts = TopicAliyunMqtts()
    }

    class TopicAliyunMqtts {
        var clientId: String = ""
        var username: String? = null
        var password: String? = null
        var topics: List<Topic> = emptyList()
    }

    /** catlog "send" (publish the listed messageType, "a,b") or "subscribe". */
    class Topic {
        var name: String = ""
        var catlog: String = ""
        var messageType: String = "0"
    }
}
