package com.brararel.util

/**
 * A Runnable that calls onFinish if it was given; when it is null, run does nothing.
 */
internal class GroupUserListErrorRunnable(
    private val onFinish: (() -> Unit)?
) : Runnable {
    override fun run() {
        onFinish?.invoke()
    }
}
