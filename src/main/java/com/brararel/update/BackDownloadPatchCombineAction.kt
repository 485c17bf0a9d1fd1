/*
 * Wraps util.combinePatch as a () -> Unit callback object.
 */
package com.brararel.update

internal class BackDownloadPatchCombineAction(private val util: UpdateResUtil) : () -> Unit {
    override fun invoke() {
        util.combinePatch()
    }
}
