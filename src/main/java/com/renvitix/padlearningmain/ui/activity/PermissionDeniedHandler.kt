/*
 * When required permissions are refused, tells the user that live entry is not possible and logs
 * the denied permission list to the timeline under the activity's TAG.
 */
package com.renvitix.padlearningmain.ui.activity

import com.renvitix.axxkibana.init.ReportLog
import com.brararel.util.showTipsDialog

class PermissionDeniedHandler(private val activity: LeadStudyPlanDetailActivity) :
    Function1<List<String>, Unit> {
    override fun invoke(deniedList: List<String>) {
        activity.showTipsDialog(content = "您拒绝了必要权限，无法进入直播")
        ReportLog.timeLine(
            activity.TAG,
            "您拒绝了必要权限，无法进入课程:$deniedList"
        )
    }
}
