/*
 * Binds the right-center book slot of a data row. It sets visibility from the bean's emptiness,
 * then delegates filling the slot's views to the adapter's shared setup.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.view.View
import com.renvitix.padlearningmain.entity.XDResourcesItemInfoBookBean

internal class SetContentViewRightCenterBookAction(
    private val holder: XDResourcesSubjectAdapter.XDResourcesSubjectDataViewHolder,
    private val bean: XDResourcesItemInfoBookBean,
    private val adapter: XDResourcesSubjectAdapter
) : () -> Unit {
    override fun invoke() {
        // A null group is skipped here, but the group is still passed on to setupContentData.
        holder.rightCenterBookGroup?.visibility =
            if (bean.isEmpty) View.INVISIBLE else View.VISIBLE
        adapter.setupContentData(
            holder.rightCenterBookViewList,
            holder.rightCenterBookGroup,
            bean,
            holder.absoluteAdapterPosition
        )
    }
}
