/*
 * Implements GroupPhotoDialogFragment's LiveViewBinder for the live activity. Each bind, unbind
 * and refresh request is forwarded with the same member and container to the matching activity
 * method, and nothing is stored here besides the activity reference.
 */
package com.callerex.gsl.gsl_saas.live

import android.widget.FrameLayout

import com.callerex.gsl.gsl_saas.live.groupphoto.GroupPhotoDialogFragment
import com.callerex.gsl.gsl_saas.live.groupphoto.GroupPhotoMember

internal class GroupPhotoLiveViewBinder(private val activity: GSLLiveActivityByCloudEnjoy) : GroupPhotoDialogFragment.LiveViewBinder {
    override fun bindLiveView(member: GroupPhotoMember, container: FrameLayout) {
        activity.bindGroupPhotoLiveView(member, container)
    }

    override fun unbindLiveView(member: GroupPhotoMember, container: FrameLayout) {
        activity.unbindGroupPhotoLiveView(member, container)
    }

    override fun refreshLiveView(member: GroupPhotoMember, container: FrameLayout) {
        activity.refreshGroupPhotoLiveView(member, container)
    }
}
