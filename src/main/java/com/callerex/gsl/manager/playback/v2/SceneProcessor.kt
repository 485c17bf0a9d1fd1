/*
 * Emits scene-change events from scene records and drops any record that repeats the last scene it
 * reported.
 */
package com.callerex.gsl.manager.playback.v2

/**
 * 场景变更。
 * 仅处理最后一条数据，且与上次通知的场景不同时才通知
 */
internal class SceneProcessor : (String, Boolean) -> Unit {
    /** 上次通知的场景 */
    private var sceneId: String? = null

    override fun invoke(data: String, last: Boolean) {
        // Records not marked last are ignored; for example A(last), A(last), B(last) give two
        // events, one for A and then one for B.
        if (last && data != sceneId) {
            GslPlaybackTimerV2_1.behavior.post("playbackTimer2_1", "onSceneChanged")
            GslPlaybackTimerV2_1.eventer.onSceneChanged(data)
            sceneId = data
        }
    }
}
