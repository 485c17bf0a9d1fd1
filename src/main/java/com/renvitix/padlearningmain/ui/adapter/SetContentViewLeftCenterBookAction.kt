/*
 * Binds the left-center book slot of a data row. It sets the group's visibility from the bean's
 * emptiness, then hands the slot's views to the adapter's shared setup.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.view.View
import com.renvitix.padlearningmain.entity.XDResourcesItemInfoBookBean

internal class SetContentViewLeftCenterBookAction(
    private val holder: XDResourcesSubjectAdapter.XDResourcesSubjectDataViewHolder,
    private val bean: XDResourcesItemInfoBookBean,
    private val adapter: XDResourcesSubjectAdapter
) : () -> Unit {
    override fun invoke() {
        holder.leftCenterBookGroup?.visibility =
            if (bean.isEmpty) View.INVISIBLE else View.VISIBLE
        // The position is read from the holder when the action runs, not when it was constructed.
        adapter.setupContentData(
            holder.leftCenterBookViewList,
            holder.leftCenterBookGroup,
            bean,
            holder.absoluteAdapterPosition
        )
    }
}
