/*
 * Receives the group user list and passes it to the live panel's gold display, then updates one
 * answer info child for each user.
 */
package com.renvitix.aicompanion.live

import com.brararel.bean.LiveGroupUserItemData

class GroupUsersUpdateCallback(
    private val fragment: FakeLiveVideoFragment
) : (List<LiveGroupUserItemData>) -> Unit {
    override fun invoke(bean: List<LiveGroupUserItemData>) {
        fragment.binding.livePanelView.updateGold(bean)
        bean.forEach {
            // An answerResult of -1 becomes -2, and a null result becomes -1 below; for example -1
            // → -2, null → -1, 1 → 1. A null userId becomes "" and a null coin becomes 0.
            val result = if (it.answerResult == -1) -2 else it.answerResult
            fragment.binding.answerInfoView.updateChild(
                it.userId ?: "",
                result ?: -1,
                it.interactCoin ?: 0
            )
        }
    }
}
