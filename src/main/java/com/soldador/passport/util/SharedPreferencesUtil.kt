/*
 * Wraps one private SharedPreferences file named "passport" in a process-wide object. init must
 * run first: until then every put does nothing and every get returns null instead of the given
 * default.
 */
package com.soldador.passport.util

import android.content.Context
import android.content.SharedPreferences

object SharedPreferencesUtil {
    /**
     * Null until init; every method reaches it through ?., so none throws before initialization.
     */
    private var sharedPreferences: SharedPreferences? = null

    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences("passport", Context.MODE_PRIVATE)
    }

    fun putBoolean(key: String, value: Boolean){
        // commit writes to disk synchronously on the calling thread, and its success flag is
        // ignored.
        sharedPreferences?.edit()?.putBoolean(key, value)?.commit()
    }

    /**
     * Returns null only when uninitialized; otherwise it returns the stored value, or value when
     * the key is absent.
     */
    fun getBoolean(key: String, value: Boolean): Boolean?{
        return sharedPreferences?.getBoolean(key, value)
    }

    fun putString(key: String, value: String){
        sharedPreferences?.edit()?.putString(key, value)?.commit()
    }

    fun getString(key: String, defValue: String): String?{
        return sharedPreferences?.getString(key, defValue)
    }

    fun putInt(key: String, value: Int){
        sharedPreferences?.edit()?.putInt(key, value)?.commit()
    }

    fun getInt(key: String, defValue: Int): Int?{
        return sharedPreferences?.getInt(key, defValue)
    }

    fun putLong(key: String, value: Long){
        sharedPreferences?.edit()?.putLong(key, value)?.commit()
    }

    fun getLong(key: String, defValue: Long): Long?{
        return sharedPreferences?.getLong(key, defValue)
    }

    fun remove(key: String){
        sharedPreferences?.edit()?.remove(key)?.commit()
    }
}
