/*
 * Runs when the group photo dialog closes and resets the activity's group-photo state: it clears
 * the self-preview flag, restores the stream config if it was switched, and drops the dialog
 * reference.
 */
package com.callerex.gsl.gsl_saas.live

import com.callerex.gsl.gsl_saas.ms.BaseDialogFragment
import com.callerex.gsl.gsl_saas.utils.GslSaasLog

class GroupPhotoDismissCallback(private val activity: GSLLiveActivityByCloudEnjoy) : BaseDialogFragment.OnDismissCallback {
    override fun onDismiss() {
        //清理本地预览接管状态
        GslSaasLog.d("GroupPhoto|onDismiss|大合照弹窗关闭，清理本地预览接管状态")
        activity.isGroupPhotoSelfPreviewOccupying = false
        //恢复编码参数（如果之前动态切换过）
        activity.restoreNormalStreamConfigIfNeeded()
        activity.groupPhotoDialog = null
    }
}
