/*
 * Error callback that turns off the fragment's needAiBot flag, whatever the AppException says.
 */
package com.renvitix.aicompanion.ui.fragment

import com.soldador.baselib.net.base.AppException

class BaseAIVideoFragmentAiPermissionErrorHandler(private val fragment: BaseAIVideoFragment) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        fragment.needAiBot = false
    }
}
