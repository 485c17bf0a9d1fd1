/*
 * Hosts a personal-center screen whose radio tabs switch one content container among three native
 * fragments and one web page. Checking a tab calls showFragment, which hides every fragment in the
 * manager and then shows or creates the one for that tab's tag. Three fixed names map to native
 * fragments, and any other tag is loaded as a web page URL. The intent extra selectTabId picks the
 * starting tab, so initListener has to run before that tab is checked.
 */
package com.renvitix.padlearninglogin.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.databinding.PadlearingloginActivityPersonCenterBinding
import com.renvitix.padlearninglogin.ui.fragment.AvatarSettingFragment
import com.renvitix.padlearninglogin.ui.fragment.PersonCenterSettingFragment
import com.renvitix.padlearninglogin.ui.fragment.PersonInfoFragment
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.base.STBaseFragment
import com.brararel.util.animaClick

class PersonCenterActivity : BaseActivity() {

    private lateinit var binding: PadlearingloginActivityPersonCenterBinding

    /**
     * Starting tab from the intent: 1 opens the gold tab, and any other value, including the
     * default 0, opens personal info.
     */
    private var selectTabId = 0

    private val goldPageUrl = "https://web.example/hybrid-web/myGold"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PadlearingloginActivityPersonCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }

    override fun initView() {
        intent?.let {
            selectTabId = it.getIntExtra("selectTabId",0)
        }
        initListener()
        if (selectTabId == 1) {
            binding.senceRb.isChecked = true
        } else {
            binding.personInfoRb.isChecked = true
        }
        // This is the tag of the starting tab; checking the button above has already passed this
        // same tag to showFragment through the listener.
        var url = if (selectTabId == 1) {
            goldPageUrl
        } else {
            "PersonInfoFragment"
        }
        // Commits run asynchronously, so this flushes the add queued by the listener; without it
        // the lookup below could miss that fragment and add a second one under the same tag.
        supportFragmentManager.executePendingTransactions()
        if (supportFragmentManager.findFragmentByTag(url) == null) {
            showFragment(url)
        }
    }

    private fun initListener() {
        // it is the id of the newly checked button; an id outside these four does nothing.
        binding.menuGroup.setOnCheckedChangeListener { group, it ->
            if (it == R.id.person_info_rb) {
                showFragment("PersonInfoFragment")
                collectClickEvent("smallfox-learning-pad_166")
                ReportLog.timeLine(TAG, "点击个人信息tab")
            } else if (it == R.id.avatar_setting_rb) {
                showFragment("AvatarSettingFragment")
                collectClickEvent("smallfox-learning-pad_166")
                ReportLog.timeLine(TAG, "点击头像设置tab")
            } else if (it == R.id.sence_rb) {
                showFragment(goldPageUrl)
                collectClickEvent("smallfox-learning-pad_165")
                ReportLog.timeLine(TAG, "点击我的金币tab")
            } else if (it == R.id.setting_rb) {
                showFragment("PersonCenterSettingFragment")
                collectClickEvent("smallfox-learning-pad_170")
                ReportLog.timeLine(TAG, "点击设置tab")
            }
        }
        binding.backIv.animaClick {
            finish()
        }
    }

    override fun pageCnName(): String {
        return "个人中心"
    }

    /**
     * Reuses a fragment already added under tag, otherwise creates one; the hide commit is queued
     * before the show or add commit, so the chosen fragment ends up as the only visible one.
     */
    private fun showFragment(tag: String) {
        hideFragment()
        val fragment: Fragment? =
            supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            // 如果fragment 存在，执行刷新逻辑
            fragment.onResume()
            // 进行显示
            val transaction = supportFragmentManager.beginTransaction()
            transaction.show(fragment)
            transaction.commitAllowingStateLoss()
        } else {
            // A failure in here, such as the cast to STBaseFragment, is swallowed, so nothing is
            // added and every fragment stays hidden.
            runCatching {
                var fragment = when(tag) {
                    "PersonInfoFragment" -> {
                        PersonInfoFragment.newInstance()
                    }
                    "AvatarSettingFragment" -> {
                        AvatarSettingFragment.newInstance()
                    }
                    "PersonCenterSettingFragment" -> {
                        PersonCenterSettingFragment.newInstance()
                    }
                    else -> {
                        // Any unknown tag is a web page URL, for example goldPageUrl; the page
                        // receives goldTotal, which falls back to 0 when there is no user info or
                        // gold, plus studentId and showLoading false, all as one JSON string.
                        val map = JSONObject()
                        map["goldTotal"] = STBaseConstants.userInfo?.gold ?:0
                        map["studentId"] =  STBaseConstants.userId
                        map["showLoading"] =  false
                        collectPageLog("smallfox-learning-pad_196", "")
                        AXXBaseWebFragment.instance(
                            tag,
                            "foxy",
                            JSON.toJSONString(map)
                        ) as STBaseFragment
                    }
                }
                //如果不存在，则进行添加+显示
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(R.id.contentGroup, fragment, tag)
                transaction.commitAllowingStateLoss()
            }

        }
    }

    private fun hideFragment() {
        // Hides every fragment the manager holds in a single transaction; with none, no
        // transaction is started.
        if (supportFragmentManager.fragments.isNotEmpty()) {
            val transaction = supportFragmentManager.beginTransaction()
            supportFragmentManager.fragments.forEach {
                transaction.hide(it)
            }
            transaction.commitAllowingStateLoss()
        }
    }

}
