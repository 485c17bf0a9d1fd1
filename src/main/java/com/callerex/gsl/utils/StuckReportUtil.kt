/*
 * Turns periodic packet-loss samples into per-sample stuck marks and reports full windows of them
 * through GslBuriedPointExpress. dealStreamInfo is the entry point. While fewer than
 * config.collectLen marks are held, addMark records a 1 or 0 for each sample and tracks downstream
 * or upstream stuck streaks. When a streak reaches its notifyOnConsequent threshold,
 * StreamStuckListener is called on the main thread. Once the window is full, the next call turns
 * it into a string, and dealMarks either reports it or drops it; both paths end in reseat, which
 * clears every counter.
 */
package com.callerex.gsl.utils

import android.os.Looper
import android.text.TextUtils
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.manager.room.beans.Config

/**
 * 卡顿数据上报工具
 */
class StuckReportUtil {

    /**
     * When false, upstream loss is ignored, so only downstream loss can mark a sample stuck.
     */
    var isGsLiveOnLine: Boolean = false

    /**
     * One 0/1 mark per sample in the current window. It never grows past config.collectLen and is
     * emptied by reseat.
     */
    private val mStuckInfos = ArrayList<Int>()

    //卡顿上报连续卡顿表
    private val continueStuckCountList = ArrayList<Int>()

    //总卡顿次数
    private var mTotalStuckCount = 0

    //远端下行连续累计
    private var maxRemoteDownStuckCount = 0

    //本地上行连续累计
    private var maxLocalUpStuckCount = 0

    /**
     * Running length of the current streak of 1 marks while dealMarks walks the window.
     */
    private var mLossStuckCount = 0

    /**
     * String of collectLen zeros, built once on first use. A window whose marks equal it is never
     * reported.
     */
    private var defMarks = ""

    //卡顿回调
    internal var mStreamStuckListener: StreamStuckListener? = null

    //卡顿采集配置
    var config:Config? = null
    /**
     * Does nothing until config is set. The call that finds the window full only flushes it, and
     * its own loss values are not marked.
     */
    fun dealStreamInfo(downLoss: Int, upLoss: Int) {
        config?.apply {
            GslSDKLog.d("下行丢包率：$downLoss%|上行丢包率：$upLoss%")
            if (TextUtils.isEmpty(defMarks)) {
                val builder = StringBuilder()
                for (i in 0 until collectLen) {
                    builder.append("0")
                }
                defMarks = builder.toString()
            }
            if (mStuckInfos.size < collectLen) {
                addMark(this, downLoss, upLoss)
            } else {
                dealMarks(this, combineMarks())
            }
        }
    }

    /**
     * 加入标记
     */
    private fun addMark(config: Config, downLoss: Int, upLoss: Int) {
        //根据下行丢包率和上行丢包率判断当前是否处于卡顿状态下
        //下行丢包率大于 0 出现卡顿
        if (downLoss > 0) {
            // Downstream loss wins, so a sample with both kinds of loss counts only as a remote
            // down stuck.
            dealWithRemoteDownStuck(config)
            mStuckInfos.add(1)
        } else if (isGsLiveOnLine && upLoss > 5) {
            // Upstream loss counts only while online and strictly above 5, so an upLoss of 5 is a
            // clean sample.
            dealWithLocalUpStuck(config)
            mStuckInfos.add(1)
        } else {
            // A clean sample breaks both streaks.
            maxRemoteDownStuckCount = 0
            maxLocalUpStuckCount = 0
            mStuckInfos.add(0)
        }
    }

