/*
 * Binds the right book slot of a data row. It hides the group for an empty bean, then fills the
 * slot's views through the adapter's shared setup method.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.view.View
import com.renvitix.padlearningmain.entity.XDResourcesItemInfoBookBean

internal class SetContentViewRightBookAction(
    private val holder: XDResourcesSubjectAdapter.XDResourcesSubjectDataViewHolder,
    private val bean: XDResourcesItemInfoBookBean,
    private val adapter: XDResourcesSubjectAdapter
) : () -> Unit {
    override fun invoke() {
        // INVISIBLE still reserves layout space, so an empty slot leaves a gap in the row.
        holder.rightBookGroup?.visibility =
            if (bean.isEmpty) View.INVISIBLE else View.VISIBLE
        adapter.setupContentData(
            holder.rightBookViewList,
            holder.rightBookGroup,
            bean,
            holder.absoluteAdapterPosition
        )
    }
}
