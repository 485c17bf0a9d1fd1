/*
 * Orders views by ascending Int tag; a tag that is null or not an Int makes the comparison throw.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.view.View

class ResetRightViewsComparator<T> : Comparator<View> {
    override fun compare(a: View, b: View): Int {
        return compareValues(a.tag as Int, b.tag as Int)
    }
}
