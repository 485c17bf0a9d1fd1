/*
 * Wraps one integer type, default 1, so it can be passed in a Parcel; only that int is written and
 * read back.
 */
package com.brararel.bean

import android.os.Parcel
import android.os.Parcelable

data class IncentiveDialogEvent(
    var type: Int = 1
): Parcelable {

    companion object CREATOR : Parcelable.Creator<IncentiveDialogEvent> {
        override fun createFromParcel(parcel: Parcel): IncentiveDialogEvent {
            // Reads the one int that writeToParcel wrote, so both must keep the same order.
            return IncentiveDialogEvent(parcel.readInt())
        }

        override fun newArray(size: Int): Array<IncentiveDialogEvent?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
    }


}
