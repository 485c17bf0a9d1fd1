package com.brararel.util

import com.brararel.bean.LiveGroupUserItemData
import com.brararel.bean.LiveGroupUserListData
import com.brararel.net.LeaningMachineResponse

/**
 * A Runnable that hands the response's userList to onSuccess. It substitutes an empty list when
 * userList is null, so the callback never receives null. When onSuccess is null, run does nothing.
 */
internal class GroupUserListSuccessRunnable(
    private val onSuccess: ((List<LiveGroupUserItemData>) -> Unit)?,
    private val response: LeaningMachineResponse<LiveGroupUserListData>
) : Runnable {
    override fun run() {
        onSuccess?.invoke(response.data.userList ?: emptyList())
    }
}
