/*
 * Defines the callback contract for live-room messages. Implementers must handle invite, stop and
 * agree; the other callbacks do nothing by default.
 */
package com.callerex.gsl.manager.live

import com.callerex.gsl.manager.room.beans.GslGoldBodyData
import com.callerex.gsl.manager.room.beans.GslTrophyData

import org.json.JSONException

interface IGsLiveMessageHandler {
    fun onInviteMessage()
    fun onStopMessage()
    fun onAgreeMessage()
    fun onSendGoldData(data: GslGoldBodyData) {}

    fun onSendTrophyData(data: GslTrophyData) {}

    /**
     * Declares JSONException for Java callers, so overrides may parse the raw message string
     * without catching it.
     */
    @Throws(JSONException::class)
    fun onShowOrHideTrophyList(originalMessage: String) {
    }

    /**
     * 举手状态
     */
    fun onHandStatus(handStatus: Int) {}
}
