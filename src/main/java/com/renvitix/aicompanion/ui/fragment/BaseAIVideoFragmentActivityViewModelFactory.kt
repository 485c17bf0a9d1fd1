/*
 * Supplies the host Activity's default ViewModel factory as a no-argument function, which a
 * fragment can hand to activityViewModels to build activity-scoped ViewModels.
 */
package com.renvitix.aicompanion.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

/**
 * 为 activityViewModels 提供宿主 Activity 的默认 ViewModel 工厂
 */
class BaseAIVideoFragmentActivityViewModelFactory(
    private val thisFragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws when the fragment is not attached, so invoke only after
        // attachment.
        return thisFragment.requireActivity().defaultViewModelProviderFactory
    }
}
