package com.renvitix.aicompanion.ui.fragment

/**
 * Turns needAiBot on; BaseAIVideoFragmentAiPermissionErrorHandler turns it off on error.
 */
class BaseAIVideoFragmentAiBotReadyAction(private val fragment: BaseAIVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.needAiBot = true
    }
}
