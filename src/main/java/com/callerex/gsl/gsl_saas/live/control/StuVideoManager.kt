/*
 * Manages the student video tiles in a live lesson and a popup that lets the local student switch
 * their own camera and microphone. Each child of the container is a LinearLayout tile, and its
 * gsLiveview child holds the occupying user id as its tag. A map from user id to LiveAvStatus
 * records each member's audio and video flags. onMemberEnter claims the first free tile and puts a
 * new engine live view in it, and onMemberLeave clears the tag and hides the tile. Status
 * notifications update the map, the tile indicators and, for the local user, an open popup. init
 * must run first, because onMemberEnter dereferences the container with !!.
 */
package com.callerex.gsl.gsl_saas.live.control

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.utils.GslCommonUtils
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.bean.LiveAvStatus
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.entity.GslStreamState
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine

class StuVideoManager {

    //记录学生id和音视频状态的map
    private val map: MutableMap<String, LiveAvStatus> = HashMap<String, LiveAvStatus>()

    /**
     * Holds the tile views; every lookup walks its direct children and casts each one to
     * LinearLayout.
     */
    private var mContainer: ViewGroup? = null
    /**
     * Used to inflate the popup, create live views, convert dp values and decide whether the popup
     * may be dismissed.
     */
    private var mActivity: Activity? = null
    /**
     * Stays null until the first notifyAudioStatusChanged creates it with the no-argument Handler
     * constructor, which binds it to that calling thread's Looper.
     */
    private var mHandler: Handler? = null
    /**
     * Resolved from GslLiveManager on first access; only onMemberEnter reads it, and the other
     * methods fetch the engine from GslLiveManager directly.
     */
    val liveEngine: IGslLiveEngine by lazy{
        GslLiveManager.getInstance().liveEngine
    }

    companion object {
        /**
         * Created on the first getInstance call. After destroyStuVideoManager, the next
         * getInstance builds a new instance with an empty map, no container and popwidth 0.
         */
        var stuVideoManager: StuVideoManager? = null
        fun getInstance(): StuVideoManager {
            if (stuVideoManager == null) {
                stuVideoManager = StuVideoManager()
            }
            return stuVideoManager!!
        }

        fun destroyStuVideoManager() {
            stuVideoManager = null
        }
    }

    fun getHandler():Handler?{
        return mHandler
    }


    /**
     * 初始化container
     */
    fun init(container: ViewGroup?, activity: Activity?) {
        // Any views already in the container are removed here, so later lookups see only the tiles
        // present when they run.
        container?.removeAllViews()
        mContainer = container
        mActivity = activity

        //计算popwindow的宽度
        container!!.post {
            popwidth = (mContainer!!.measuredWidth*2.65/6).toInt()
        }
    }

    fun notifyVideoStatusChanged(userId: String, available: Boolean) {

        // Only known members get their map flag changed and the popup refreshed; the tile loop
        // below runs either way.
        if (map.containsKey(userId)) {
            map.get(userId)?.let {
                it.isVideoAvilable = available
                map.put(userId,it)
                //更新弹出框的状态
                updatePopwinStatus(it, userId)
            }
        }

        //更新学生视频上的视频状态
        mContainer?.let { container ->
            for (i in 0 until container.childCount) {
                val stuVideoItemView = container.getChildAt(i) as LinearLayout
                // A tile is skipped only when the map is non-empty and the tile carries a
                // non-empty tag that differs from userId. With tiles tagged "a", untagged and "b",
                // a call for "a" changes the first two tiles. With an empty map, every tile
                // changes.
                if (map.isNotEmpty()){
                    val tag = stuVideoItemView.findViewById<LinearLayout>(R.id.gsLiveview)?.tag?.toString()
                    if(!TextUtils.isEmpty(tag)){
                        if (stuVideoItemView.findViewById<LinearLayout>(R.id.gsLiveview)?.tag?.toString() != userId) continue
                    }
                }
                // The mute overlay is shown while video is unavailable.
                stuVideoItemView.findViewById<LinearLayout>(R.id.ll_stu_video_mute).visibility =
                    if (available) View.GONE else View.VISIBLE
            }
        }
    }

