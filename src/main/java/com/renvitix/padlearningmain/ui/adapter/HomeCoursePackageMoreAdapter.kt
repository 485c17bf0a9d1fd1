/*
 * Binds course package items into the cards of a fuller list. These cards add the package end date
 * and a row of keyword tags, and only a button takes clicks. Status 1 or 2 dims that button to
 * half opacity and shows a warning overlay, and a tap then shows a toast. Any other status opens
 * the course list page, passing the id and name as URL-encoded JSON. The tags are rebuilt on every
 * bind from the comma-separated keywords.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSONObject
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.entity.CoursePackageItemData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.baselib.util.ScreenUtil
import com.soldador.routerservice.AxxRouterManager
import com.brararel.util.animaClick
import com.brararel.util.loadLocalImage
import com.brararel.util.loadNetImage
import com.brararel.util.radiusSizeWith12
import com.brararel.util.radiusSizeWith24
import com.brararel.util.setRound
import com.brararel.util.showToastBySys
import com.brararel.view.AutoNewLineLayout
import com.lihang.ShadowLayout

class HomeCoursePackageMoreAdapter  :BaseQuickAdapter<CoursePackageItemData, BaseViewHolder>(R.layout.foxmain_item_home_course_package_more) {
    override fun convert(helper: BaseViewHolder?, item: CoursePackageItemData) {
        helper?.let {
            // Here the item view's own background is rounded, rather than a child view's.
            val backBgDrawable = helper.itemView.background as? GradientDrawable
            backBgDrawable?.cornerRadius = radiusSizeWith24
            helper.setText(R.id.tvLessonName, item.coursePackageName.toString())

            val ivCoverCl=helper.getView<View>(R.id.ivCoverCl)
            ivCoverCl.setRound(radiusSizeWith12)
            val ivCoverImg=helper.getView<ImageView>(R.id.ivCoverImg)
            ivCoverImg?.let {
                if (TextUtils.isEmpty(item.coverImg)){
                    ivCoverImg.loadLocalImage(R.mipmap.foxmain_last_study_course_cover_bg)
                }else{
                    ivCoverImg.loadNetImage(item.coverImg)
                }

            }

            val btnSl=helper.getView<ShadowLayout>(R.id.btnSl)
            // Alpha is reset to full first because views are recycled. Without this, a card reused
            // from an expired package would stay dimmed.
            btnSl.alpha=1.0f

            val warnTv=helper.getView<TextView>(R.id.warnTv)
            helper.setVisible(R.id.takeOffSl, item.status==1||item.status==2)
            if (item.status==1){
                warnTv.text="已过期"
                btnSl.alpha=0.5f
            }else if (item.status==2){
                warnTv.text="已退款"
                btnSl.alpha=0.5f
            }

            helper.setText(R.id.dateTimeTv, item.equityEndTime.toString())
            btnSl.animaClick {
                if (item.status==1){
                    "课包已过期".showToastBySys()
                }else if (item.status==2){
                    "课包已退款".showToastBySys()
                }else{
                    val jsonObject = JSONObject()
                    jsonObject.put("coursePackageId", item.coursePackageId)
                    jsonObject.put("coursePackageName", item.coursePackageName)
                    AxxRouterManager.getInstance().build("/hybrid/AXXFlutterActivity")
                        .withString("pageName","/courseListPage")
                        .withString("data", Uri.encode(jsonObject.toJSONString()))
                        .navigation()
                }
            }
            // Old tags are removed first so that a recycled card does not keep the previous item's
            // tags.
            helper.getView<AutoNewLineLayout>(R.id.tagLL).apply {
                this.removeAllViews()
                val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                layoutParams?.let {
                    // The tag area can grow to at most a tenth of the screen height; for example,
                    // a 1200 px screen allows 120 px.
                    it.matchConstraintMaxHeight = (ScreenUtil.getScreenHeight() * 0.1).toInt()
                    this.layoutParams = it
                }
                // runCatching swallows any exception thrown while building tags, keeping the tags
                // added before it.
                runCatching {
                    item.keywords?.let {
                        // Only the first six comma-separated keywords become tags; "a,,b" gives
                        // three tags, and the middle one is empty.
                        it.split(",").take(6).forEach {
                            this.addView(buildTagView(it))
                        }
                    }
                }
            }
        }

    }
    /**
     * Inflates a new tag view with no parent for each name and sets its label text.
     */
    private fun buildTagView(tagName:String):View{
        //创建TagView
        val tagView: View = LayoutInflater.from(mContext).inflate(
            R.layout.foxmain_item_course_package_tag_layout,
            null
        )
        val tagTv:TextView = tagView.findViewById(R.id.tagTv)
        tagTv.text = tagName
        return tagView
    }

}
