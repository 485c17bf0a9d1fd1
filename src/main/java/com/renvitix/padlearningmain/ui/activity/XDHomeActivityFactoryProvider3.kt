package com.renvitix.padlearningmain.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class XDHomeActivityFactoryProvider3(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    /**
     * Identical to XDHomeActivityFactoryProvider1; the factory is fetched on each invoke.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
