package com.callerex.gsl.manager.im

import com.callerex.gsl.common.IGslEventHandler

/**
 * Every callback has an empty default body, so an implementer overrides only the events it needs.
 */
interface IGslImEventHandler : IGslEventHandler {
    /**
     * 禁言状态发生变化
     *
     * @param mute    [mute]=[false] 当前为正常的聊天状态；
     *
     * [mute]=[true] 当前处于禁言状态。
     *
     * @param state  当前 IM 中的特殊状态，其中 [IGslImMuteState.isAllMute] 为全员禁言；
     *
     * [IGslImMuteState.isSelfMute] 为指定用户禁言；
     *
     * [IGslImMuteState.isAllNoGift] 为全员禁止送礼；
     *
     * [IGslImMuteState.isSelfNoGift] 为指定用户禁止送礼。
     *
     * [IGslImMuteState.isNotStudent] 为当前设置该功能生效的角色，该功能针对对应角色生效。
     *
     */
    fun onMute(mute: Boolean, state: IGslImMuteState) {}

    /**
     * 用户禁言状态发生变化
     *
     * @param userId        发生变化的用户 ID
     * @param mute    [mute]=[false] 当前为正常的聊天状态；
     *
     * [mute]=[true] 当前处于禁言状态。
     */
    fun onUserMute(userId: String, mute: Boolean) {}
}
