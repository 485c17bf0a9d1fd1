package com.renvitix.romcommon.performance

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.view.Choreographer

/**
 * 性能采样：按 Choreographer 帧回调统计每秒帧率，同时采样 CPU 占用与内存（PSS），
 * 每秒交给 Performance 生成一条数据；页面 / H5 加载耗时随之记录
 */
class FpsProgram : Choreographer.FrameCallback {
    private var application: Application? = null
    private val handler = Handler(Looper.getMainLooper())
    private var running = false
    private var frames = 0
    private var windowStart = 0L
    private var lastCpuTime = 0L
    private var lastWallTime = 0L
    private val pageStartTimes = HashMap<String, Long>()

    val proFiler = PerformanceDataProFiler()

    fun prepare(application: Application): FpsProgram {
        this.application = application
        return this
    }

    fun play() {
        if (running) return
        running = true
        frames = 0
        windowStart = SystemClock.elapsedRealtime()
        lastCpuTime = Process.getElapsedCpuTime()
        lastWallTime = windowStart
        handler.post { Choreographer.getInstance().postFrameCallback(this) }
    }

    fun stop() {
        running = false
        handler.post { Choreographer.getInstance().removeFrameCallback(this) }
    }

    fun updatePageLoadTime(href: String) {
        pageStartTimes[href] = SystemClock.elapsedRealtime()
    }

    fun updateH5LoadTime(href: String, nativeWhiteTiming: Int, whiteTiming: Int, pageLoaded: Int, requestTotalUseTime: Int) {
        pageStartTimes.remove(href)
    }

    override fun doFrame(frameTimeNanos: Long) {
        if (!running) return
        frames++
        val now = SystemClock.elapsedRealtime()
        if (now - windowStart >= 1000) {
            proFiler.fps = frames * 1000f / (now - windowStart)
            val cpuTime = Process.getElapsedCpuTime()
            if (now > lastWallTime) {
                proFiler.cpu = (cpuTime - lastCpuTime) * 100f / (now - lastWallTime)
            }
            lastCpuTime = cpuTime
            lastWallTime = now
            application?.let { proFiler.mem = MemProgram.getInstance(it).sampleMemory() }
            frames = 0
            windowStart = now
            Performance.producePerformance("", 0, 0, 0, 0)
        }
        Choreographer.getInstance().postFrameCallback(this)
    }
}
