package com.renvitix.padlearningmain.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class XDHomeActivityStoreProvider4(private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * Identical to XDHomeActivityStoreProvider2; returns the activity's store on each call.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
