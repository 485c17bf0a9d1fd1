/*
 * Singleton module that loads the playback lists for the parent room, the current room and, if a
 * group is set, the current room's group, and hands out a playback timer picked by playback
 * version. initialize reads the version and global room info, then runs the three list requests
 * one after another, each filling its list before the next starts. Any request failure becomes a
 * GslException with its own code and ends the chain. getPlaybackTimer caches the first timer it
 * picks, and errors are reported both through the base module and as buried-point events.
 */
package com.callerex.gsl.manager.playback

import com.blankj.utilcode.util.GsonUtils
import com.callerex.gsl.api.API
import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.asGslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.common.util.observeOnMain
import com.callerex.gsl.manager.playback.constant.PlaybackVersion
import com.callerex.gsl.manager.playback.singleton.PlaybackVersionSingleton
import com.callerex.gsl.manager.playback.v1.GslPlaybackTimerV1_1
import com.callerex.gsl.manager.playback.v2.GslPlaybackTimerV2
import com.callerex.gsl.manager.playback.v2.GslPlaybackTimerV2_1
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableEmitter
import io.reactivex.Observable

/**
 * 回放管理器
 */
@Deprecated("内部实现", ReplaceWith("GSLPlaybackManager"))
object GSLPlaybackManager : AGslModule<IGslPlaybackEventHandler>("回放管理器", IGslPlaybackEventHandler::class),
    IGslPlaybackManager {

    /**
     * Module tag used for every buried-point event posted from here, both on init and on error.
     */
    private const val MOD = "playbackMgr"

    // 当前房间父房间回放列表
    override val parentRoomPlaybackList: List<IGslPlayback> by NonNullRes { mutableListOf<IGslPlayback>() }

    // 当前房间房间回放列表
    override val playbackList: List<IGslPlayback> by NonNullRes { mutableListOf<IGslPlayback>() }

    // 当前房间房间组回放列表
    override val groupPlaybackList: List<IGslPlayback> by NonNullRes { mutableListOf<IGslPlayback>() }

    // 回放计时器
    override var playbackTimer by NullableRes<IGslPlaybackTimer> { }

    /**
     * A timer is chosen only while none is cached, so only the first caller's playback version
     * counts: a V1 playback followed by a V2 playback both get GslPlaybackTimer until
     * playbackTimer is cleared.
     */
    override fun getPlaybackTimer(iGslPlayback: IGslPlayback): IGslPlaybackTimer {
        if (playbackTimer == null) {
            playbackTimer = when (iGslPlayback.playbackVersion) {
                PlaybackVersion.playbackVersion_V1 -> {
                    GslPlaybackTimer
                }
                PlaybackVersion.playbackVersion_V2_1 -> {
                    GslPlaybackTimerV2_1
                }
                PlaybackVersion.playbackVersion_V2 -> {
                    GslPlaybackTimerV2
                }
                PlaybackVersion.playbackVersion_V1_1 -> {
                    GslPlaybackTimerV1_1
                }
                else -> {
                    // Any version not matched above falls back to the V2 timer.
                    GslPlaybackTimerV2
                }
            }
            GslSDKLog.d("getPlaybackTimer:$playbackTimer")
        }
        return playbackTimer!!
    }

    override fun initialize(): Completable {
        val playbackVersion = PlaybackVersionSingleton.requestPlaybackConfiguration.playbackVersion
        GslSDKLog.d("Play backManager# initialize sdk version:$playbackVersion")
        //初始化逻辑
        GslBuriedPointExpress.post(MOD, "init")
        // Without global room info the chain fails at once, before any request, though the init
        // event has already been posted.
        val globalInfo = GslGlobalConfigurator.getInstance().globalInfo
            ?: return Completable.error(GslException("房间参数未初始化"))

        GslSDKLog.d("globalInfo:${GsonUtils.toJson(globalInfo)}")

        // Each andThen subscribes its source only after the previous one completes, so the lists
        // fill in order and an error skips the later requests. The group step reuses roomId with
        // groupId and is skipped when groupId is null. Lists are appended to, not cleared.
        return Completable
            .complete()
            // 请求父房间回放
            .andThen(
                initGetPlaybackList(
                    globalInfo.parentRoomId,
                    null,
                    playbackVersion,
                    { (parentRoomPlaybackList as MutableList).addAll(it) },
                    { it.asGslException(-1060102, "获取父房间内回放失败") })
            )
            // 请求当前房间回放
            .andThen(
                initGetPlaybackList(
                    globalInfo.roomId,
                    null,
                    playbackVersion,
                    { (playbackList as MutableList).addAll(it) },
                    { it.asGslException(-1060101, "获取房间内回放失败") })
            )
            // 请求当前房间组回放
            .andThen(
                if (globalInfo.groupId == null) Completable.complete()
                else initGetPlaybackList(
                    globalInfo.roomId,
                    globalInfo.groupId,
                    playbackVersion,
                    { (groupPlaybackList as MutableList).addAll(it) },
                    { it.asGslException("获取房间内组回放失败") }
                )
            ).observeOnMain()
    }

    /**
     * A roomId of 0 makes no request: onSuccess gets an empty list and the step completes.
     * Otherwise each recordMappings entry of the response becomes a GslPlayback, and the collected
     * list goes to onSuccess.
     */
    private fun initGetPlaybackList(
        roomId: Int,
        groupId: String?,
        playbackVersion: String,
        onSuccess: (List<IGslPlayback>) -> Unit,
        onFailure: (Throwable) -> GslException,
    ): CompletableSource = if (roomId == 0) {
        Completable.fromRunnable { onSuccess(emptyList()) }
    } else {
        Completable.create { emitter: CompletableEmitter ->
            API.create(IGslPlaybackAPI::class)
                .getPlaybackList(roomId, groupId, playbackVersion)
                .flatMapObservable { Observable.fromIterable(it.recordMappings) }
                .map { GslPlayback(it) }
                .toList()
                .subscribe({
                    // onSuccess runs before onComplete, so the list is filled by the time the next
                    // chained step starts.
                    onSuccess(it)
                    emitter.onComplete()
                }) {
                    // The raw error is turned into a GslException by onFailure before it reaches
                    // the chain.
                    emitter.onError(onFailure(it))
                }
        }
    }

    override fun notifyException(e: GslException, callback: GslCallback?) {
        super.notifyException(e, callback)
        // Posts code, message (empty when null) and the stack trace as one string.
        GslBuriedPointExpress.post(
            MOD, "error",
            "errCode" to e.code,
            "errMsg" to (e.message ?: ""),
            "errStack" to "${e.stackTrace.contentToString()}",
        )
    }

    /**
     * Adds nothing to the base recycle; the lists and cached timer are not touched here.
     */
    override fun recycle(): Completable {
        return super.recycle()
    }
}
