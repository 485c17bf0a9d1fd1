/*
 * Returns the activity's defaultViewModelProviderFactory on each call, so it can be passed
 * wherever a lambda producing a factory is expected.
 */
package com.renvitix.padlearningmain.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider3(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
