/*
 * Opens the book-version dialog for one seat's period list, seeded with the signed-in user's
 * grade, and routes the pick to SetupContentDataSelectCallback bound to the same seat data and
 * fragment.
 */
package com.renvitix.padlearningmain.ui.fragment

import com.renvitix.padlearningmain.entity.CategoryCourseData
import com.brararel.base.STBaseConstants

class SetupContentDataDialogAction(
    private val seatData: CategoryCourseData,
    private val fragment: XDHomeNormalTabFragment
) : Function0<Unit> {
    override fun invoke() {
        SelectBookversionDialogFragment.create(
            STBaseConstants.userInfo?.gradeStr ?: "",
            seatData.periodList
        )
            .setOnSelectResultCallback(
                SetupContentDataSelectCallback(
                    seatData,
                    fragment
                )
            )
            .showDialog(fragment.mContext)
    }
}
