package com.callerex.gsl.saas.playback

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.callerex.gaosil.player.view.GslVideoView
import com.callerex.gsl.manager.playback.IGslPlaybackMedia

/**
 * Plays the medias end to end on a clock: ticks every 200 ms while playing, moves through the
 * medias, ends after the last one. A video view is handed the media played; the debug text names it.
 * The clock stands for the decoder's position (no video is decoded on the JVM).
 */
internal class GslSaasTimelinePlayer(
    medias: List<IGslPlaybackMedia>,
    private val videoView: View?,
    private val debugView: TextView?,
    private val version: String?
) : IGslSaasPlaybackPlayer {

    private val medias: List<IGslPlaybackMedia> = medias.sortedBy { it.relativeStartTime }
    private val handler = Handler(Looper.getMainLooper())
    private val children = mutableListOf<IGslSaasPlaybackPlayer>()
    private var currentState = IGslSaasPlaybackPlayer.State.IDLE
    private var playing = false
    private var positionMs = 0L
    private var lastTick = 0L
    private var currentIndex = -1
    private var playSpeed = 1f

    private var onPrepared: IGslSaasPlaybackPlayer.OnPreparedListener? = null
    private var onStateChange: IGslSaasPlaybackPlayer.OnStateChangeListener? = null
    private var onBufferedChange: IGslSaasPlaybackPlayer.OnBufferedChangeListener? = null
    private var onPositionChange: IGslSaasPlaybackPlayer.OnPositionChangeListener? = null
    private var onMediaChange: IGslSaasPlaybackPlayer.OnMediaChangeListener? = null
    private var onError: IGslSaasPlaybackPlayer.OnErrorListener? = null

    private val tick = object : Runnable {
        override fun run() {
            if (!playing) return
            val now = SystemClock.uptimeMillis()
            positionMs += ((now - lastTick) * playSpeed).toLong()
            lastTick = now
            if (positionMs >= totalDuration()) {
                positionMs = totalDuration()
                playing = false
                children.forEach { it.pause() }
                updateMedia()
                onPositionChange?.onPositionChange(positionMs.toInt())
                setState(IGslSaasPlaybackPlayer.State.ENDED)
                return
            }
            updateMedia()
            onPositionChange?.onPositionChange(positionMs.toInt())
            handler.postDelayed(this, TICK_MS)
        }
    }

    private fun mediaLength(m: IGslPlaybackMedia): Long =
        if (m.duration > 0) m.duration else (m.relativeEndTime - m.relativeStartTime).coerceAtLeast(0)

    private fun totalDuration(): Long = medias.sumOf { mediaLength(it) }

    /** Index of the media under positionMs and the position where it starts. */
    private fun locate(): Pair<Int, Long> {
        var start = 0L
        medias.forEachIndexed { i, m ->
            val len = mediaLength(m)
            if (positionMs < start + len || i == medias.lastIndex) return i to start
            start += len
        }
        return -1 to 0L
    }

    private fun updateMedia() {
        val (index, _) = locate()
        if (index != currentIndex && index >= 0) {
            currentIndex = index
            debugView?.text = "${medias[index].userName} ${medias[index].playUrl.ifEmpty { medias[index].vid.orEmpty() }}"
            (videoView as? GslVideoView)?.let { it.setUrl(medias[index].playUrl); if (playing) it.start() }
            onMediaChange?.onMediaChange(index, medias[index])
        }
    }

    private fun setState(state: IGslSaasPlaybackPlayer.State) {
        if (currentState == state) return
        currentState = state
        onStateChange?.onStateChange(state)
    }

    override fun prepare() {
        setState(IGslSaasPlaybackPlayer.State.BUFFERING)
        if (medias.isEmpty()) {
            onError?.onError(IllegalStateException("no media to play"))
            setState(IGslSaasPlaybackPlayer.State.IDLE)
            return
        }
        if (currentState == IGslSaasPlaybackPlayer.State.ENDED || positionMs >= totalDuration()) positionMs = 0
        videoView?.visibility = View.VISIBLE
        updateMedia()
        onBufferedChange?.onBufferedChange(totalDuration().toInt())
        setState(IGslSaasPlaybackPlayer.State.READY)
        onPrepared?.onPrepared()
        children.forEach { it.prepare() }
    }

    override fun start() {
        if (currentState == IGslSaasPlaybackPlayer.State.IDLE) prepare()
        if (playing || currentState == IGslSaasPlaybackPlayer.State.ENDED || currentState == IGslSaasPlaybackPlayer.State.IDLE) return
        playing = true
        (videoView as? GslVideoView)?.start()
        lastTick = SystemClock.uptimeMillis()
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, TICK_MS)
        children.forEach { it.start() }
    }

    override fun pause() {
        if (playing) {
            playing = false
            handler.removeCallbacks(tick)
            (videoView as? GslVideoView)?.pause()
        }
        children.forEach { it.pause() }
    }

    override fun retry() {
        pause()
        setState(IGslSaasPlaybackPlayer.State.IDLE)
        prepare()
    }

    override fun recycle() {
        playing = false
        handler.removeCallbacksAndMessages(null)
        (videoView as? GslVideoView)?.release()
        children.forEach { it.recycle() }
        children.clear()
        setState(IGslSaasPlaybackPlayer.State.IDLE)
    }

    override fun relativeSeek(position: Int) {
        positionMs = position.toLong().coerceIn(0, totalDuration())
        lastTick = SystemClock.uptimeMillis()
        if (currentState == IGslSaasPlaybackPlayer.State.ENDED && positionMs < totalDuration()) {
            setState(IGslSaasPlaybackPlayer.State.READY)
        }
        updateMedia()
        onPositionChange?.onPositionChange(positionMs.toInt())
        children.forEach { it.relativeSeek(position) }
    }

    override fun getSpeed(): Float = playSpeed

    override fun setSpeed(speed: Float) {
        playSpeed = speed
        children.forEach { it.speed = speed }
    }

    override fun getState(): IGslSaasPlaybackPlayer.State = currentState

    override fun getPosition(): Int = positionMs.toInt()

    override fun getDuration(): Int = totalDuration().toInt()

    override fun getMediaIndex(): Int = locate().first

    override fun getMedia(): IGslPlaybackMedia? = locate().first.takeIf { it >= 0 }?.let { medias[it] }

    override fun getMediaPosition(): Int = (positionMs - locate().second).toInt()

    override fun getMediaDuration(): Int = getMedia()?.let { mediaLength(it).toInt() } ?: 0

    override fun getAbsolute(): Long = getMedia()?.let { it.startTime + getMediaPosition() } ?: 0L

    override fun getView(): View? = videoView

    override fun addChildPlayer(child: IGslSaasPlaybackPlayer) {
        if (child !in children) children.add(child)
        child.speed = playSpeed
        child.relativeSeek(positionMs.toInt())
        if (playing) child.start()
    }

    override fun removeChildPlayer(child: IGslSaasPlaybackPlayer) {
        if (children.remove(child)) child.recycle()
    }

    override fun getOnPreparedListener() = onPrepared
    override fun setOnPreparedListener(listener: IGslSaasPlaybackPlayer.OnPreparedListener?) { onPrepared = listener }
    override fun getOnStateChangeListener() = onStateChange
    override fun setOnStateChangeListener(listener: IGslSaasPlaybackPlayer.OnStateChangeListener?) { onStateChange = listener }
    override fun getOnBufferedChangeListener() = onBufferedChange
    override fun setOnBufferedChangeListener(listener: IGslSaasPlaybackPlayer.OnBufferedChangeListener?) { onBufferedChange = listener }
    override fun getOnPositionChangeListener() = onPositionChange
    override fun setOnPositionChangeListener(listener: IGslSaasPlaybackPlayer.OnPositionChangeListener?) { onPositionChange = listener }
    override fun getOnMediaChangeListener() = onMediaChange
    override fun setOnMediaChangeListener(listener: IGslSaasPlaybackPlayer.OnMediaChangeListener?) { onMediaChange = listener }
    override fun getOnErrorListener() = onError
    override fun setOnErrorListener(listener: IGslSaasPlaybackPlayer.OnErrorListener?) { onError = listener }

    companion object {
        private const val TICK_MS = 200L
    }
}
