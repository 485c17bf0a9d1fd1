/*
 * Reports each action and callback of a live engine as an event to GslBuriedPointExpress under the
 * module "liveEngine". Every event carries engineType, and most also carry the current channelId.
 * Subclasses call the protected postPointBy* methods around their own work, and most of these only
 * forward their arguments. Two pairs also measure time between their calls using state held here:
 * publish with publishSuccess, and remote-view setup with play. The constructor builds two
 * handlers on the main looper, runOnListenerThread uses them to move work onto that thread, and
 * destroy drops them.
 */
package com.callerex.gsl.service.live

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine

/**
 * The context is used only in init to reach the main looper and is not kept.
 */
abstract class GslLiveBaseEngine(context: Context) : IGslLiveEngine {
    /**
     * simpleName of the runtime class, so each subclass gets its own tag without overriding it.
     */
    protected val TAG = this.javaClass.simpleName
    private val engineHelper = GslEngineHelper()
    /**
     * Starts empty, so events sent before a subclass assigns a channel report an empty channelId.
     */
    protected var channelId = ""

    /**
     * Stays null until postPointByPublish runs, and nothing here resets it. A later publishSuccess
     * without a new publish therefore measures from the last publish.
     */
    private var publishStartTime: Long? = null
    /**
     * Maps a remote user id to the elapsedRealtime at which a view was set up for that user.
     * postPointByPlay consumes each entry. ConcurrentHashMap rejects null keys, so callers pass
     * userId.orEmpty(), and null and empty ids share one entry.
     */
    private val playStartTimes = java.util.concurrent.ConcurrentHashMap<String, Long>()

    /**
     * Both handlers wrap the main looper. They stay null if init fails and are set to null again
     * in destroy, which changes how runOnListenerThread behaves.
     */
    private var mListenerHandler: Handler? = null
    private var mMainHandler: Handler? = null

    companion object {
        const val MOD = "liveEngine"
    }

    init {
        try {
            mListenerHandler = Handler(context.mainLooper)
            mMainHandler = Handler(context.mainLooper)
            // engineType is read here during the base constructor, before subclass constructors
            // have run.
            GslBuriedPointExpress.engineType = engineType
            GslBuriedPointExpress.post(MOD, "create", "ET" to engineType)
        } catch (e: Exception) {
            e.printStackTrace()
            GslSDKLog.e(e.message)
        }
    }

    /**
     * The when has only an else branch, so every key, null included, goes to the interface's
     * default implementation.
     */
    override fun newLiveviewInstance(key: String?, context: Context?): View {
        return when (key) {
            else -> super.newLiveviewInstance(key, context)

        }
    }

    protected fun postPointByJoin(userRole: String) {
        // Only the join report pushes the channel into engineHelper, so the helper keeps the
        // channel from the most recent join.
        engineHelper.channelId = channelId
        GslBuriedPointExpress.post(MOD, "join", "channelId" to channelId, "role" to userRole, "ET" to engineType, "type" to engineType)
    }

    protected fun postPointBySetupRemoteVideoView(userId: String?) {
        // Records the setup time used by postPointByPlay. The sub-stream setup writes the same
        // key, so setting up both views for one user keeps only the later time.
        playStartTimes[userId.orEmpty()] = SystemClock.elapsedRealtime()
        GslBuriedPointExpress.post(
            MOD,
            "setupRemoteVideoView",
            "channelId" to channelId,
            "ET" to engineType,
            "remoteUserId" to userId)
    }

    protected fun postPointByStopRemoteView(userId: String?) {
        GslBuriedPointExpress.post(
            MOD,
            "stopRemoteView",
            "channelId" to channelId,
            "ET" to engineType,
            "remoteUserId" to userId)
    }

    protected fun postPointByStopAllRemoteView() {
        GslBuriedPointExpress.post(MOD, "stopAllRemoteView", "channelId" to channelId, "ET" to engineType)
    }

