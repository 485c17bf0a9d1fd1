/*
 * A shared no-argument action that starts the live helper with status 21.
 */
package com.renvitix.padlearningmain.ui.activity

import com.brararel.util.FakeLiveHelper

object LiveCkStatus21Action : Function0<Unit> {
    override fun invoke() {
        FakeLiveHelper.initCK(21)
    }
}
