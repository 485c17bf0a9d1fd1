/*
 * Shows one participant as a rounded tile with avatar, name, gold, trophy and level badge, and
 * switches it between a linked video layout and an unlinked layout. All video work goes through
 * the live engine from GslLiveManager. One rendering view is created lazily, kept as the first
 * child of liveRootFl, and reused for both the local preview and any remote stream. The flags
 * isLink, isCwMode, isAInteractiveMode and isShowPanel decide what startPreview, stopPreview,
 * startLink and stopLink actually do. setOnOtherUserVideo records each uid's stream availability,
 * and startLink reads it for remote users, so that callback must come first for remote video to
 * attach there.
 */
package com.renvitix.aicompanion.live

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompantionFakeLiveStuLinkItemLayoutBinding
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.solvadex.base.log.LogUtil
import com.brararel.base.STBaseConstants
import com.brararel.bean.LiveGroupUserItemData
import com.brararel.util.loadLocalImage
import com.brararel.util.setRound

class UserLinkView : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflating with attachToRoot true places the layout inside this view, and binding is
        // ready before any other method can run.
        binding = AicompantionFakeLiveStuLinkItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        binding.avatarIv.setRound(500f)
        binding.goldGroupLL.setRound(500f)
    }

    companion object {
        /**
         * setMode acts on these two values only; any other number leaves both groups as they were.
         */
        const val LINK_MODE = 1
        const val UNLINK_MODE = 2
    }

    private lateinit var binding: AicompantionFakeLiveStuLinkItemLayoutBinding
    /**
     * When true, startPreview does nothing, stopPreview keeps a linked preview running, and
     * stopLink leaves the local user as broadcaster.
     */
    var isCwMode = false
    /**
     * Set once a stream is bound to the tile; startLink returns early when it is true and stopLink
     * returns early when it is false.
     */
    private var isLink = false
    /**
     * Remote streams are bound to the view either way, but linkGroup is only revealed for them
     * when this is true.
     */
    var isAInteractiveMode = false
    private val TAG = "UserLinkView"
    /**
     * Keyed by uid, holding the last availability reported for it; entries are overwritten but
     * never removed here.
     */
    private var videoStateMap: MutableMap<String, Boolean> = mutableMapOf()
    /**
     * Read only by stopLink for the local user: when true the preview keeps running after leaving
     * the stage.
     */
    var isShowPanel = true

    fun setMode(mode: Int) {
        if (mode == LINK_MODE) {
            hide(binding.unLinkGroup)
            show(binding.linkGroup)
        } else if (mode == UNLINK_MODE) {
            hide(binding.linkGroup)
            show(binding.unLinkGroup)
        }
    }

    /**
     * 本地收到可能是别人可能是自己的视频流
     */
    fun setOnOtherUserVideo(uid: String?, available: Boolean) {
        // A null or empty uid is not recorded, yet the view is still fetched and the engine is
        // still called with it.
        if (uid != null && uid.isNotEmpty()) {
            videoStateMap[uid] = available
        }
        // getLiveView returns any existing child, so this uid only matters when the view is first
        // created.
        val liveView = getLiveView(uid ?: "")
        if (available) {
            LogUtil.d("$TAG | ${uid}流可用已订阅")
            GslLiveManager.getInstance().liveEngine?.setRemoteViewFillMode(
                uid,
                GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL
            )
            GslLiveManager.getInstance().liveEngine?.setupRemoteView(uid, liveView)
            if (isAInteractiveMode) {
                setMode(LINK_MODE)
            } else {
                LogUtil.d("$TAG | ${uid}非互动模式不显示拉流")
            }
            // Set even outside interactive mode, so a later startLink only reveals linkGroup and
            // binds nothing again.
            isLink = true
        } else {
            LogUtil.d("$TAG | ${uid}流不可用已取消订阅")
            setMode(UNLINK_MODE)
            isLink = false
        }
    }

    /**
     * 判断是不是自己
     */
    private fun isSelf(uid: String): Boolean {
        // A substring test, so any uid that contains businessUserId counts, e.g. "u42" when the id
        // is "42".
        return uid.contains(STBaseConstants.businessUserId)
    }


    /**
     * 获取视频流画布
     */
    private fun getLiveView(uid: String): View? {
        // At most one child is ever added here, and the first child is returned whatever uid is
        // passed.
        return if (binding.liveRootFl.childCount != 0) {
            binding.liveRootFl.getChildAt(0)
        } else {
            val v = GslLiveManager.getInstance().liveEngine?.newLiveviewInstance(
                uid,
                this.context
            )
            // If the engine is null nothing is added and null is returned, so the next call tries
            // to create the view again.
            v?.let {
                binding.liveRootFl.addView(v)
            }
            v
        }
    }

    /**
     * 开启预览
     */
    fun startPreview() {
        // Skipped in video wall mode or when a stream is already bound to the view.
        if (!isCwMode && !isLink) {
            setMode(LINK_MODE)
            val liveView = getLiveView(STBaseConstants.businessUserId)
            //开启预览
            GslLiveManager.getInstance().liveEngine?.setLocalViewFillMode(
                GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL
            )
            GslLiveManager.getInstance().liveEngine?.startPreview(true, liveView)
            LogUtil.d("$TAG | 开启自己预览")
        }
    }

    /**
     * 关闭预览
     */
    fun stopPreview() {
        // The preview survives only when both flags hold; every other case stops it and shows the
        // unlinked layout.
        if (isCwMode && isLink) {
            LogUtil.d("$TAG | 视频墙模式下保持预览")
        } else {
            setMode(UNLINK_MODE)
            GslLiveManager.getInstance().liveEngine?.stopPreview()
            LogUtil.d("$TAG | 停止自己预览")
        }
    }

    /**
     * 视频开始上台
     */
    fun startLink(uid: String) {
        // Already linked: no engine calls, only a possible switch to the linked layout when
        // interaction starts.
        if (isLink) {
            if (isAInteractiveMode) {
                if (binding.linkGroup.visibility == View.GONE) {
                    setMode(LINK_MODE)
                    LogUtil.d("$TAG | ${uid}已经在推流了，互动来了显示拉流")
                }
            }
            return
        }
        val liveView = getLiveView(uid)
        // The local user becomes broadcaster and starts previewing into the shared view with video
        // sent, while local audio is disabled and muted.
        if (isSelf(uid)) {
            //是自己上台
            GslLiveManager.getInstance().liveEngine?.setRole(
                GslLiveRoleType.LIVE_ROLE_BROADCASTER
            )
            //开启直播
            GslLiveManager.getInstance().liveEngine?.setLocalViewFillMode(
                GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL
            )
            GslLiveManager.getInstance().liveEngine?.startPreview(true, liveView)
            GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(false)
            GslLiveManager.getInstance().liveEngine?.enableLocalAudio(false)
            GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(true)
            setMode(LINK_MODE)
            LogUtil.d("$TAG | 自己开始上台[startLink]")
            isLink = true
        } else {
            // Every key containing uid is applied in turn, so the last match decides isLink; with
            // uid "7", keys "7" and "17" both match. If none match, only the audio mute below
            // runs.
            val iterator = videoStateMap.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.key.contains(uid)) {
                    val available = entry.value
                    if (available) {
                        //订阅
                        GslLiveManager.getInstance().liveEngine?.setRemoteViewFillMode(
                            uid,
                            GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL
                        )
                        GslLiveManager.getInstance().liveEngine?.setupRemoteView(uid, liveView)
                        LogUtil.d("$TAG | ${uid}开始上台[startLink]")
                        if (isAInteractiveMode) {
                            setMode(LINK_MODE)
                        } else {
                            LogUtil.d("$TAG | ${uid}非互动模式不显示拉流[startLink]")
                        }
                        isLink = true
                    } else {
                        setMode(UNLINK_MODE)
                        isLink = false
                        LogUtil.d("$TAG | ${uid}开始下台[startLink]")
                    }
                }
            }
            // Runs whether or not any entry matched, so remote audio is always muted after
            // startLink.
            GslLiveManager.getInstance().liveEngine?.muteRemoteAudio(uid, true)
        }
    }

    fun updateLocalAudio(uid: String, isMuteAudio: Boolean) {

    }

    fun stopLink(uid: String) {
        if (!isLink) {
            return
        }
        //停止预览
        if (isSelf(uid)) {
            // In video wall mode the local user stays broadcaster and isLink stays true.
            if (!isCwMode) {
                //如果不是视频墙可以下台
                GslLiveManager.getInstance().liveEngine?.setRole(
                    GslLiveRoleType.LIVE_ROLE_AUDIENCE
                )
                GslLiveManager.getInstance().liveEngine?.enableLocalAudio(false)
                GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(true)
                GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(true)
                isLink = false
                LogUtil.d("$TAG | 自己开始下台[stopLink]")
            } else {
                LogUtil.d("$TAG | 视频墙中不下台[stopLink]")
            }
            // The preview stops only when the panel is hidden and video wall mode is off.
            if (isShowPanel || isCwMode) {
                LogUtil.d("$TAG | 自己不停止预览[stopLink]")
            } else {
                GslLiveManager.getInstance().liveEngine?.stopPreview()
                setMode(UNLINK_MODE)
                LogUtil.d("$TAG | 自己停止预览[stopLink]")
            }
        } else {
            // For a remote user the audio is muted and the layout switched; the remote view itself
            // stays attached.
            LogUtil.d("$TAG | ${uid}开始下台[stopLink]")
            GslLiveManager.getInstance().liveEngine?.muteRemoteAudio(uid, true)
            setMode(UNLINK_MODE)
            isLink = false
        }
    }

    fun updateGold(itemInfo: LiveGroupUserItemData) {
        // A null or zero gold count keeps the previous text and tag, but the badge is always
        // reloaded; a null level becomes 0 and falls back to the level 1 image.
        if ((itemInfo.goldCoin ?: 0) > 0) {
            binding.goldNumTv.tag = (itemInfo.titleLevel ?: 0)
            binding.goldNumTv.text = "${itemInfo.goldCoin}"
        }
        binding.tagLevelIv.loadLocalImage(buildTagLevel(itemInfo.titleLevel ?: 0))
    }

    fun getCurrentLevel(): Int {
        // Reads the tag set by updateGold or setData, giving 1 when neither has run.
        return (binding.goldNumTv.tag ?: 1) as Int
    }

    fun setOnLevelClick(onClick: OnClickListener) {
        binding.levelGroup.setOnClickListener(onClick)
    }

    fun updateTrophy(trophy: Int) {
        // Zero or negative values keep whatever count is already shown.
        if (trophy > 0) {
            binding.trophyNumTv.text = "$trophy"
        }
    }


    fun setMiniName() {
        // Shrinks the name text and scales the gold group to 85% for a smaller tile.
        binding.userNameTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        binding.goldGroupLL.scaleX = 0.85f
        binding.goldGroupLL.scaleY = 0.85f
    }

    fun updateMargin(space:Int){
        // The name gets left, top and bottom margins and the gold group left and top; reassigning
        // layoutParams makes the new margins take effect.
        val params = binding.userNameTv2.layoutParams as ConstraintLayout.LayoutParams
        params.leftMargin=space
        params.topMargin=space
        params.bottomMargin=space
        binding.userNameTv2.layoutParams=params

        val goldLp = binding.goldGroupLL.layoutParams as ConstraintLayout.LayoutParams
        goldLp.leftMargin=space
        goldLp.topMargin=space
        binding.goldGroupLL.layoutParams=goldLp
    }

    fun setData(bean: LiveGroupUserItemData) {
        // Writes every field without checks, unlike updateGold and updateTrophy. A null titleLevel
        // stores tag 1 but shows the badge for level 0, which maps to the level 1 image.
        binding.avatarIv.setHeader(bean.headImg)
        binding.avatarIv.setHeaderBorder(bean.headImgFrame)
        binding.userNameTv2.text = "${bean.userName}"
        binding.goldNumTv.tag = (bean.titleLevel ?: 1)
        binding.goldNumTv.text = "${bean.goldCoin}"
        binding.trophyNumTv.text = "${bean.trophyNum}"
        binding.tagLevelIv.loadLocalImage(buildTagLevel(bean.titleLevel ?: 0))
    }

    private fun buildTagLevel(level: Int): Int {
        val defaultImg = com.renvitix.aicompanion.R.drawable.aicompantion_tag_level1
        // Levels 1 to 6 each map to their own drawable; 0, negative values or anything above 6 use
        // the level 1 image.
        return when (level) {
            1 -> com.renvitix.aicompanion.R.drawable.aicompantion_tag_level1
            2 -> com.renvitix.aicompanion.R.drawable.aicompantion_tag_level2
            3 -> com.renvitix.aicompanion.R.drawable.aicompantion_tag_level3
            4 -> com.renvitix.aicompanion.R.drawable.aicompantion_tag_level4
            5 -> com.renvitix.aicompanion.R.drawable.aicompantion_tag_level5
            6 -> com.renvitix.aicompanion.R.drawable.aicompantion_tag_level6
            else -> defaultImg
        }
    }


}
