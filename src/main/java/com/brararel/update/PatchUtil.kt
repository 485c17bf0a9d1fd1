/*
 * Loads the native library on first use of the object and exposes its patch function.
 */
package com.brararel.update

/**
 * 用于合成差分包apk合成，和旧包apk进行合成生成新包apk
 */
object PatchUtil {

    //静态代码块加载so
    init {
        System.loadLibrary("bspatchlib")
    }

    const val ERROR_1 = 1

    external fun patchUpdate(oldApkFile: String?, newApkFile: String?, patchFile:String?): Int
}
