/*
 * Returns the activity's ViewModelStore on each invoke, for use as a store producer function.
 */
package com.callerex.gsl.gsl_saas.live

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
