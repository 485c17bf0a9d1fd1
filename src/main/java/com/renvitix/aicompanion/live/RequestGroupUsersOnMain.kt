/*
 * Runnable that requests the group user list for the current interaction's overallPosition, or 0.0
 * when none is set, and hands the result to GroupUsersUpdateCallback.
 */
package com.renvitix.aicompanion.live

import com.brararel.util.FakeLiveHelper

class RequestGroupUsersOnMain(private val fragment: FakeLiveVideoFragment): Runnable{
    override fun run() {
        FakeLiveHelper.getGroupUserList(fragment.currentInteractBean?.overallPosition ?: 0.0, GroupUsersUpdateCallback(fragment))
    }
}
