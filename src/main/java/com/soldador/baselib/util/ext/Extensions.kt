/*
 * Collects standalone helpers for reflection on generic superclasses, fragment transactions,
 * mapping and observing LiveData, Gson parsing and serialization, and SDK-level checks. The
 * functions share no state, and every version helper reduces to one of two comparisons against
 * Build.VERSION.SDK_INT.
 */
package com.soldador.baselib.util.ext

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.google.gson.Gson
import java.lang.reflect.ParameterizedType

/**
 * Reads the type argument at index from the receiver's direct generic superclass. The cast fails
 * when that superclass has no type arguments, and the cast to T is unchecked at runtime.
 */
fun <T> Any.getGenericClazz(index: Int): T {
    return ((this.javaClass.genericSuperclass) as ParameterizedType).actualTypeArguments[index] as T
}


/**
 * Runs f and then always returns true, so a block can stand where a Boolean result is expected.
 */
fun consume(f: () -> Unit): Boolean {
    f()
    return true
}

fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

inline fun FragmentManager.inTransaction(func: FragmentTransaction.()
-> FragmentTransaction) {
    // The block must return the transaction, because commit is called on whatever it returns.
    beginTransaction().func().commit()
}

//LiveData
fun <X, Y> LiveData<X>.map(body: (X) -> Y): LiveData<Y> {
    return Transformations.map(this) { body(it) }
}

//如果新值不相等则用新值覆盖
fun <T> MutableLiveData<T>.setValueIfNew(newValue: T) {
    // Values are compared with equals, so an equal new value causes no observer dispatch.
    if (this.value != newValue) this.value = newValue
}

/**
 * Null emissions are dropped before they reach body.
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, body: (T) -> Unit = {}) =
    liveData.observe(this) { if (it != null) body(it) }


//Gson
inline fun <reified T> Gson.fromJson(json: String) = fromJson(json, T::class.java)

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.M)
fun fromM(): Boolean = fromSpecificVersion(Build.VERSION_CODES.M)

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.M)
fun beforeM(): Boolean = beforeSpecificVersion(Build.VERSION_CODES.M)

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.N)
fun fromN(): Boolean = fromSpecificVersion(Build.VERSION_CODES.N)

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.N)
fun beforeN(): Boolean = beforeSpecificVersion(Build.VERSION_CODES.N)

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.O)
fun fromO(): Boolean = fromSpecificVersion(Build.VERSION_CODES.O)

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.O)
fun beforeO(): Boolean = beforeSpecificVersion(Build.VERSION_CODES.O)

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.P)
fun fromP(): Boolean = fromSpecificVersion(Build.VERSION_CODES.P)

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.P)
fun beforeP(): Boolean = beforeSpecificVersion(Build.VERSION_CODES.P)
/**
 * Both checks are plain comparisons: on API 26, fromO() is true (26 >= 26) and beforeO() is false.
 */
@SuppressLint("NewApi")
fun fromSpecificVersion(version: Int): Boolean = Build.VERSION.SDK_INT >= version

@JvmName("beforeSpecificVersion")
fun beforeSpecificVersion(version: Int): Boolean = Build.VERSION.SDK_INT < version


val <T> T.checkAllMatched: T
    get() = this

fun getMethodJsonString(obj: Any?): String {
    val gson = Gson()
    return gson.toJson(obj)
}
