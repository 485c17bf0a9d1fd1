/*
 * Carries five optional integers and an optional integer list across Android Parcel boundaries.
 * writeToParcel and CREATOR.createFromParcel must stay in lockstep: both handle the fields in
 * constructor order, each as a marker int followed by its data. The constructor defaults apply
 * only when building in code, because a parcel round trip passes nulls explicitly and restores
 * them as null.
 */
package com.brararel.bean

import android.os.Parcel
import android.os.Parcelable

data class MapPushBean(
        var flag: Int? = 1,
        var actionType: Int? = 7,
        var classTypeId: Int? = 136658,
        var aiLessonId: Int? = 5843,
        var sceneId: Int? = 2,
        var parts: ArrayList<Int>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable field is written as a presence flag (0/1) followed by its value
    override fun writeToParcel(dest: Parcel, flags: Int) {

        if (flag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.flag!!)
        }

        if (actionType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.actionType!!)
        }

        if (classTypeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.classTypeId!!)
        }

        if (aiLessonId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.aiLessonId!!)
        }

        if (sceneId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.sceneId!!)
        }


        // The list is written as marker 1, then its size, then each element, so [3, 5] writes 1,
        // 2, 3, 5, and null writes only 0.
        if (this.parts != null) {
            dest.writeInt(1)
            dest.writeInt(this.parts!!.size)
            for (number in this.parts!!) {
                dest.writeInt(number)
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<MapPushBean> {
        override fun createFromParcel(parcel: Parcel): MapPushBean {
            // Kotlin evaluates arguments left to right, so the reads follow the write order, and
            // reordering these arguments would misalign every later read.
            return MapPushBean(parcel.readInt().let {
                if (it == 0) null else parcel.readInt()
            }, parcel.readInt().let {
                if (it == 0) null else parcel.readInt()
            }, parcel.readInt().let {
                if (it == 0) null else parcel.readInt()
            }, parcel.readInt().let {
                if (it== 0)null else parcel.readInt()
            },parcel.readInt().let {
                if (it== 0)null else parcel.readInt()
            }, parcel.readInt().let {
                // Any nonzero marker counts as present, so an empty list, written as 1 then 0,
                // comes back as an empty list rather than null.
                if (it == 0) null else
                    ArrayList<Int>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(parcel.readInt())
                        }
                    }
            })
        }

        override fun newArray(size: Int): Array<MapPushBean?> {
            return arrayOfNulls(size)
        }
    }
}
