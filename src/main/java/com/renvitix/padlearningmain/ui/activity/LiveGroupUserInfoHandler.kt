/*
 * Decides the next step once group info arrives. With no created live room it tells the user the
 * teacher has not started; otherwise it starts the live helper with the reported status.
 */
package com.renvitix.padlearningmain.ui.activity

import com.brararel.bean.LiveGroupUserInfoData
import com.brararel.util.FakeLiveHelper
import com.brararel.util.showTipsDialog

class LiveGroupUserInfoHandler(private val activity: LeadStudyPlanDetailActivity) :
    Function1<LiveGroupUserInfoData?, Unit> {
    override fun invoke(it: LiveGroupUserInfoData?) {
        // A null response also takes this path, because null is not equal to 1.
        if (it?.liveRoomCreate != 1) {
            // 老师未上课
            activity.showTipsDialog(content = "老师还未上课，请耐心等待哦~")
            activity.dismissLoadingProgressDialog()
            return
        }
        when (it?.liveStatus) {
            21 -> {
                // For status 21, the group user list is loaded first and initCK(21) runs in its
                // callback.
                FakeLiveHelper.getGroupUserList { LiveCkStatus21Action() }
            }

            else -> {
                // A missing liveStatus falls back to 11.
                FakeLiveHelper.initCK(it?.liveStatus ?: 11)
            }
        }
    }
}
