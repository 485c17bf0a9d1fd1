/*
 * Success callback for a token-list request: caches every returned token, stores the expiry,
 * passes the requested vid's token on, then hides loading.
 */
package com.renvitix.aicompanion.ui.fragment

import com.renvitix.alivideo.mult.AxxMutiVideoPlayer
import com.brararel.bean.AliVideoTokenListBean

class BaseAIVideoFragmentTokenListSuccess(
    private val fragment: BaseAIVideoFragment,
    private val onSuccess: (String) -> Unit,
    private val vid: String,
    private val videoPlayer: AxxMutiVideoPlayer
) : (AliVideoTokenListBean) -> Unit {
    override fun invoke(it: AliVideoTokenListBean) {
        it.videoInfoList?.forEach { info ->
            fragment.setTokenCache(info.vid, info.token)
        }
        // A missing expireTime is stored as 0.
        fragment.tokenExpireTime = it.expireTime ?: 0
        // A vid with no cached token sends an empty string.
        onSuccess(fragment.getTokenCacheById(vid) ?: "")
        videoPlayer.playerMediaController.hideLoading()
    }
}
