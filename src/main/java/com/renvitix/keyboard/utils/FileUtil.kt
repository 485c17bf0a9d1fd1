package com.renvitix.keyboard.utils

import android.content.Context

/**
 * The keyboard's page (basekeyboard/) is unpacked with the other H5 zips, under the app's H5 resource folder.
 */
object FileUtil {
    @JvmStatic
    fun getH5ResourceDir(context: Context): String = com.solvadex.utils.FileUtil.getH5ResourceDir()
}
