/*
 * A full-screen pager that previews a list of image URLs. start packs the list and the starting
 * index into the Intent. onCreate reads them back, finishing at once if the list is missing, wires
 * an ImagePagerAdapter, and keeps a one-based "n / total" label in step with the selected page.
 * Taps on the container or the pager, and the adapter's callback, all close the activity.
 */
package com.callerex.gsl.gsl_saas.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.callerex.gsl.gsl_saas.R

class ImagePreviewActivity : FragmentActivity() {

    companion object {
        fun start(context: Context, urlList: List<String>, currentPos: Int = 0) {
            val intent = Intent(context, ImagePreviewActivity::class.java).apply {
                // Copies into an ArrayList because putStringArrayListExtra requires that type.
                putStringArrayListExtra("imgs", ArrayList(urlList))
                putExtra("pos", currentPos)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)

        val imgList = intent.getStringArrayListExtra("imgs") ?: run {
            finish()
            return
        }
        val startPos = intent.getIntExtra("pos", 0)

        val vpImages = findViewById<ViewPager>(R.id.vpImages)
        val tvIndex = findViewById<TextView>(R.id.tvIndex)
        val flContainer = findViewById<View>(R.id.flContainer)

        // 点击任何位置关闭页面
        flContainer.setOnClickListener { finish() }
        vpImages.setOnClickListener { finish() }

        vpImages.adapter = ImagePagerAdapter(this, imgList) { finish() }
        // Example: startPos 2 with 5 images shows "3 / 5". The label is set directly because
        // setCurrentItem runs before the page listener is added.
        vpImages.setCurrentItem(startPos)

        tvIndex.text = "${startPos + 1} / ${imgList.size}"
        vpImages.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // 更新当前页码
                tvIndex.text = "${position + 1} / ${imgList.size}"
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun finish() {
        super.finish()
    }
}
