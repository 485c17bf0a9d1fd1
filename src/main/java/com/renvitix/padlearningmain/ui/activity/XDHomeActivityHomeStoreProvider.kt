/*
 * Function object that returns the activity's ViewModelStore, so view models kept in it are scoped
 * to that activity.
 */
package com.renvitix.padlearningmain.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class XDHomeActivityHomeStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    // 实现：直接委托给 activity 的 viewModelStore（ComponentActivity 提供）
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