    protected fun postPointBySetupRemoteSubStreamView(userId: String?) {
        playStartTimes[userId.orEmpty()] = SystemClock.elapsedRealtime()
        GslBuriedPointExpress.post(
            MOD,
            "setupRemoteSubStreamView",
            "channelId" to channelId,
            "ET" to engineType,
            "remoteUserId" to userId)
    }

    protected fun postPointByStopRemoteSubStreamView(userId: String?) {
        GslBuriedPointExpress.post(
            MOD,
            "stopRemoteSubStreamView",
            "channelId" to channelId,
            "ET" to engineType,
            "remoteUserId" to userId)
    }

    /**
     * Duration is now minus publishStartTime, or 0 if publish was never reported. For example,
     * publish at 10000 ms and success at 10350 ms report 350. streamType is passed through
     * unchanged.
     */
    protected fun postPointByPublishSuccess(streamType: Int) {
        val start = publishStartTime
        val duration: Long = if (start != null) SystemClock.elapsedRealtime() - start else 0L
        GslBuriedPointExpress.post(
            MOD,
            "publishSuccess",
            "channelId" to channelId,
            "ET" to engineType,
            "streamType" to streamType,
            "duration" to duration, "type" to engineType)
    }

    protected fun postPointBySwitchRole(role: String) {
        GslBuriedPointExpress.post(MOD, "switchRole", "channelId" to channelId, "ET" to engineType,
            "role" to role)
    }

    protected fun postPointBySetVideoEncoderConfiguration(frameRate: Int, bitrate: Int, width: Int, height: Int) {
        GslBuriedPointExpress.post(
            MOD,
            "setVideoEncoderConfiguration",
            "channelId" to channelId,
            "ET" to engineType,
            "frameRate" to frameRate,
            "bitrate" to bitrate,
            "width" to width,
            "height" to height)
    }

    protected fun postPointByMuteLocalVideoStream(isMute: Boolean) {
        GslBuriedPointExpress.post(MOD, "muteLocalVideoStream",
            "channelId" to channelId, "ET" to engineType, "mute" to isMute)
    }

    protected fun postPointByMuteLocalAudioStream(isMute: Boolean) {
        GslBuriedPointExpress.post(MOD, "muteLocalAudioStream",
            "channelId" to channelId, "ET" to engineType, "mute" to isMute)
    }

    protected fun postPointByEnableLocalAudio(enable: Boolean) {
        GslBuriedPointExpress.post(MOD, "enableLocalAudio",
            "channelId" to channelId, "ET" to engineType, "enable" to enable)
    }

    protected fun postPointByEnableLocalVideo(enable: Boolean) {
        GslBuriedPointExpress.post(MOD, "enableLocalVideo",
            "channelId" to channelId, "ET" to engineType, "enable" to enable)
    }

    protected fun postPointByPublish() {
        // elapsedRealtime is monotonic and counts deep sleep, so the measured publish duration is
        // unaffected by wall-clock changes.
        publishStartTime = SystemClock.elapsedRealtime()
        GslBuriedPointExpress.post(MOD, "publish", "ET" to engineType,
            "channelId" to channelId)
    }

    protected fun postPointByUnPublish() {
        GslBuriedPointExpress.post(MOD, "unpublish", "ET" to engineType,
            "channelId" to channelId)
    }

    protected fun postPointByRegisterAudioFrameListener() {
        GslBuriedPointExpress.post(MOD, "registerAudioFrameListener",
            "ET" to engineType)
    }

    /**
     * Reports only; the actual teardown is in destroy.
     */
    protected fun postPointByDestroy() {
        GslBuriedPointExpress.post(MOD, "destroy",  "ET" to engineType)
    }

    protected fun postPointBySetRemoteViewFillMode(
        mode: GslLiveViewMode) {
        GslBuriedPointExpress.post(MOD, "setRemoteViewFillMode", "channelId" to channelId,
            "ET" to engineType, "GslLiveViewMode" to mode)
    }

