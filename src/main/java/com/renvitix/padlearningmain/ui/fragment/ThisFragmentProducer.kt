/*
 * Producer that returns the fragment it was built with.
 */
package com.renvitix.padlearningmain.ui.fragment

import androidx.fragment.app.Fragment

class ThisFragmentProducer(private val thisFragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = thisFragment
}
