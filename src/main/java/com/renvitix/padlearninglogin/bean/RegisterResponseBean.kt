/*
 * Carries a nullable string list and five nullable strings, and implements Parcelable by hand.
 * writeToParcel writes the fields in declaration order, and the nested Creator reads them back in
 * that same order, so both sides must change together.
 */
package com.renvitix.padlearninglogin.bean

import android.os.Parcel
import android.os.Parcelable

data class RegisterResponseBean(
    var businessUserId: ArrayList<String>? = null,
    var axxProof: String? = null,
    var gsId: String? = null,
    var pId: String? = null,
    var userId: String? = null,
    var refreshToken: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(businessUserId)
        parcel.writeString(axxProof)
        parcel.writeString(gsId)
        parcel.writeString(pId)
        parcel.writeString(userId)
        parcel.writeString(refreshToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RegisterResponseBean> {
        override fun createFromParcel(parcel: Parcel): RegisterResponseBean {
            // Reads in the exact order writeToParcel wrote. createStringArrayList pairs with
            // writeStringList and gives back null where null was written.
            return RegisterResponseBean(
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RegisterResponseBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterResponseBean> = Creator()
    }
}
