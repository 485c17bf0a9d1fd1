package com.callerex.gsl.manager.live

/** RTC resources of a room, its parent room or its sub group: the platform and the join data. */
class GslLiveResourcesBean {
    var live: LiveBean? = null
    var liveSolution: LiveSolutionBean? = null
    var screenshotRate: Int = 0
    var subGroupName: String? = null

    class LiveBean {
        /** rtc_tencent, rtc_huawei, rtc_talk or rtc_agora. */
        var platform: String? = null
        var status: Int = 0
        var name: String? = null
    }

    class LiveSolutionBean {
        var resources: List<ResourcesBean>? = null

        class ResourcesBean {
            var sdkAppId: String? = null
            var roomId: String? = null
            var userSig: String? = null
            var userId: String? = null
            var uid: String? = null
            var token: String? = null
            var sdkServerAdd: String? = null
            var expire: Long = 0
            var password: String? = null
            var nickname: String? = null
            var serial: String? = null
            var server: String? = null
            var port: Int = 0
            var clientEntryUrl: String? = null
            var entryUrl: String? = null
            var userRole: Int = 0
            var userToken: String? = null
            var talkDomain: String? = null
        }
    }
}
