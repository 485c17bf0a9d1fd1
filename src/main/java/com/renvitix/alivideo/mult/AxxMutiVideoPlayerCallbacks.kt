package com.renvitix.alivideo.mult

import com.aliyun.player.IPlayer
import com.renvitix.alivideo.AxxVideoView
import com.renvitix.alivideo.mult.utils.VirtualProgress

/**
 * Prepared: marks the view's segment prepared; a segment flagged prepareAndPlay seeks to its
 * seekProgress and starts, ending a switch; the first prepare of a run is told to the app.
 */
internal fun preparedListener(view: AxxVideoView, player: AxxMutiVideoPlayer) = IPlayer.OnPreparedListener {
    val entity = player.videoEntityList.getOrNull(view.entityIndex) ?: return@OnPreparedListener
    entity.isPreparing = false
    entity.isPrepared = true
    if (entity.prepareAndPlay) {
        if (entity.seekProgress > 0) {
            view.seekTo(entity.seekProgress)
        }
        player.isSwitching = false
        player.start(view)
    } else if (!player.isPlayedOnFirst) {
        player.isPlayedOnFirst = true
        player.aliVideoOnPreparedListener?.onPrepared()
        if (player.isAutoPlay) {
            player.start(view)
        }
    }
}

/** Virtual positions while the player waits for the app between two segments. */
internal fun progressUpdateCallback(player: AxxMutiVideoPlayer, view: AxxVideoView): (Int) -> Unit = { position ->
    if (player.isOpenGetCurrentPositionTask) {
        player.aliVideoOnGetCurrentPositionListener?.onGet(position, view.getCurrentPosition().toInt(), view.entityIndex, true)
    }
}

/** The app lets the player go on: stop the virtual progress and play the next segment. */
internal fun changePartCallback(player: AxxMutiVideoPlayer): () -> Unit = {
    player.isWaitAppCommand = false
    VirtualProgress.removeProgressUpdates()
    player.playNextVideo()
}
