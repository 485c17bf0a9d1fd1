/*
 * Handles a grade chosen through switching: reports the click with the grade id, then has the
 * activity save that grade id.
 */
package com.renvitix.padlearningmain.ui.activity

import com.alibaba.fastjson.JSONObject
import com.brararel.bean.GradeItemNewData

/**
 * Same steps as XDHomeActivityFirstGradeCallback except the event's source is 2 instead of 1.
 */
class XDHomeActivitySwitchGradeCallback(private val activity: XDHomeActivity) : (GradeItemNewData) -> Unit {
    override fun invoke(it: GradeItemNewData) {
                // The payload is a JSON string with two keys, for example
                // {"gradeId":<id>,"source":2}.
                activity.collectClickEvent("gdd-learning-pad_11", JSONObject().apply {
                    put("gradeId", it.id)
                    put("source", 2)
                }.toString())
                activity.saveGradeInfo(it.id)
    }
}
