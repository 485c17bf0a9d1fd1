/*
 * Gets the ViewModelStore lazily by calling the owner producer on each invocation and returning
 * that owner's store.
 */
package com.renvitix.padlearningmain.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