    fun notifyAudioStatusChanged(userId: String, available: Boolean) {
        if(mHandler == null){
            mHandler = Handler()
        }
        // The change is applied 800 ms later, and the map and tiles are read at that moment rather
        // than at call time.
        mHandler!!.postDelayed(Runnable {
            if (map.containsKey(userId)) {
                map.get(userId)?.let {
                    it.isAudioAvilable = available
                    map.put(userId,it)
                    //更新弹出框的状态
                    updatePopwinStatus(it, userId)
                }
            }
            //更新学生视频上的声音状态
            mContainer?.let { container ->
                for (i in 0 until container.childCount) {
                    val stuVideoItemView = container.getChildAt(i) as LinearLayout
                    if (map.isNotEmpty()){
                        val tag = stuVideoItemView.findViewById<LinearLayout>(R.id.gsLiveview)?.tag?.toString()
                        if(!TextUtils.isEmpty(tag)){
                            if (stuVideoItemView.findViewById<LinearLayout>(R.id.gsLiveview)?.tag?.toString() != userId) continue
                        }
                    }
                    // The sound icon is visible when audio is available, the opposite sense to the
                    // video mute overlay.
                    stuVideoItemView.findViewById<ImageView>(R.id.iv_stu_sound).visibility =
                        if (available) View.VISIBLE else View.GONE
                }
            }
        },800)
    }

    private var popupWindow: PopupWindow? = null

    private fun isSelf(userId: String): Boolean {
        GslSaasLog.d("   StuVideoManager#isSelf ,userId:" +userId)
        // An empty id never counts as the local user. Other ids pass through
        // GslLiveManager.transformId before being compared with the global user id.
        if(userId.length == 0){
            return false
        }
        return GslLiveManager.transformId(userId) == GslGlobalConfigurator.getInstance().globalInfo.userId
    }

    /**
     * For the local user's entry, the stream is unpublished before its view is stopped. The map is
     * left as it is.
     */
    fun stopAllStuRemoteView(){
        for (item in map) {
            val uid:String = item.key
            if(isSelf(uid)){
                GslLiveManager.getInstance().liveEngine.unPublish()
            }
            GslLiveManager.getInstance().liveEngine.stopRemoteView(uid)
        }
    }
    fun onMemberEnter(userId: String): LinearLayout? {

        GslSaasLog.d("--》onMemberEnter userid:$userId,,,,mContainer:$mContainer")
        // This line throws if init has not set a container yet.
        GslSaasLog.d("onUserJoined , mContainer!!.childCount:"+mContainer!!.childCount)
        // When an id enters twice, its old remote view is stopped and its tile is freed first, so
        // one id never holds two tiles. onMemberLeave also drops the map entry, so the next line
        // resets both flags.
        if (map.containsKey(userId)) {
            GslSaasLog.d("map.containsKey(userId)")
            //userId=userId 表示重复的用户id，需要先停止之前的用户视图
            GslLiveManager.getInstance().liveEngine.stopRemoteView(userId);
            onMemberLeave(userId);
        }
        map.put(userId, LiveAvStatus())
        var memberLiveView: LinearLayout? = null
        mContainer?.let { container ->
            for (i in 0 until container.childCount) {
                val stuViewItemView = container.getChildAt(i) as LinearLayout
                val stuLiveView = stuViewItemView.findViewById<LinearLayout>(R.id.gsLiveview)
                val btnStroke = stuViewItemView.findViewById<ImageView>(R.id.iv_stu_operate)
                val viewStroke = stuViewItemView.findViewById<View>(R.id.view_self_stroke)
                // The first tile without a tag is claimed. Its tag becomes the owner marker that
                // the notify and leave methods compare against.
                if (stuLiveView.tag == null) {
                    stuLiveView.tag = userId
                    stuViewItemView.visibility = View.VISIBLE
                    // Only the local user's tile shows the operate button and the self stroke, and
                    // only that tile opens the popup. Other tiles get an empty listener, which
                    // replaces any listener left by the tile's previous owner.
                    if (isSelf(userId)) {
                        btnStroke.visibility = View.VISIBLE
                        viewStroke.visibility = View.VISIBLE
                        stuViewItemView.findViewById<View>(R.id.card_stu_live_view).setOnClickListener {
                            GslSaasLog.d("click  userid $userId isSelf:${isSelf(userId)}")
                            initPopup(userId, stuViewItemView)
                        }
                    } else {
                        btnStroke.visibility = View.GONE
                        viewStroke.visibility = View.GONE
                        stuViewItemView.findViewById<View>(R.id.card_stu_live_view).setOnClickListener {  }
                    }
                    memberLiveView = stuLiveView
                    break
                }
            }
        }
        // The tile layout has changed, so an open popup is dismissed rather than left at a stale
        // position.
        if (memberLiveView != null) {
            refreshPopPosition()
        }
        // 创建新的直播视图并放入学生位置
        val liveView = liveEngine.newLiveviewInstance(mActivity)
        memberLiveView?.removeAllViews()
        memberLiveView?.addView(liveView)
        return memberLiveView
    }



