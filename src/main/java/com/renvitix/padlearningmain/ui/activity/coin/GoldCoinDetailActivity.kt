/*
 * Shows a gold coin detail page by hosting a web fragment. The coin count from the launching
 * intent, the current user id and a loading flag are packed into JSON. That JSON is handed to a
 * fragment that loads coinsPage.html into contentGroup. initView reads the extra before calling
 * initListener, so coinCount is set before showFragment builds the JSON. The back button only
 * finishes the activity.
 */
package com.renvitix.padlearningmain.ui.activity.coin

import android.os.Bundle
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renvitix.padlearningmain.R
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants

class GoldCoinDetailActivity : BaseActivity() {

    private var coinCount = 0
    private var backIv: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.foxmain_activity_gold_coin_detail)
        backIv = findViewById(R.id.backIv)
    }

    override fun initView() {
        // initView can run from setContentView, before onCreate looks the button up.
        backIv = findViewById(R.id.backIv)
        intent?.let {
            coinCount = it.getIntExtra("coinCount", 0)
        }
        initListener()
    }

    private fun initListener() {
        showFragment()
        collectClickEvent("gdd-learning-pad_165")
        backIv?.setOnClickListener {
            finish()
        }
    }

    private fun showFragment() {
        val jsonObj = JSONObject()
        jsonObj.put("goldTotal", coinCount)
        jsonObj.put("studentId", STBaseConstants.userId)
        jsonObj.put("showLoading", true)
        collectPageLog("gdd-learning-pad_196", "")
        // The tag check stops a second copy from being added when the fragment manager already
        // holds one, for example after recreation. The page log above is still sent on every call.
        if (supportFragmentManager.findFragmentByTag("coinsPage.html") != null) return
        val webFragment = AXXBaseWebFragment.instance("coinsPage.html", "foxy", JSON.toJSONString(jsonObj))
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.contentGroup, webFragment, "coinsPage.html")
        beginTransaction.commitAllowingStateLoss()
    }
}
