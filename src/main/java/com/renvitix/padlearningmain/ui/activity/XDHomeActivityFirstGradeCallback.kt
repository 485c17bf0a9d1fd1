/*
 * Handles a grade picked in the first grade choice: logs a click event carrying the grade id, then
 * asks the activity to save that grade.
 */
package com.renvitix.padlearningmain.ui.activity

import com.alibaba.fastjson.JSONObject
import com.brararel.bean.GradeItemNewData

class XDHomeActivityFirstGradeCallback(private val activity: XDHomeActivity) : (GradeItemNewData) -> Unit {
    override fun invoke(grade: GradeItemNewData) {
                // Reports the chosen grade with source 1 before saving it;
                // XDHomeActivitySwitchGradeCallback reports source 2.
                activity.collectClickEvent("gdd-learning-pad_11", JSONObject().apply {
                    put("gradeId", grade.id)
                    put("source", 1)
                }.toString())
                // Only the id is passed on; no other field of the grade object is used here.
                activity.saveGradeInfo(grade.id)
    }
}
