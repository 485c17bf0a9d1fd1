/*
 * Returns two percent of the screen width, recomputed every time it is invoked.
 */
package com.renvitix.padlearningmain.ui.adapter

import com.soldador.baselib.util.ScreenUtil

internal val radiusItemProvider = {
    ScreenUtil.getScreenWidth() * 0.02f
}
