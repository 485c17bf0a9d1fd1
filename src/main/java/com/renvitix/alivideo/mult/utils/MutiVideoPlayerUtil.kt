package com.renvitix.alivideo.mult.utils

import android.app.Activity
import android.content.Context
import android.provider.Settings
import java.util.Locale

object MutiVideoPlayerUtil {

    /** The app's external cache folder for the player's disk cache, or null when there is none. */
    @JvmStatic
    fun getExtCacheDir(context: Context): String? = context.externalCacheDir?.absolutePath

    /** Deletes the player's disk cache, the files under [getExtCacheDir]. */
    @JvmStatic
    fun clearCaches(context: Context?) {
        context?.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Window brightness 0..255; the system setting while the window follows the system. */
    @JvmStatic
    fun getBrightness(activity: Activity): Int {
        val value = activity.window.attributes.screenBrightness
        if (value >= 0) return (value * 255).toInt()
        return try {
            Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            127
        }
    }

    /** Window brightness 0..1. */
    @JvmStatic
    fun getBrightnessF(activity: Activity): Float = getBrightness(activity) / 255f

    @JvmStatic
    fun setBrightness(activity: Activity, brightness: Int) {
        setBrightnessF(activity, brightness / 255f)
    }

    @JvmStatic
    fun setBrightnessF(activity: Activity, brightness: Float) {
        val params = activity.window.attributes
        params.screenBrightness = brightness.coerceIn(0.01f, 1f)
        activity.window.attributes = params
    }

    /** "mm:ss", or "hh:mm:ss" when [fit] or from one hour on. */
    @JvmStatic
    fun generateTime(ms: Long, fit: Boolean): String {
        val totalSeconds = (ms / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / (60 * 60)
        return if (fit || hours > 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
    }

    @JvmStatic
    fun setIntDataIntoSP(context: Context, spName: String, key: String, value: Int) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getIntValueFromSP(context: Context, spName: String, key: String): Int =
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).getInt(key, 0)
}
