/*
 * Builds and returns a new GuideHelper on every call.
 */
package com.renvitix.padlearningmain.ui.activity

import com.renvitix.padlearningmain.utils.GuideHelper

object GuideHelperFactory : () -> GuideHelper {
    override fun invoke(): GuideHelper {
        return GuideHelper()
    }
}
