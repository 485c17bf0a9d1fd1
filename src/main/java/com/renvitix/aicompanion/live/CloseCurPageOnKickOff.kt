/*
 * Zero-argument function object that behaves exactly like CloseCurPageOnError: invoking it closes
 * the fragment's current page.
 */
package com.renvitix.aicompanion.live

class CloseCurPageOnKickOff(private val fragment: FakeLiveVideoFragment): ()->Unit {
    override fun invoke() {
        fragment.closeCurPage()
    }
}
