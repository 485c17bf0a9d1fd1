/*
 * Function object that hands the activity's default ViewModel factory to code taking a () ->
 * ViewModelProvider.Factory function.
 */
package com.renvitix.padlearningmain.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class XDHomeActivityHomeFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    // 实现：直接委托给 activity.defaultViewModelProviderFactory
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