    protected fun postPointBySetLocalViewFillMode(
        mode: GslLiveViewMode) {
        GslBuriedPointExpress.post(MOD, "setLocalViewFillMode", "channelId" to channelId,
            "ET" to engineType, "GslLiveViewMode" to mode)
    }

    protected fun postPointBySetRemoteSubStreamViewFillMode(
        mode: GslLiveViewMode) {
        GslBuriedPointExpress.post(MOD, "setRemoteSubStreamViewFillMode",
            "channelId" to channelId, "ET" to engineType, "GslLiveViewMode" to mode)
    }

    protected fun postPointByMuteRemoteAudio(uid: String?, mute: Boolean) {
        GslBuriedPointExpress.post(
            MOD,
            "muteRemoteAudio",
            "channelId" to channelId,
            "ET" to engineType,
            "remoteUserId" to uid,
            "mute" to mute)
    }

    protected fun postPointByMuteRemoteVideo(uid: String?, mute: Boolean) {
        GslBuriedPointExpress.post(
            MOD,
            "muteRemoteVideo",
            "channelId" to channelId,
            "ET" to engineType,
            "remoteUserId" to uid,
            "mute" to mute)
    }

    protected fun postPointByMuteAllRemoteVideo(mute: Boolean) {
        GslBuriedPointExpress.post(MOD, "muteAllRemoteVideo", "channelId" to channelId,
            "ET" to engineType, "mute" to mute)
    }

    protected fun postPointByMuteAllRemoteAudio(mute: Boolean) {
        GslBuriedPointExpress.post(MOD, "muteAllRemoteAudio", "channelId" to channelId,
            "ET" to engineType, "mute" to mute)
    }

    protected fun postPointBySnapshotVideo(uid: String, streamType: Int) {
        GslBuriedPointExpress.post(
            MOD,
            "snapshotVideo",
            "channelId" to channelId,
            "ET" to engineType,
            "remoteUserId" to uid,
            "streamType" to streamType)
    }

    /**
     * Lets subclasses send events that have no dedicated method. Caller pairs are spread after
     * channelId and ET, so they follow the common fields in the posted list.
     */
    protected fun postPointByOther(event: String, vararg params: Pair<String, Any?>) {
        GslBuriedPointExpress.post(
            MOD,
            event,
            "channelId" to channelId,
            "ET" to engineType,
            *params)
    }

    protected fun postPointByError(errCode: Int?, errMsg: String?) {
        GslBuriedPointExpress.post(MOD, "error", "channelId" to channelId,
            "ET" to engineType, "errCode" to errCode, "errMsg" to errMsg)
    }

    /**
     * Unlike postPointByError, this omits channelId and takes non-null code and message.
     */
    protected fun postPointByOnWarning(errCode: Int, errMsg: String) {
        GslBuriedPointExpress.post(MOD, "onWarning", "ET" to engineType, "errCode" to errCode, "errMsg" to errMsg)
    }

    protected fun postPointByFrozen(warningMsg: String) {
        GslBuriedPointExpress.post(
            MOD,
            "frozen",
            "channelId" to channelId,
            "ET" to engineType,
            "warningMsg" to warningMsg, "type" to engineType)
    }

    /**
     * The join duration is measured by the caller and sent as given.
     */
    protected fun postPointByJoinSuccess(duration:Long){
        GslBuriedPointExpress.post(MOD,"onJoin", "channelId" to channelId, "ET" to engineType, "duration" to duration,"type" to engineType)
    }

    protected fun postPointByJoinFail(errCode:Long,errMsg: String?){
        GslBuriedPointExpress.post(MOD,"joinFail", "channelId" to channelId,"ET" to engineType,"errCode" to errCode,"errMsg" to errMsg)
    }

    protected fun postPointByOnUserJoined(userId: String?) {
        GslBuriedPointExpress.post(MOD,"onUserJoined", "channelId" to channelId, "ET" to engineType, "userId" to userId)
    }

