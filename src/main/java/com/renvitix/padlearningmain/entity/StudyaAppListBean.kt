/*
 * Describes one installable app entry and makes it Parcelable, so StudyAppEnterBean can embed a
 * list of these entries. The entry holds an id, package, download and icon addresses, version,
 * name and an install-in-progress flag. The Parcel constructor must read in exactly the order that
 * writeToParcel writes, so a change to one needs the matching change in the other.
 */
package com.renvitix.padlearningmain.entity

import android.os.Parcel
import android.os.Parcelable

data class StudyaAppListBean(
        var applicationId: Long? = null, //应用id
        val packetName: String? = null,//包名
        val url: String? = null,        //下载地址
        val imageUrl: String? = null,    //icon图地址
        val version: String? = null,    //应用版本号
        val name: String? = null,       //应用名称

        var installIng: Boolean? = null,    //安装中  true:安装中,false或者没有:不在安装中
        ): Parcelable {

    /**
     * applicationId and installIng are each preceded by a 0/1 presence int. The five strings rely
     * on Parcel's own null handling for writeString and readString.
     */
    constructor(parcel: Parcel) : this(
            applicationId = if (parcel.readInt() == 0) null else parcel.readLong(),
            packetName = parcel.readString(),
            url = parcel.readString(),
            imageUrl = parcel.readString(),
            version = parcel.readString(),
            name = parcel.readString(),
            installIng = if(parcel.readInt() == 0) null else parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        applicationId.let {
            if (it == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                // Example: id 42 becomes int 1, then long 42; a null id becomes a lone 0.
                parcel.writeLong(it)
            }
        }
        parcel.writeString(packetName)
        parcel.writeString(url)
        parcel.writeString(imageUrl)
        parcel.writeString(version)
        parcel.writeString(name)
        // Written last, so it must also be read last; false becomes 1, 0.
        installIng.let {
            if (it == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StudyaAppListBean> {
        override fun createFromParcel(parcel: Parcel): StudyaAppListBean {
            return StudyaAppListBean(parcel)
        }

        override fun newArray(size: Int): Array<StudyaAppListBean?> {
            return arrayOfNulls(size)
        }
    }
}
