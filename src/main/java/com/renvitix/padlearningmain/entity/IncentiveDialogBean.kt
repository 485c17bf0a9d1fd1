/*
 * Carries lesson counts and badge, material, pendant, frame and coin image details across a
 * Parcel. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads
 * them back in that same order, so adding, removing or reordering a field means changing both.
 * Each nullable count is preceded by a presence flag so that null survives the round trip.
 */
package com.renvitix.padlearningmain.entity

import android.os.Parcel
import android.os.Parcelable

data class IncentiveDialogBean(
    var needLessonNum: Int? = 0,     //总课程数
    var sumLessonNum: Int? = 0,      //当前完成课程数
    var badgeImageUrl: String? = "", //徽章url
    var badgeName: String? = "",     //徽章名称
    var materialImageUrl: String? = "",//素材url
    var titlePendantUrl: String? = "",//称号挂件url
    var headFrameUrl: String? = "",   //收藏页头像框url
    var coinImageUrl: String? = ""    //收藏页金币道具url
):Parcelable {
    class Creator : Parcelable.Creator<IncentiveDialogBean> {
        override fun createFromParcel(parcel: Parcel): IncentiveDialogBean {
            // A flag of 0 means null was written; otherwise the next int is the value, e.g. flag 1
            // then 5 gives 5.
            var needLessonNum = if (parcel.readInt() == 0) {
                null
            } else parcel.readInt()
            var sumLessonNum = if (parcel.readInt() == 0) {
                null
            } else parcel.readInt()
            var badgeImageUrl = parcel.readString()
            var badgeName = parcel.readString()
            var materialImageUrl = parcel.readString()
            var titlePendantUrl = parcel.readString()
            var headFrameUrl = parcel.readString()
            var coinImageUrl = parcel.readString()
            return IncentiveDialogBean(
                needLessonNum,
                sumLessonNum,
                badgeImageUrl,
                badgeName,
                materialImageUrl,
                titlePendantUrl,
                headFrameUrl,
                coinImageUrl
            )
        }

        override fun newArray(size: Int): Array<IncentiveDialogBean?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IncentiveDialogBean> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Null is written as flag 0 alone, and a value as flag 1 followed by the int, matching the
        // reads in createFromParcel.
        if (needLessonNum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(needLessonNum!!)
        }
        if (sumLessonNum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sumLessonNum!!)
        }
        out.writeString(badgeImageUrl)
        out.writeString(badgeName)
        out.writeString(materialImageUrl)
        out.writeString(titlePendantUrl)
        out.writeString(headFrameUrl)
        out.writeString(coinImageUrl)
    }
}
