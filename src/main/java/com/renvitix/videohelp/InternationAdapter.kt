/*
 * Binds each InteractiveScriptBean to one list row. The row shows a 1-based ordinal with a type
 * label, an answered or unanswered status, a start time built from the item's position, and a
 * background image loaded with Glide. selectIndex is read only while a row is bound, so after
 * changing it the caller must refresh the rows before the selected look moves. generateTime turns
 * milliseconds into mm:ss or hh:mm:ss text.
 */
package com.renvitix.videohelp

import android.widget.FrameLayout
import android.widget.ImageView
import com.renvitix.videohelp.bean.InteractiveScriptBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Locale

class InternationAdapter(date: List<InteractiveScriptBean>) :
    BaseQuickAdapter<InteractiveScriptBean, BaseViewHolder>(R.layout.interaction_item, date) {

    /**
     * -1 matches no adapter position, so no row shows as selected until a caller sets this.
     */
    var selectIndex = -1

    override fun convert(helper: BaseViewHolder?, item: InteractiveScriptBean?) {
        if (helper != null && item != null){
            // item.index is 0-based, so index 0 with type 101 shows "1、抢红包".
            helper.setText(R.id.type,(item.index + 1).toString() + "、"+getNameByType(item.type))
            helper.setText(R.id.status,if(item.isRead) "已答" else "未答")
            // position is treated as seconds and scaled to milliseconds as an Int before widening,
            // so 75 becomes 75000 and shows "01:15".
            helper.setText(R.id.time,generateTime((item.position * 1000).toLong(),false))

            helper.getView<FrameLayout>(R.id.containerCl).isSelected = helper.adapterPosition == selectIndex

            val imageView: ImageView =  helper.getView<ImageView>(R.id.bgView)
            // When params or its lastImgUrl is null, an empty string is passed to Glide instead of
            // null.
            Glide.with(mContext).load(if(item.params == null) "" else item.params?.lastImgUrl ?:"").into(imageView)
        }
    }

    /**
     * 生成 00:00 or 00:00:00 格式的时间
     *
     * @param millisecond      毫秒数
     * @param fit              是否展示为时分秒格式 否则是分秒格式（超过一小时总是时分秒格式）
     * @return                 返回 00:10 or 01:10:01
     */
    fun generateTime(millisecond: Long, fit: Boolean): String {
        val totalSeconds = (millisecond / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / (60 * 60)
        // Hours force the long form even when fit is false: 3725000 ms gives 3725 s, so
        // "01:02:05", while 65000 ms with fit false gives "01:05".
        val timePlayer = if (fit || hours > 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
        return timePlayer
    }

    /**
     * 获取类型名字
     */
    private fun getNameByType(type: Int): String {
        // Any type code not listed falls through to the "类型未定义" label.
        when (type) {
            102, 107, 113, 123 -> return "普通答题"
            100, 103, 122 -> return "倒计时"
            101 -> return "抢红包"
            104 -> return "语音红包"
            105 -> return "语音答题"
            110 -> return "语音齐答"
            121 -> return "一呼百应"
            127 -> return "多步合练"
            128 -> return "单步训练"
            129 -> return "打飞机"
            130 -> return "新版倒计时"
            131 -> return "高频互动-单选题"
            132 -> return "高频互动-拖拽题"
            133 -> return "高频互动-大显身手"
            134 -> return "高频互动-定帧题"
            135 -> return "高频互动-填空"
            136 -> return "高频互动-综合题"
        }
        return "类型未定义"
    }

}
