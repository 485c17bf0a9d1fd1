/*
 * Returns the host activity's ViewModelStore, so view models are shared at activity scope; throws
 * if the fragment is unattached.
 */
package com.renvitix.aicompanion.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class BaseAIVideoFragmentSpecialInlinedActivityViewModelsDefault1(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
