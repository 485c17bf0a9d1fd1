/*
 * Screen that fills a PartsBar with sample parts and wires buttons and a listener to exercise it.
 * initListener runs before initPartsBar, so the listener is in place before any part exists. The
 * two buttons toggle between the maximized and minimized display, and the listener shows a toast
 * for each refusal and logs each change.
 */
package com.renvitix.aicompanion.view.aiparts

import android.os.Bundle
import androidx.appcompat.widget.LinearLayoutCompat
import com.alibaba.fastjson.JSON
import com.renvitix.aicompanion.databinding.AicompanionViewPartsbarTestBinding
import com.renvitix.aicompanion.entity.PartDetails
import com.solvadex.base.log.LogUtil
import com.brararel.base.BaseActivity
import com.brararel.util.showToastBySys

class TestPartsBarActivity : BaseActivity() {

    private lateinit var binding: AicompanionViewPartsbarTestBinding

    private var parts: ArrayList<PartDetails>? = null

    // region    Life Cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AicompanionViewPartsbarTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initListener()
        initPartsBar()
    }
    // endregion

    // region    Init

    /*
    模拟多个片段
     */
    private fun initPartsBar() {
        parts = ArrayList()
        // Builds 11 parts, for i from 0 to 10, whose numeric fields step with i.
        for (i in 0..10) {
            parts?.add(PartDetails(0, i,
                "趣味魔盒$i", (i * 100).toDouble(),
                (100 * (i + 1)).toDouble(), (100 + 50 * i).toDouble(),
                "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.jj20.com%2Fup%2Fallimg%2F1113%2F052420110515%2F200524110515-11-1200.jpg&refer=http%3A%2F%2Fimg.jj20.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1665050567&t=2319d99dc4c08515f714b0827e3c8d0f",
                100.0, 0.0
            ))
        }
        // The mini bar container is a new LinearLayoutCompat created here, and addParts fills it
        // with one progress bar per part.
        binding.partsBar.addParts(parts, LinearLayoutCompat(this))
    }
    // endregion

    // region    Listener
    private fun initListener() {
        // lastPart and nextPart switch the display mode; neither changes the selected part.
        binding.lastPart.setOnClickListener {
            // 切换到最大化模式
            binding.partsBar.switchMaximizeMode()
        }
        binding.nextPart.setOnClickListener {
            // 切换到最小化模式
            binding.partsBar.switchMinimizeMode()
        }
        binding.partsBar.setPartsBarListener(object : PartsBarListener {
            // Here setPartIndex is reached only through a card click, so refusals and changes come
            // from tapping cards.
            override fun onPartsChangeNotAllowed(partIndex: Int, part: PartDetails?) {
                showToastBySys("片段：$partIndex 不被允许")
            }

            override fun onPartsChange(
                oldPartIndex: Int,
                newPartIndex: Int,
                oldPart: PartDetails?,
                newPart: PartDetails?,
                isClick: Boolean
            ) {
                LogUtil.d("$TAG oldPartIndex:$oldPartIndex newPartIndex:$newPartIndex")
                LogUtil.d("$TAG ${JSON.toJSONString(newPart)}")
            }
        })
    }
    // endregion

}
