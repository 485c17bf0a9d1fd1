/*
 * Returns the same fragment it was constructed with on every call.
 */
package com.renvitix.padlearningmain.ui.fragment

import androidx.fragment.app.Fragment

class ViewModelFragmentProvider(
    private val fragment : Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