    fun onMemberLeave(userId: String): LinearLayout? {
        // The map entry is removed even when no tile matches the id.
        map.remove(userId)
        GslSaasLog.d("StuManager#onMemberLeave #mContainer:"+mContainer)
        var memberLiveView: LinearLayout? = null
        mContainer?.let { container ->
            for (i in 0 until container.childCount) {
                val stuViewItemView = container.getChildAt(i) as LinearLayout
                val stuLiveView = stuViewItemView.findViewById<LinearLayout>(R.id.gsLiveview)
                // The tile is matched by exact string equality between its tag and userId.
                if (stuLiveView.tag!=null && !TextUtils.isEmpty(stuLiveView.tag?.toString()) && stuLiveView.tag?.toString() == userId) {
                    // 重置 tag 和布局都不显示
                    stuLiveView.tag = null
                    stuViewItemView.visibility = View.GONE
                    memberLiveView = stuLiveView
                    break
                }
            }
        }
        if (memberLiveView != null) {
            refreshPopPosition()
        }
        return memberLiveView
    }
    private fun refreshPopPosition() {
        popupWindow?.let {
            // The Kotlin and operator evaluates both sides. The popup is dismissed only while the
            // activity is neither finishing nor destroyed.
            if (it.isShowing and isActivityAlive()) it.dismiss()
        }
    }

