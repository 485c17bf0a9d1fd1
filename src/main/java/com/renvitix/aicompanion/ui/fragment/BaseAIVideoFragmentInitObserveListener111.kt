package com.renvitix.aicompanion.ui.fragment

/**
 * Turns needAiBot on; Listener12 turns it off on error.
 */
class BaseAIVideoFragmentInitObserveListener111(private val fragment: BaseAIVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.needAiBot = true
    }
}