    /**
     * Each run of notify.remote consecutive downstream stucks fires onRemoteDownStuck once and
     * restarts the count. With remote 3, it fires on the 3rd and 6th stuck sample. Without
     * notifyOnConsequent, the count only grows.
     */
    private fun dealWithRemoteDownStuck(config: Config) {
        maxRemoteDownStuckCount += 1
        //连续卡顿达到通知阈值
        config.notifyOnConsequent?.let { notify ->
            //触发回调
            if (maxRemoteDownStuckCount >= notify.remote) {
                // The listener always runs on the main thread: it is posted from other threads and
                // called directly on the main thread.
                if(Looper.getMainLooper() != Looper.myLooper()){
                    mainHandler.post {
                        mStreamStuckListener?.onRemoteDownStuck()
                    }
                }else{
                    mStreamStuckListener?.onRemoteDownStuck()
                }
                maxRemoteDownStuckCount = 0
            }
        }

        // A downstream stuck ends any upstream streak.
        maxLocalUpStuckCount = 0
    }

    /**
     * Mirrors dealWithRemoteDownStuck for upstream, using notify.local and onLocalUpStuck.
     */
    private fun dealWithLocalUpStuck(config: Config) {
        maxLocalUpStuckCount += 1
        //连续卡顿达到通知阈值
        config.notifyOnConsequent?.let { notify ->
            //触发回调
            if (maxLocalUpStuckCount >= notify.local) {
                if(Looper.getMainLooper() != Looper.myLooper()){
                    mainHandler.post {
                        mStreamStuckListener?.onLocalUpStuck()
                    }
                }else{
                    mStreamStuckListener?.onLocalUpStuck()
                }

                maxLocalUpStuckCount = 0
            }
        }

        // An upstream stuck ends any downstream streak.
        maxRemoteDownStuckCount = 0
    }

    /**
     * 拼接标记 mStuckInfos
     */
    private fun combineMarks(): String {
        // Joins the marks in order; for example, [0,1,1] becomes "011".
        val builder = StringBuilder()
        for (mark in mStuckInfos) {
            builder.append(mark.toString())
        }
        return builder.toString()
    }

    /**
     * 处理标记
     */
    private fun dealMarks(config: Config, marks: String) {
        // Example with uploadOnConsequent 3 and marks 0110111: the streak values are
        // 0,1,2,0,1,2,3, so the total is 5 and the maximum is 3. Since 3 ≥ 3, the window is
        // reported.
        for (mark in mStuckInfos) {
            if (mark == 1) {
                mLossStuckCount += 1
                mTotalStuckCount += 1
            } else {
                mLossStuckCount = 0
            }
            continueStuckCountList.add(mLossStuckCount)
        }
        val reportFilter = continueStuckCountList.filter { it >= config.uploadOnConsequent }
        // Reports only if the window has a stuck mark and some streak reached uploadOnConsequent;
        // otherwise the window is dropped.
        if (defMarks != marks && continueStuckCountList.isNotEmpty() && reportFilter.isNotEmpty()) {
            report(marks)
        } else {
            reseat()
        }
    }

    private fun report(marks: String) {
        // Sorting in ascending order makes last() the longest streak.
        continueStuckCountList.sort()
        GslSDKLog.d("StuckReport: 开始上报卡顿total=${mTotalStuckCount * 1000} maxConsequent=${continueStuckCountList.last() * 1000} stuckOverview=$marks")
        val paramMap = mutableMapOf("total" to (mTotalStuckCount * 1000).toString(),
            "maxConsequent" to (continueStuckCountList.last() * 1000).toString(),
            "stuckOverview" to marks)
        GslBuriedPointExpress.post("liveEngine", "stuck", paramMap)
        GslSDKLog.d("StuckReport: 卡顿上报完成")
        // Resets after posting so the next window starts from empty counters.
        reseat()
    }

    /**
     * Clears the marks and all counters but keeps defMarks, config, isGsLiveOnLine and the
     * listener.
     */
    private fun reseat() {
        mStuckInfos.clear()
        continueStuckCountList.clear()
        maxRemoteDownStuckCount = 0
        maxLocalUpStuckCount = 0
        mLossStuckCount = 0
        mTotalStuckCount = 0
        GslSDKLog.d("StuckReport: 重置成功")
    }

    fun setOnStreamStuckListener(listener: StreamStuckListener) {
        mStreamStuckListener = listener
    }
}
