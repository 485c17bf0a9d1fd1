/*
 * Zero-argument function object that, when invoked, asks the given fragment to close its current
 * page.
 */
package com.renvitix.aicompanion.live

class CloseCurPageOnError(private val fragment: FakeLiveVideoFragment): ()->Unit {
    override fun invoke() {
        fragment.closeCurPage()
    }
}
