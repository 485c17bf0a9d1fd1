/*
 * A side panel that shows the local user's video tile, two teacher avatars, an IM view and two
 * columns of tiles for the other users. setupData rebuilds the tiles and fills userViews, a map
 * from user id to tile. Link start and stop, video state, gold updates and the mode flags all
 * reach tiles through that map, so they only affect tiles registered by the last setupData call.
 * updateGold records the local level before new gold arrives, and checkLevelUp compares against
 * that record to decide on the rank-up dialog. expandPanel animates the width between 0 and
 * rootWidth and switches the local preview when the animation ends.
 */
package com.renvitix.aicompanion.live

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.aicompanion.databinding.AicompanionLivePanelViewLayoutBinding
import com.renvitix.aicompanion.ui.dialog.RankUpgradeDialogFragment
import com.blankj.utilcode.util.ScreenUtils
import com.soldador.baselib.util.ScreenUtil
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.solvadex.base.log.LogUtil
import com.brararel.base.BaseDialogFragment
import com.brararel.base.STBaseConstants
import com.brararel.bean.LiveGroupUserItemData
import com.brararel.bean.LiveGroupUserListData
import com.brararel.util.FakeLiveHelper
import com.brararel.util.loadNetImage
import com.brararel.util.setRound
import com.brararel.util.showToastBySys
import kotlin.random.Random

class LivePanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val TAG: String = "LivePanelView"

    /**
     * Open width of the panel, 28% of the screen width and computed once. For example, a 1080 px
     * screen gives 302 after truncation.
     */
    private val rootWidth: Int by lazy {
        (ScreenUtils.getScreenWidth() * 0.28).toInt()
    }
    /**
     * Width of each other-user tile; its height is 0.65 of this. For example, a 1080 px screen
     * gives 140 by 91.
     */
    private val linkViewWidth: Int by lazy {
        (ScreenUtils.getScreenWidth() * 0.13).toInt()
    }

    /**
     * 直播面板是不是显示出来了
     */
    private var livePanelIsShow = true
        set(value) {
            field = value
            // Only tiles already in userViews receive the new value.
            userViews.values.forEach {
                it?.isShowPanel = field
            }
        }

    private lateinit var binding: AicompanionLivePanelViewLayoutBinding
    /**
     * Keyed by user id. It holds selfLiveView under the local user's id as well as the built
     * tiles.
     */
    private val userViews = ArrayMap<String, UserLinkView>()
    private var teacherAvatar: String = ""
    /**
     * Texts picked at random for a toast when another user's tile is tapped.
     */
    private val warnTipsArrs = arrayListOf(
        "勿扰，卷王正在上分~",
        "学习中，一起加油呀",
        "学习ing...不要影响我考第一"
    )

    /**
     * 标记上一次的连线用户等级
     */
    private var preLevel = 1
    var isCwMode = false
        set(value) {
            field = value
            // Forwards the mode to every registered tile, including the local one.
            userViews.values.forEach {
                it?.isCwMode = field
            }
        }
    var isAInteractiveMode = false
        set(value) {
            field = value
            userViews.values.forEach {
                it?.isAInteractiveMode = field
            }
        }

    init {
        // Inflated with attach set to true, so the layout root becomes a child of this view.
        binding = AicompanionLivePanelViewLayoutBinding.inflate(LayoutInflater.from(context), this@LivePanelView, true)
        initView()
    }

    /**
     * 初始化视图内容
     */
    private fun initView() {
        // The panel starts at its open width, which matches livePanelIsShow starting as true.
        binding.root.updateLayoutParams {
            width = rootWidth
        }
        binding.selfLiveView.updateLayoutParams<ViewGroup.LayoutParams> {
            height = (ScreenUtils.getScreenHeight() * 0.28).toInt()
        }

        binding.mainDot.setRound(100F)
        binding.subDot.setRound(100F)
        binding.mainAvatarIv.setRound(100F)
        binding.subAvatarIv.setRound(100F)
    }

    fun startPreview() {
        binding.selfLiveView.startPreview()
    }
    /**
     * 设置老师和学生连线视图
     */
    fun setupData(liveData: LiveGroupUserListData) {
        //主副老师信息
        binding.mainAvatarIv.loadNetImage(liveData.mainTeacher?.teacherAvatar)
        binding.subAvatarIv.loadNetImage(liveData.leadTeacher?.teacherAvatar)
        // Kept for bindOutImView. If bindOutImView is called before setupData, an empty string is
        // passed.
        teacherAvatar = liveData.leadTeacher?.teacherAvatar ?: ""
        binding.mainTeaNameTv.text = liveData.mainTeacher?.teacherName ?: "老师"
        binding.subTeaNameTv.text = liveData.leadTeacher?.teacherName ?: "老师"

        binding.selfLiveView.updateMargin(ScreenUtil.dp2px(8f))
        binding.selfLiveView.setOnLevelClick {
            showRankUpDialog(binding.selfLiveView.getCurrentLevel())
        }

        // Drops entries from any earlier call, so updates can't reach tiles that are about to be
        // removed.
        userViews.clear()
        //自己便配置数据
        liveData.userList?.firstOrNull {
            it.userId == STBaseConstants.businessUserId
        }?.apply {
            // The local user is matched by businessUserId. If no entry matches, selfLiveView keeps
            // its old data and is left out of the map.
            binding.selfLiveView.setData(this)
            userViews[this.userId] = binding.selfLiveView
        }
        //除了自己的用户数据
        binding.otherLinkGroup1.removeAllViews()
        binding.otherLinkGroup2.removeAllViews()
        liveData.userList?.apply {
            filter {
                it.userId != STBaseConstants.businessUserId
            }.apply {
                // The other users alternate between the columns by position: indexes 0, 2, 4 go to
                // group1 and 1, 3 go to group2. For example, five users give 3 and 2.
                val group1 = filterIndexed { index, groupUserItemData ->
                    index % 2 == 0
                }
                val group2 = filterIndexed { index, groupUserItemData ->
                    index % 2 == 1
                }
                group1?.forEach {
                    binding.otherLinkGroup1.addView(buildStuLinkView(it))
                }
                group2?.forEach {
                    binding.otherLinkGroup2.addView(buildStuLinkView(it))
                }
            }
        }
    }

    fun bindOutImView(outImRv: RecyclerView) {
        binding.imView.bindOutImView(outImRv, teacherAvatar)
    }

    /**
     * 添加IM消息
     */
    fun addImMessage(message: GSLIMMessage) {
        // Passes whether the panel is currently shown along with the message.
        binding.imView.addImData(message,livePanelIsShow)
    }

    fun startAllLink() {
        userViews.forEach { (s, userLinkView) ->
            userLinkView.startLink(s)
        }
    }

    fun stopAllLink() {
        userViews.forEach { (s, userLinkView) ->
            userLinkView.stopLink(s)
        }
    }

    /**
     * With no argument, this targets the local user's tile.
     */
    fun startLink(uid: String = STBaseConstants.businessUserId) {
        userViews[uid]?.startLink(uid)
    }

    fun stopLink(uid: String = STBaseConstants.businessUserId) {
        userViews[uid]?.stopLink(uid)
    }

    /**
     * 设置其他人连麦状况
     */
    fun updateVideoState(uid: String?, available: Boolean) {
        userViews.forEach { (s, userLinkView) ->
            if (uid?.contains(s) == true) {
                userLinkView.setOnOtherUserVideo(uid, available)
            }
        }
    }
    /**
     * 更新用户金币
     */
    fun updateGold(userList: List<LiveGroupUserItemData>) {
        // Snapshot of the local level taken before the gold changes. checkLevelUp compares against
        // it, so it must be called after this.
        preLevel = binding.selfLiveView.getCurrentLevel()
        if (userList.isNotEmpty()) {
            userList?.forEach {
                userViews[it.userId]?.updateGold(it)
            }
        }
    }

    /**
     * 检测是否需要弹窗
     */
    fun checkLevelUp(){
        val currentLevel = binding.selfLiveView.getCurrentLevel()
        // Fires only on a rise above both level 1 and the snapshot. For example, preLevel 2 and
        // current 3 shows the dialog, while level 1 never does.
        if (currentLevel > 1 && currentLevel > preLevel){
            LogUtil.d("$TAG|当前等级：$currentLevel|之前等级：$preLevel|触发升级条件")
            showRankUpDialog(currentLevel)
        }else{
            LogUtil.d("$TAG|当前等级：$currentLevel|之前等级：$preLevel|不满足升级条件")
        }
    }

    var rankUpDialog: RankUpgradeDialogFragment? = null

    /**
     * 显示等级提升弹窗
     */
    private fun showRankUpDialog(curLevel:Int){
        // Reads from FakeLiveHelper.groupUserList, not from the data passed to setupData.
        val selfData: LiveGroupUserItemData? = FakeLiveHelper.groupUserList?.userList?.firstOrNull {
            it.userId == STBaseConstants.businessUserId
        }
        val titleList = FakeLiveHelper.groupUserList?.titleList
        // For titles with levels 1, 2, 3 and curLevel 2: curIndex is 1, nextRank is the maxCoin of
        // level 2, and nextName is the name of level 3. If no level matches, curIndex is -1,
        // nextRank becomes 0 and nextName is the first title's name.
        val curIndex = titleList?.indexOfFirst { it.level == curLevel } ?: -1
        val nextRank = titleList?.getOrNull(curIndex)?.maxCoin ?: 0
        val curCoin = selfData?.goldCoin ?: 0//当前金币
        val nextName = titleList?.getOrNull(curIndex+1)?.name ?: ""
        rankUpDialog = RankUpgradeDialogFragment.create(nextRank,curCoin,nextName,curLevel)
        rankUpDialog?.setOnDismissCallback(object :BaseDialogFragment.OnDismissCallback{
            override fun onDismiss() {
                // Clearing the reference on dismiss lets a later call create a fresh dialog.
                rankUpDialog = null
            }
        })
        rankUpDialog?.showDialog(context)
    }

    /**
     * 面板展开和收起动画
     */
    fun expandPanel(onEnd: (isOpen: Boolean) -> Unit) {
        // The state is read from the live width, so a call made mid-animation reverses from the
        // current width.
        val isOpen: Boolean = width > 0
        val endWidth = if (isOpen) 0 else rootWidth
        val anim: ValueAnimator = ValueAnimator.ofInt(width, endWidth)
        anim.addUpdateListener {
            updateWidth(it.animatedValue as Int)
        }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // After closing, the preview stops. After opening, full messages are cleared and
                // the preview restarts. onEnd receives the new open state.
                livePanelIsShow = !isOpen
                if (!livePanelIsShow) {
                    binding.selfLiveView.stopPreview()
                }else{
                    binding.imView.clearFullMsg()
                    startPreview()
                }
                onEnd.invoke(!isOpen)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        anim.duration = 300
        anim.start()
    }

    fun isShowing() = livePanelIsShow

    private fun updateWidth(wid: Int) {
        // Reassigning layoutParams requests a relayout at the new width.
        layoutParams = layoutParams.apply {
            width = wid
        }
    }

    private fun buildStuLinkView(bean: LiveGroupUserItemData): UserLinkView {
        val linkView = UserLinkView(context)
        linkView.layoutParams = LinearLayout.LayoutParams(linkViewWidth, (linkViewWidth * 0.65).toInt()).apply {
            topMargin = ScreenUtil.dp2px(1f)
            rightMargin = ScreenUtil.dp2px(1f)
        }
        linkView.setMiniName()
        linkView.setMode(2)
        linkView.setData(bean)
        // Tiles without a user id are still shown but not registered, so they get no link, video
        // or gold updates.
        if (!bean.userId.isNullOrEmpty()) {
            userViews[bean.userId] = linkView
        }
        linkView.setOnClickListener {
            // The index is always within bounds of warnTipsArrs, and getOrNull falls back to an
            // empty string.
            val random = Random.nextInt(warnTipsArrs.size)
            val pickText = warnTipsArrs.getOrNull(random) ?: ""
            pickText.showToastBySys()
        }
        return linkView
    }
}
