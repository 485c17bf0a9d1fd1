/*
 * Supplies the activity's default ViewModel factory wherever a factory producer function is
 * expected; the factory is read on each invoke.
 */
package com.callerex.gsl.gsl_saas.live

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
