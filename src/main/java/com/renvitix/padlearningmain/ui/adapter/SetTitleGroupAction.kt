/*
 * Opens the book-version popup anchored on the title row's version group. It passes the category
 * of the dataSources entry at the given position.
 */
package com.renvitix.padlearningmain.ui.adapter

import com.renvitix.padlearningmain.entity.BookVersionBean

import java.util.ArrayList

internal class SetTitleGroupAction(
    private val bookVersionList: ArrayList<BookVersionBean>?,
    private val position: Int,
    private val adapter: XDResourcesSubjectAdapter,
    private val holder: XDResourcesSubjectAdapter.XDResourcesSubjectTitleViewHolder
) : () -> Unit {
    override fun invoke() {
        // Skips when the version list is null or position falls outside dataSources.
        if (bookVersionList != null && position in 0 until adapter.dataSources.size) {
            // Only the nullness of bookVersionList matters, and a null selectedBookVersion makes
            // this a no-op.
            adapter.selectedBookVersion?.showSelectedPopWindow(
                holder.bookVersionGroup,
                adapter.dataSources[position].categoryBean
            )
        }
    }
}
