/*
 * Supplies the host activity's ViewModelStore, so view models kept there outlive this fragment and
 * can be shared with the activity.
 */
package com.renvitix.padlearningmain.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val thisFragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // requireActivity throws if the fragment is not attached, so call this only after
        // attachment.
        return thisFragment.requireActivity().viewModelStore
    }
}
