/*
 * Presents a fixed list of Views as ViewPager pages, mapping each pager position onto the list
 * with position modulo its size so the same View objects are reused in a loop. Page clicks go to
 * one optional listener, which gets the list index.
 */
package com.solvadex.base.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class AutoPagerAdapter(private val mViews: List<View>) : PagerAdapter() {
    private var itemClickListener: OnItemClickListener? = null

    val size: Int
        get() = mViews.size

    // More than two pages are shown as an endless loop; two would need their one other View on both
    // sides of a page at once
    override fun getCount(): Int {
        return if (mViews.size > 2) Int.MAX_VALUE else mViews.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = getViewAtPosition(position)
        // A reused View may still be attached from an earlier position; removing it first keeps
        // addView from failing on a View that already has a parent.
        if (view.parent != null && view.parent == container) {
            container.removeView(view)
        }
        container.addView(view)
        view.setOnClickListener { v ->
            if (itemClickListener != null) {
                // Reports the list index: position 7 with three Views gives 1.
                itemClickListener!!.onItemClick(position % size)
            }
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}

    private fun getViewAtPosition(position: Int): View {
        return mViews[position % size]
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
