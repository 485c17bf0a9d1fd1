/*
 * Binds course package items into home list cards, giving each a rounded background and cover, the
 * package name and a cover image. The image comes from the network, or from a local placeholder
 * when there is no URL. Status 1 or 2 marks a package that cannot be opened: the card shows a
 * warning overlay, and a tap shows a toast. Any other status opens the course list page through
 * the router, passing the package id and name as URL-encoded JSON.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.entity.CoursePackageItemData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.routerservice.AxxRouterManager
import com.brararel.util.animaClick
import com.brararel.util.loadLocalImage
import com.brararel.util.loadNetImage
import com.brararel.util.radiusSizeWith12
import com.brararel.util.radiusSizeWith24
import com.brararel.util.setRound
import com.brararel.util.showToastBySys
import android.net.Uri

class HomeCoursePackageAdapter  :BaseQuickAdapter<CoursePackageItemData, BaseViewHolder>(R.layout.foxmain_item_home_course_package) {
    override fun convert(helper: BaseViewHolder?, item: CoursePackageItemData) {
        helper?.let {
            var backBgDrawable:GradientDrawable? = null


            val bgView=helper.getView<View>(R.id.bgView)
            // A background that is not a GradientDrawable keeps its own corners.
            backBgDrawable = bgView.background as? GradientDrawable
            backBgDrawable?.cornerRadius = radiusSizeWith24

            helper.setText(R.id.tvLessonName, item.coursePackageName.toString())

            val ivCoverCl=helper.getView<View>(R.id.ivCoverCl)
            ivCoverCl.setRound(radiusSizeWith12)
            val ivCoverImg=helper.getView<ImageView>(R.id.ivCoverImg)
            ivCoverImg?.let {
                // A null or empty coverImg falls back to the bundled cover image.
                if (TextUtils.isEmpty(item.coverImg)){
                    ivCoverImg.loadLocalImage(R.mipmap.foxmain_last_study_course_cover_bg)
                }else{
                    ivCoverImg.loadNetImage(item.coverImg)
                }
            }

            val warnTv=helper.getView<TextView>(R.id.warnTv)
            // The overlay shows only for status 1 or 2, and warnTv is written only in those cases.
            // A recycled card therefore keeps its old text while the overlay is hidden.
            helper.setVisible(R.id.takeOffSl, item.status==1||item.status==2)
            if (item.status==1){
                warnTv.text="已过期"
            }else if (item.status==2){
                warnTv.text="已退款"
            }
            helper.itemView.animaClick {
                if (item.status==1){
                    "课包已过期".showToastBySys()
                }else if (item.status==2){
                    "课包已退款".showToastBySys()
                }else{
                    val jsonObject = JSONObject()
                    jsonObject.put("coursePackageId", item.coursePackageId)
                    jsonObject.put("coursePackageName", item.coursePackageName)
                    // The JSON is passed through Uri.encode so that its quotes and braces arrive
                    // intact as a single string value.
                    AxxRouterManager.getInstance().build("/hybrid/AXXFlutterActivity")
                        .withString("pageName","/courseListPage")
                        .withString("data", Uri.encode(jsonObject.toJSONString()))
                        .navigation()
                }

            }
        }

    }
    /**
     * Maps status 2, 3 and 4 to fixed labels and any other value to an empty string.
     */
    private fun getStatusTextById(status: Int): String {
        return if (status == 2) {
            "已过期"
        } else if (status == 3) {
            "无权益"
        } else if (status == 4) {
            "已下架"
        } else {
            ""
        }
    }
}
