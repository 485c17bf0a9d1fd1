/*
 * Passes two optional flags and an optional list of app entries between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must stay in lockstep. Each nullable field
 * is written as a presence int followed by its value, and each list element uses
 * StudyaAppListBean's own parcel format.
 */
package com.renvitix.padlearningmain.entity

import android.os.Parcel
import android.os.Parcelable

data class StudyAppEnterBean(
        var showAppList: Boolean? = null,
        //使用前置摄像头
        val useFrontCamera: Boolean? = null,
        val appInfoList: ArrayList<StudyaAppListBean>? = null
) : Parcelable {


    /**
     * Reads the fields in the same order writeToParcel wrote them. A leading 0 gives null;
     * otherwise the next int holds the value.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else arrayListOf<StudyaAppListBean>().apply {
                repeat(parcel.readInt()) {
                    add(StudyaAppListBean.CREATOR.createFromParcel(parcel))
                }
            }) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        showAppList.let {
            if (it == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                // Example: true is written as 1, 1; false as 1, 0; null as a single 0.
                dest.writeInt(if (it) 1 else 0)
            }
        }
        useFrontCamera.let {
            if (it == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        appInfoList.let {
            if (it == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                // The size goes first so the reading constructor knows how many entries to create
                // through StudyaAppListBean.CREATOR.
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StudyAppEnterBean> {
        override fun createFromParcel(parcel: Parcel): StudyAppEnterBean {
            return StudyAppEnterBean(parcel)
        }

        override fun newArray(size: Int): Array<StudyAppEnterBean?> {
            return arrayOfNulls(size)
        }
    }
}
