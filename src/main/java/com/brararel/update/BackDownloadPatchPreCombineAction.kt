/*
 * Wraps util.preCombinePatch as a () -> Unit callback object.
 */
package com.brararel.update

internal class BackDownloadPatchPreCombineAction(private val util: UpdateResUtil) : () -> Unit {
    override fun invoke() {
        util.preCombinePatch()
    }
}
