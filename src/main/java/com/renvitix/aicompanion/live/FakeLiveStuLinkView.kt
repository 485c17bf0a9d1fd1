/*
 * Builds one link tile per group user, the first three in the left column and the rest in the
 * right, and registers each tile in a map keyed by user id. addGroupView must run first, because
 * the link, gold and video calls reach tiles only through that map. The link calls also switch
 * currentMode before touching any tile.
 */
package com.renvitix.aicompanion.live

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.aicompanion.databinding.AicompantionFakeLiveStuLinkLayoutBinding
import com.renvitix.keyboard.utils.show
import com.blankj.utilcode.util.ScreenUtils
import com.soldador.baselib.util.ScreenUtil
import com.brararel.base.STBaseConstants
import com.brararel.bean.LiveGroupUserItemData
import com.brararel.util.radiusSizeWith12
import com.brararel.util.setRound

class FakeLiveStuLinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var binding: AicompantionFakeLiveStuLinkLayoutBinding =
        AicompantionFakeLiveStuLinkLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    // 是否进入AM模式
    var isAInteractiveMode: Boolean = false

    // 是否在cw内
    var isCwMode: Boolean = false

    // 公聊区域视图 联麦视图默认展示
    private var currentMode: Int = 2

    // 管理用户link view
    private val userViews = ArrayMap<String, UserLinkView>()

    // 单个link view 宽度
    private val linkViewWidth by lazy { (ScreenUtils.getScreenWidth() * 0.1).toInt() }

    init {
        initListener()
    }

    private fun initListener() {
    }

    /**
     * Stores the mode and shows both columns only when the value changes. Since currentMode starts
     * at 2, a first call with 2 does nothing.
     */
    fun setMode(mode: Int) {
        if (currentMode != mode) {
            currentMode = mode
            binding.leftLinkGroup.show()
            binding.rightLinkGroup.show()
        }
    }

    fun startAllLink() {
        setMode(1)
        userViews.forEach { key, value ->
            value.startLink(key)
        }
    }

    fun stopAllLink() {
        setMode(2)
        userViews.forEach { key, value ->
            value.stopLink(key)
        }
    }

    //开启单个学生连麦
    fun startLink(
        uid: String = STBaseConstants.businessUserId,
        isCw: Boolean = false,
        isMuteAudio: Boolean = true,
        needUpStage: Boolean = false
    ) {
        // A cw link that does not go up on stage uses mode 2, and every other case uses mode 1.
        // For example, isCw=true with needUpStage=true gives 1.
        if (isCw && !needUpStage) {
            setMode(2)
        } else {
            setMode(1)
        }

        // For a uid with no registered tile, only the mode changes.
        userViews[uid]?.apply {
            startLink(uid)
            updateLocalAudio(uid, isMuteAudio)
        }
    }

    //关闭单个学生连麦
    fun stopLink(uid: String = STBaseConstants.businessUserId) {
        setMode(2)
        userViews[uid]?.stopLink(uid)
    }

    fun updateGold(userList: List<LiveGroupUserItemData>) {
        if (userList.isNotEmpty()) {
            userList.forEach {
                // Empty lists and users absent from the map are ignored.
                userViews[it.userId]?.updateGold(it)
            }
        }
    }

    fun updateVideoState(uid: String?, available: Boolean) {
        // Matches by substring rather than equality, so uid "abc_1" reaches the tile keyed "abc".
        // A null uid matches no tile.
        userViews.forEach { key, value ->
            if (uid?.contains(key) == true) {
                value.setOnOtherUserVideo(uid, available)
            }
        }
    }

    fun updateAudioState(uid: String?, available: Boolean) {
        userViews.forEach { key, _ ->
            if (uid?.contains(key) == true) {
            }
        }
    }

    fun updateAudioSize(uid: String, volume: Int) {
        userViews.forEach { key, _ ->
            if (uid.contains(key)) {
            }
        }
    }

    fun addGroupView(groupBean: List<LiveGroupUserItemData>) {
        // Returns before clearing, so the tiles from the previous call stay on screen.
        if (groupBean.isEmpty()) return

        binding.leftLinkGroup.removeAllViews()
        binding.rightLinkGroup.removeAllViews()
        // Emptied here because buildStuLinkView registers every tile it creates again.
        userViews.clear()
        groupBean.forEachIndexed { index, userItemData ->
            if (index < 3) {
                binding.leftLinkGroup.addView(buildStuLinkView(userItemData))
            } else {
                binding.rightLinkGroup.addView(buildStuLinkView(userItemData))
            }
        }
    }

    private fun buildStuLinkView(bean: LiveGroupUserItemData): UserLinkView {
        val view = UserLinkView(context)

        // Each tile is a tenth of the screen width and 0.56 of that in height. For example, a 1080
        // px wide screen gives 108 by 60 px.
        val params = LinearLayout.LayoutParams(
            linkViewWidth,
            (linkViewWidth * 0.56).toInt()
        )
        params.bottomMargin = ScreenUtil.dp2px(6f)
        view.layoutParams = params
        view.setMiniName()
        view.setMode(2)
        view.setData(bean)
        view.setRound(radiusSizeWith12)
        // A user with a null or empty id still gets a tile but is never registered, so link and
        // gold calls cannot reach it. A repeated id overwrites the earlier map entry.
        bean.userId?.let {
            if (it.isNotEmpty()) {
                userViews[it] = view
            }
        }
        return view
    }
}
