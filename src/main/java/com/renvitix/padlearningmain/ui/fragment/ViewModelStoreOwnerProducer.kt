/*
 * Reads the ViewModelStore from whatever owner the producer returns, calling the producer again on
 * each invocation.
 */
package com.renvitix.padlearningmain.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: () ->  ViewModelStoreOwner) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
