package com.callerex.gsl

/**
 * Files of the live-class screens: where the app keeps its downloaded H5 pages.
 */
object FileUtils {
    /** Directory of the local H5 resources (the same as the app's own H5 resource directory). */
    @JvmStatic
    fun getH5ResourceDir(): String = com.solvadex.utils.FileUtil.getH5ResourceDir()
}
