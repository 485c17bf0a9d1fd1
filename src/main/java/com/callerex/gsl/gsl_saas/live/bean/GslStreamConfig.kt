package com.callerex.gsl.gsl_saas.live.bean

/**
 * Answer of config/getStreamConfig: the push-stream settings for the group photo and for students.
 */
class GslStreamConfig {
    var data: DataBean? = null

    class DataBean {
        var streamConfig: StreamConfigBean? = null

        class StreamConfigBean {
            var photo: PhotoBean? = null
            var student: StudentBean? = null

            /** Frame rate, bitrate, resolution, minimum bitrate, QoS preference and audio profile. */
            class PhotoBean {
                var fr = 0
                var br = 0
                var res = 0
                var lbr = 0
                var qos = 0
                var ap = 0
            }

            class StudentBean {
                var fr = 0
                var br = 0
                var res = 0
                var lbr = 0
                var qos = 0
                var ap = 0
            }
        }
    }
}
