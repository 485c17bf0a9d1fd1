/*
 * Turns requests into dialogs shown over whichever activity ActivityCollector reports as current.
 * One method shows a CommonTipsDialog built from an event's JSON parameters. The other shows a
 * GuidePayDescDialogFragment in show type 2.
 */
package com.renvitix.padlearningmain.ui.activity.coin

import com.renvitix.padlearningmain.ui.fragment.GuidePayDescDialogFragment
import com.solvadex.utils.ActivityCollector
import com.brararel.event.EventShowCoinView

class ShowDialogManagerWithH5 {

    /**
     * @param eventShowGoldVIew 事件内容
     * 金币明细需要弹窗显示的内容
     */
    fun onServiceShowCoinDialog(eventShowGoldVIew: EventShowCoinView) {
        val commonTipsDialog = CommonTipsDialog.newInstance(eventShowGoldVIew.jsonPrams)
        val currentActivity = ActivityCollector.getInstance().currentActivity
        // With no current activity nothing is shown, though the dialog has already been created.
        if (currentActivity != null) {
            commonTipsDialog.showDialog(currentActivity)
        }
    }

    fun onServiceShowCollectErrorDialog() {
        val showDialog = GuidePayDescDialogFragment.newInstance()
        showDialog.setShowType(2)
        val currentActivity = ActivityCollector.getInstance().currentActivity
        showDialog.showDialog(currentActivity)
    }
}
