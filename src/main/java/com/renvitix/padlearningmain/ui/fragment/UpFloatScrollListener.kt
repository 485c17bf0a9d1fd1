/*
 * Scroll listener that shows or hides the fragment's up button as the list moves: on each scroll
 * event it reads the first visible row and animates the button's scale and alpha to full or to
 * zero over 100 ms.
 */
package com.renvitix.padlearningmain.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class UpFloatScrollListener(private val linearLayoutManager: LinearLayoutManager, private val fragment: XDResourcesSubjectFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // An empty list gives RecyclerView.NO_POSITION (-1), so the button is hidden.
        val index = linearLayoutManager.findFirstVisibleItemPosition()
        val binding = fragment.binding

        // The up button shows once the first item has scrolled out of view
        if (index > 0) {
            binding.ivUpFloat?.animate()?.scaleX(1f)?.scaleY(1f)?.alpha(1f)?.setDuration(100)?.start()
        } else {
            binding.ivUpFloat?.animate()?.scaleX(0f)?.scaleY(0f)?.alpha(0f)?.setDuration(100)?.start()
        }
    }

}