    protected fun postPointByOnUserOffline(userId: String?) {
        GslBuriedPointExpress.post(MOD,"onUserOffline", "channelId" to channelId, "ET" to engineType, "userId" to userId)
    }

    /**
     * Like the network and connection reports below, this omits channelId.
     */
    protected fun postPointByOnRoleChanged(curRole:Int){
        GslBuriedPointExpress.post(MOD, "onRoleChanged", "ET" to engineType, "curRole" to curRole)
    }

    protected fun postPointByOnRemoteVideoStateChanged(uid:String?,state:Int){
        GslBuriedPointExpress.post(MOD, "onRemoteVideoStateChanged", "channelId" to channelId, "ET" to engineType, "remoteUserId" to uid, "state" to state)
    }

    protected fun postPointByOnRemoteSubVideoStateChanged(uid:String?,state:Int){
        GslBuriedPointExpress.post(MOD, "onRemoteSubVideoStateChanged", "channelId" to channelId, "remoteUserId" to uid, "ET" to engineType, "state" to state)
    }

    protected fun postPointByOnRemoteAudioStateChanged(uid:String?,state:Int){
        GslBuriedPointExpress.post(MOD, "onRemoteAudioStateChanged", "channelId" to channelId, "remoteUserId" to uid, "ET" to engineType, "state" to state)
    }

    /**
     * Pairs with the two setup methods above to time how long a remote stream took to play.
     */
    protected fun postPointByPlay(uid: String?,streamType:Int){
        // remove rather than get, so only the first play after a setup reports a real duration.
        // For example, a setup at 5000 ms with play at 5800 ms reports 800, and a second play for
        // that user reports 0.
        val start = playStartTimes.remove(uid.orEmpty())
        val duration: Long = if (start != null) SystemClock.elapsedRealtime() - start else 0L
        GslBuriedPointExpress.post(MOD,"play",
            "remoteUserId" to uid.orEmpty(),"channelId" to channelId,"duration" to duration,"ET" to engineType,"streamType" to streamType)
    }

    protected fun postPointByOnLocalNetworkQualityChange(preQuality:Int, curState:Int){
        GslBuriedPointExpress.post(MOD,"onLocalNetworkQualityChange", "preQuality" to preQuality, "ET" to engineType, "curState" to curState)
    }

    protected fun postPointByOnConnectionStateChanged(curState:Int){
        GslBuriedPointExpress.post(MOD, "onConnectionStateChanged", "ET" to engineType, "curState" to curState)
    }

    /**
     * For events with no parameters beyond engineType, not even channelId.
     */
    protected fun postPointByOnlyEvent(event:String){
        GslBuriedPointExpress.post(MOD, event,  "ET" to engineType)
    }

    /**
     * run on listener thread
     */
    protected fun runOnListenerThread(runnable: Runnable) {
        // The field is read once into a local so that a concurrent destroy cannot null it between
        // the check and the post.
        val handler = mListenerHandler
        // Null means init failed or destroy has run. Off the main thread the runnable is posted to
        // mMainHandler, which destroy also nulls, so after destroy the runnable is not posted at
        // all. On the main thread it runs inline.
        if (handler == null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mMainHandler?.post(runnable)
            } else {
                runnable.run()
            }
        } else if (Looper.myLooper() != handler.looper) {
            // Posting queues the runnable behind work already pending on the listener looper. When
            // the caller is already on that looper, it runs immediately instead.
            handler.post(runnable)
        } else {
            runnable.run()
        }
    }

    /**
     * Lifecycle hooks are empty here; subclasses override them as needed.
     */
    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Timing state in publishStartTime and playStartTimes is not cleared here.
     */
    override fun destroy() {
        engineHelper.clean()
        // Already-posted runnables remain queued on the looper; clearing the fields only affects
        // later calls to runOnListenerThread.
        mListenerHandler = null
        mMainHandler = null
    }


}