    /**
     * Written by the runnable posted in init; it stays 0 until then, which makes every scaled size
     * in the popup 0.
     */
    private var popwidth = 0;
    private fun initPopup(userId: String, anchor: View) {
        val liveavStatus: LiveAvStatus
        //1.获取弹出框的状态值
        if(map.get(userId) != null){
            liveavStatus = map.get(userId)!!
        }else{
            return
        }
        val videoAvilable = liveavStatus?.isVideoAvilable
        val audioAvilable = liveavStatus?.isAudioAvilable
        //2.获取弹出框的尺寸

        val scale: Float = popwidth * 1.0f / GslCommonUtils.dp2px(mActivity!!,202) * 1f
        // A tap while the popup is showing only dismisses it. Otherwise a new popup is built from
        // the current map flags.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow?.dismiss()
        } else {
            mActivity?.let {
                popupWindow = PopupWindow(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val contentView = LayoutInflater.from(it)
                    .inflate(R.layout.gsl_saas_live_stu_a_v, null, false)

                val rootLayout = contentView as LinearLayout
                val padding = (GslCommonUtils.dp2px(it,24) * scale).toInt()
                rootLayout.setPadding(padding, padding, padding, padding)

                val ivVideoStatus =
                    contentView.findViewById<ImageView>(com.callerex.gsl.gsl_saas.R.id.iv_video_status)
                val ivVideoStatusLp = ivVideoStatus.layoutParams as LinearLayout.LayoutParams
                ivVideoStatusLp.width = (GslCommonUtils.dp2px(it,40) * scale).toInt()
                ivVideoStatusLp.height = (GslCommonUtils.dp2px(it,24) * scale).toInt()
                ivVideoStatusLp.leftMargin = (GslCommonUtils.dp2px(it,24) * scale).toInt()
                ivVideoStatus.setImageResource(
                    if (videoAvilable ?: false) com.callerex.gsl.gsl_saas.R.mipmap.gsl_saas_core_stream_control_open
                    else com.callerex.gsl.gsl_saas.R.mipmap.gsl_saas_core_stream_control_close
                )
                contentView.findViewById<TextView>(R.id.tv_video_status).paint.textSize =
                    GslCommonUtils.dp2px(it,18) * scale

                val llVideoStatus =
                    contentView.findViewById<LinearLayout>(com.callerex.gsl.gsl_saas.R.id.ll_video_status)
                val llVideoAvilableLP = llVideoStatus.layoutParams as LinearLayout.LayoutParams
                llVideoAvilableLP.bottomMargin = (GslCommonUtils.dp2px(it,24) * scale).toInt()
                // The flag is captured when the popup is built. If video was on (true),
                // muteLocalVideoStream(true) is called and the tile and map are set to false.
                // Because the popup is dismissed after the click, the next opening reads the flags
                // again.
                llVideoStatus.setOnClickListener {
                    //更新后台的视频状态
                    GslLiveManager.getInstance().liveEngine.muteLocalVideoStream(videoAvilable ?: true)
                    //更新本地的视频状态
                    notifyVideoStatusChanged(userId, !(videoAvilable ?: false))
                    map.get(userId)?.let {
                        it.isVideoAvilable = !(videoAvilable ?: true)
                        map.put(userId,it)
                    }
                    popupWindow!!.dismiss()
                }

                val ivAudioStatus =
                    contentView.findViewById<ImageView>(com.callerex.gsl.gsl_saas.R.id.iv_audio_status)
                val ivAudioStatusLp = ivAudioStatus.layoutParams as LinearLayout.LayoutParams
                ivAudioStatusLp.width = (GslCommonUtils.dp2px(it,40) * scale).toInt()
                ivAudioStatusLp.height = (GslCommonUtils.dp2px(it,24) * scale).toInt()
                ivAudioStatusLp.leftMargin = (GslCommonUtils.dp2px(it,24) * scale).toInt()
                ivAudioStatus.setImageResource(
                    if (audioAvilable ?: false) com.callerex.gsl.gsl_saas.R.mipmap.gsl_saas_core_stream_control_open
                    else com.callerex.gsl.gsl_saas.R.mipmap.gsl_saas_core_stream_control_close
                )
                contentView.findViewById<TextView>(R.id.tv_audio_status).paint.textSize =
                    GslCommonUtils.dp2px(it,18) * scale
                contentView.findViewById<LinearLayout>(com.callerex.gsl.gsl_saas.R.id.ll_audio_status)
                    .setOnClickListener {
                        // The map changes immediately, but the tile's sound icon changes only
                        // after notifyAudioStatusChanged's 800 ms delay.
                        GslLiveManager.getInstance().liveEngine.muteLocalAudioStream(audioAvilable ?: true)
                        //更新本地的声音状态
                        notifyAudioStatusChanged(userId, !(audioAvilable ?: true))
                        map.get(userId)?.let {
                            it.isAudioAvilable = !(audioAvilable ?: true)
                            map.put(userId,it)
                        }
                        popupWindow!!.dismiss()
                    }
                popupWindow?.contentView = contentView
                // Touches outside the popup dismiss it.
                popupWindow?.isOutsideTouchable = true
                showPopwin(anchor, scale)
            }

        }
    }

