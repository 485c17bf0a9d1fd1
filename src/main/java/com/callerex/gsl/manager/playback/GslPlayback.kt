/*
 * Wraps one server record mapping as a playback that also serves as its own info view, copying the
 * fields once at construction.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.util.asTimestamp
import com.callerex.gsl.manager.playback.beans.GslPlaybacksBean
import com.callerex.gsl.manager.playback.v2.bean.GslPlaybackMessageBeanV2
import com.callerex.gsl.manager.signal.GslSignalMessage

internal class GslPlayback(bean: GslPlaybacksBean.RecordMappingsBean) : IGslPlayback, IGslPlaybackInfo {

    override val id: Int = bean.id
    override val roomId: Int = bean.roomId
    override val complete: Boolean = bean.complete
    /**
     * Only createTime goes through asTimestamp; startTime and endTime are copied as given.
     */
    override val createTime: Long = bean.createTime.asTimestamp()
    override val startTime: Long = bean.startTime
    override val endTime: Long = bean.endTime
    override val url: String = bean.filePath.toString()
    /**
     * info returns this same object, so the playback and its info share one set of values.
     */
    override val info: IGslPlaybackInfo = this
    /**
     * Status codes with no matching state become UNKNOWN, e.g. 5 gives UNKNOWN.
     */
    override val state: GslPlaybackState = GslPlaybackState.parse(bean.status)
    /**
     * medias, messages and playbackMessage start empty and stay assignable for later filling.
     */
    override var medias: List<IGslPlaybackMedia> = listOf()
    override val scene: String = ""
    override var messages: List<GslSignalMessage<String>> = listOf()
    override var playbackMessage: List<GslPlaybackMessageBeanV2?> = listOf()
    override val playbackVersion: String? = bean.playbackVersion

    override fun toString(): String {
        // Completeness picks the prefix before the id, e.g. a complete playback with id 7 prints
        // "(完整)7".
        return (if (complete) "(完整)" else "(局部)") + id.toString()
    }
}
