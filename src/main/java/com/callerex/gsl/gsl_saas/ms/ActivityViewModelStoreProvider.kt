/*
 * Returns the host activity's ViewModelStore on each call, so ViewModels are shared activity-wide;
 * requireActivity throws when the fragment is detached.
 */
package com.callerex.gsl.gsl_saas.ms

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
