package com.callerex.gsl.common.utils

import android.content.res.Configuration
import com.callerex.gsl.GslSDK
import java.security.MessageDigest
import kotlin.random.Random

/** Device and application facts the SDK reports, read from the application GslSDK holds. */
object GslCommonUtils {

    fun dp2px(dp: Number): Int = (dp.toFloat() * GslSDK.app.resources.displayMetrics.density + 0.5f).toInt()

    fun dp2px(context: android.content.Context, dp: Number): Int = (dp.toFloat() * context.resources.displayMetrics.density + 0.5f).toInt()

    /** A large or bigger screen counts as a pad. */
    fun isPad(): Boolean = try {
        (GslSDK.app.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    } catch (e: Exception) {
        false
    }

    fun getAppVersion(): String? = try {
        val app = GslSDK.app
        app.packageManager.getPackageInfo(app.packageName, 0).versionName
    } catch (e: Exception) {
        null
    }

    fun getAppName(): String? = try {
        val app = GslSDK.app
        app.applicationInfo.loadLabel(app.packageManager).toString()
    } catch (e: Exception) {
        null
    }

    fun getMD5(src: String): String =
        MessageDigest.getInstance("MD5").digest(src.toByteArray()).joinToString("") { "%02x".format(it) }

    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    fun getStrRandom(length: Int): String = (1..length).map { CHARS[Random.nextInt(CHARS.length)] }.joinToString("")
}
