/*
 * Binds the left book slot of a data row. It hides the slot's group when the bean is empty, then
 * fills the slot's views through the adapter's shared setup.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.view.View
import com.renvitix.padlearningmain.entity.XDResourcesItemInfoBookBean

internal class SetContentViewLeftBookAction(
    private val holder: XDResourcesSubjectAdapter.XDResourcesSubjectDataViewHolder,
    private val bean: XDResourcesItemInfoBookBean,
    private val adapter: XDResourcesSubjectAdapter
) : () -> Unit {
    override fun invoke() {
        // INVISIBLE rather than GONE keeps the empty slot's space, so the other slots keep their
        // places.
        holder.leftBookGroup?.visibility =
            if (bean.isEmpty) View.INVISIBLE else View.VISIBLE
        adapter.setupContentData(
            holder.leftBookViewList,
            holder.leftBookGroup,
            bean,
            holder.absoluteAdapterPosition
        )
    }
}
