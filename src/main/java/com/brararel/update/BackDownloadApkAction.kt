/*
 * Wraps util.preInstallApk as a () -> Unit callback object.
 */
package com.brararel.update

internal class BackDownloadApkAction(private val util: UpdateResUtil) : () -> Unit {
    override fun invoke() {
        util.preInstallApk()
    }
}
