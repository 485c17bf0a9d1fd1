package com.renvitix.padlearningmain.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class XDHomeActivityAsStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * Identical to XDHomeActivityHomeStoreProvider; returns the activity's store on each call.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
