/*
 * Starts and stops recording for a room through network calls made by API.create on
 * IAgoraEngineAPI. It also keeps two process-wide listener maps, event handlers keyed by string
 * and audio frame listeners keyed by int, which clear empties together.
 */
package com.callerex.gsl.service.live.artc

import com.callerex.gsl.api.API
import com.callerex.gsl.service.live.interfaces.GSLAudioFrameListener
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.HashMap

object GslArtcEngineHelper {
    var eventHandlerListeners = mutableMapOf<String, IGslLiveEngineEventHandler>()
    var audioFrameListeners = mutableMapOf<Int, GSLAudioFrameListener?>()

    fun startRecord(cname: String?, uid: String?, roomId: Int,callback:(resourceId:String,sid:String)->Unit) {
        API.create(IAgoraEngineAPI::class.java).startRecord(cname, uid, roomId)
            .subscribe(object : SingleObserver<HashMap<*, *>?> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(hashMap: HashMap<*, *>) {
                    // The success map must carry resourceId and sid as strings; they go to the
                    // callback, and stopRecord takes that same pair to end the recording.
                    callback.invoke(hashMap["resourceId"] as String, hashMap["sid"]as String)
                }

                override fun onError(e: Throwable) {
                }
            })
    }


    fun stopRecord(cname: String, uid: String, sid:String, resourceId:String,roomId: Int) {
        API.create(IAgoraEngineAPI::class.java).stopRecord(cname, uid, sid,resourceId,roomId).subscribe({}, {})
    }

    fun clear(){
        audioFrameListeners.clear()
        eventHandlerListeners.clear()
    }
}