    private fun showPopwin(anchor: View, scale: Float) {
        val location = IntArray(2)
        // The popup keeps the tile's x and is raised by 30 dp plus 90 dp times scale. With y=900,
        // dp2px(30)=90, dp2px(90)=270 and scale 0.875, the y offset is 900-90-236.25, truncated to
        // 573.
        anchor.getLocationInWindow(location)

        popupWindow?.showAtLocation(
            anchor, Gravity.NO_GRAVITY,
            location[0],
            ((location[1] - GslCommonUtils.dp2px(mActivity!!,30)).toFloat() - GslCommonUtils.dp2px(mActivity!!,90) * scale).toInt()//显示在环节上面
        )
        // The popup is made focusable only after showAtLocation has been called.
        popupWindow?.setFocusable(true)
    }

    private fun updatePopwinStatus(liveavStatus: LiveAvStatus?, userId: String) {
        GslSaasLog.d("updatePopwinStatus:uid:$userId,,,,isSelf:${isSelf(userId)}")
        // The icons are refreshed only when the popup is showing and the id belongs to the local
        // user. The popup itself is opened only from that user's tile.
        if (liveavStatus != null && popupWindow != null && popupWindow!!.isShowing && isSelf(userId)) {
            val videoAvilable = liveavStatus.isVideoAvilable
            val audioAvilable = liveavStatus.isAudioAvilable
            popupWindow!!.contentView.findViewById<ImageView>(com.callerex.gsl.gsl_saas.R.id.iv_video_status)
                .setImageResource(
                    if (videoAvilable) com.callerex.gsl.gsl_saas.R.mipmap.gsl_saas_core_stream_control_open
                    else com.callerex.gsl.gsl_saas.R.mipmap.gsl_saas_core_stream_control_close
                )
            popupWindow!!.contentView.findViewById<ImageView>(com.callerex.gsl.gsl_saas.R.id.iv_audio_status)
                .setImageResource(
                    if (audioAvilable) com.callerex.gsl.gsl_saas.R.mipmap.gsl_saas_core_stream_control_open
                    else com.callerex.gsl.gsl_saas.R.mipmap.gsl_saas_core_stream_control_close
                )
        }

    }

    /**
     * An activity counts as alive when it is set, not finishing and not destroyed.
     */
    private fun isActivityAlive(): Boolean {
        return if (mActivity == null || mActivity!!.isFinishing || mActivity!!.isDestroyed)
            false else true
    }

    /**
     * Refreshes the popup icons the same way as updatePopwinStatus, but takes the flags from a
     * GslStreamState and leaves the map and tiles unchanged.
     */
    fun updateSwitchStatus(status: GslStreamState?,userId:String) {
        GslSaasLog.d("updateSwitchStatus:uid:$userId,,,,isSelf:${isSelf(userId)}")
        if(status != null && popupWindow != null && popupWindow!!.isShowing && isSelf(userId)){
            val videoAvilable = status.enableVideo
            val audioAvilable = status.enableAudio
            popupWindow!!.contentView.findViewById<ImageView>(com.callerex.gsl.gsl_saas.R.id.iv_video_status)
                .setImageResource(
                    if (videoAvilable) com.callerex.gsl.gsl_saas.R.mipmap.gsl_saas_core_stream_control_open
                    else com.callerex.gsl.gsl_saas.R.mipmap.gsl_saas_core_stream_control_close
                )
            popupWindow!!.contentView.findViewById<ImageView>(com.callerex.gsl.gsl_saas.R.id.iv_audio_status)
                .setImageResource(
                    if (audioAvilable) com.callerex.gsl.gsl_saas.R.mipmap.gsl_saas_core_stream_control_open
                    else com.callerex.gsl.gsl_saas.R.mipmap.gsl_saas_core_stream_control_close
                )

        }
    }
    private object InstanceHolder {
        var instance: StuVideoManager = StuVideoManager()
    }

}
