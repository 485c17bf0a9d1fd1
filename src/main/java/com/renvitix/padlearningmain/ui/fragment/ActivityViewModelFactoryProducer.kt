/*
 * Supplies a ViewModel factory from the fragment's host activity, so view models built with it use
 * the activity's default factory.
 */
package com.renvitix.padlearningmain.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val thisFragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return thisFragment.requireActivity().defaultViewModelProviderFactory
    }
}
