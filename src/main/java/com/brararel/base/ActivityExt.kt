/*
 * Gathers helpers shared by activities, fragments and view models: a live-stream permission
 * request, the unpacking of ResultState into callbacks, JSON request bodies, dp conversion,
 * rounded image loading and opening a web page through the router. Every ResultState helper
 * ignores Loading, so callers only see Success or Error. The parseStateString variants turn a JSON
 * string into the reified type T with Gson, and the parseState variants pass typed data through
 * unchanged. Most image loaders use the application context, but loadImage2RoundWithError uses the
 * view's own context and first checks that it is not destroyed.
 */
package com.brararel.base

import android.Manifest
import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.soldador.baselib.net.base.AppException
import com.soldador.baselib.net.base.BaseViewModel
import com.soldador.baselib.net.base.ResultState
import com.soldador.routerservice.AxxRouterManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brararel.util.isDestroyed
import com.brararel.util.showToastBySys

import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

const val CHILD_PRIVACY_POLICY_URL = "https://static.example/app-resource/agreement_privacy_child.html"
const val PRIVACY_POLICY_URL = "https://static.example/app-resource/agreement_privacy.html"
const val USER_AGREEMENT_URL = "https://static.example/app-resource/agreement_userService.html"

/*
 * 权限检查
 * onGranted 权限全部通过
 * onDenied 拒绝的权限
 **/
fun BaseActivity.checkLivePermission(
    onGranted: () -> Unit,
    onDenied: (deniedList: MutableList<String>) -> Unit
) {
    this.apply {
        // All four permissions go into one request with the rationale text. The callback runs
        // once, so onGranted runs only when every permission was granted, and otherwise onDenied
        // receives just the denied names.
        buildPermissionX(
            "为了更好的直播体验，我们需要访问您的以下权限。您可以随时在设置中更改这些权限，您的数据将仅用于本应用内。",
            arrayListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ).request { isAllGranted, grantedList, deniedList ->
            if (isAllGranted) {
                onGranted()
            } else {
                onDenied(deniedList)
            }
        }
    }
}

/**
 * Activity中解析ResultState
 */
inline fun <reified T> Activity.parseStateString(
    resultState: ResultState<String>,
    crossinline onSuccess: (T) -> Unit,
    noinline onError: ((AppException) -> Unit)? = null
) {
    when (resultState) {
        is ResultState.Loading -> {
        }
        is ResultState.Success -> {
            val data = resultState.data
            // The anonymous TypeToken subclass keeps the full generic type of T, such as
            // List<Item>, which a plain class reference would lose. This is why the function is
            // inline with reified T.
            val objectType = object : TypeToken<T>() {}.type
            // Malformed JSON makes Gson throw here, and that exception goes to the caller rather
            // than to onError.
            onSuccess(Gson().fromJson(data, objectType))
        }
        is ResultState.Error -> {
            // If no onError is passed, the error is ignored.
            onError?.invoke(resultState.error)
        }
    }
}

/**
 * Fragment中解析ResultState
 */
inline fun <reified T> Fragment.parseStateString(
    resultState: ResultState<String>,
    crossinline onSuccess: (T) -> Unit,
    noinline onError: ((AppException) -> Unit)? = null
) {
    when (resultState) {
        is ResultState.Loading -> {

        }
        is ResultState.Success -> {
            val data = resultState.data
            // Works like the Activity variant: the TypeToken keeps T's generic arguments for Gson.
            val objectType = object : TypeToken<T>() {}.type
            onSuccess(Gson().fromJson(data, objectType))
        }
        is ResultState.Error -> {
            onError?.invoke(resultState.error)
        }
    }
}

/**
 * ViewModel中解析ResultState
 */
inline fun <reified T> BaseViewModel.parseStateString(
    resultState: ResultState<String>,
    crossinline onSuccess: (T) -> Unit,
    noinline onError: ((AppException) -> Unit)? = null
) {
    when (resultState) {
        is ResultState.Loading -> {

        }
        is ResultState.Success -> {
            val data = resultState.data
            // Same TypeToken parsing as the Activity and Fragment variants, run inside the view
            // model.
            val objectType = object : TypeToken<T>() {}.type
            onSuccess(Gson().fromJson(data, objectType))
        }
        is ResultState.Error -> {
            onError?.invoke(resultState.error)
        }
    }
}

/**
 * Activity中解析ResultState
 */
fun <T : Any> Activity.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null
) {
    // No parsing happens here: Success hands its data over as it is, and Loading triggers nothing.
    when (resultState) {
        is ResultState.Loading -> {
        }
        is ResultState.Success -> onSuccess(resultState.data)
        is ResultState.Error -> onError?.invoke(resultState.error)
    }
}

/**
 * Fragment中解析ResultState
 */
fun <T : Any> Fragment.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null
) {
    when (resultState) {
        is ResultState.Loading -> {
        }
        is ResultState.Success -> onSuccess(resultState.data)
        is ResultState.Error -> onError?.invoke(resultState.error)
    }
}

/**
 * ViewModel中解析ResultState
 */
fun <T : Any> BaseViewModel.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null
) {
    when (resultState) {
        is ResultState.Loading -> {
        }
        is ResultState.Success -> onSuccess(resultState.data)
        is ResultState.Error -> onError?.invoke(resultState.error)
    }
}

fun BaseViewModel.createJsonRequest(params: HashMap<String, Any?>):RequestBody{
    val jsonObjectCpy = JSONObject()
    // Entries are copied one by one. Android's JSONObject.put with a null value removes the key,
    // so {"a":1,"b":null} becomes {"a":1} in the body.
    for ((key, value) in params.entries) {
        jsonObjectCpy.put(key, value)
    }
   // The string is sent with the content type application/json.
   return jsonObjectCpy.toString().toRequestBody("application/json".toMediaTypeOrNull())
}

fun BaseViewModel.createJsonRequestBody(objc : Any): RequestBody {
    // Gson turns the object's fields into JSON, and by default it leaves out fields that are null.
    return Gson().toJson(objc).toRequestBody("application/json".toMediaTypeOrNull())
}

fun Float.getDp(): Float {
    // Uses the system display metrics, not those of any activity. For example, 8f on a density of
    // 2.0 gives 16f pixels.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
}

fun ImageView.loadImage2Round(url: Int?, roundSize: Int, placeHolder: Int? = null) {
    // The load is bound to the application context, so it does not follow the lifecycle of the
    // view's host.
    val context = STBaseApplication.getApplication().applicationContext
    if (placeHolder != null) {
        // The placeholder shows while the image loads. The image is centre-cropped first, then its
        // corners are rounded by roundSize pixels.
        val options = RequestOptions().placeholder(placeHolder)
            .centerCrop()
            .transform(RoundedCorners(roundSize))
        Glide.with(context)
            .load(url ?: "")
            .apply(options)
            .into(this)
    } else {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().centerCrop().transform(RoundedCorners(roundSize)))
            .into(this)
    }
}

/**
 * Works like the resource-id overload, but with a URL string. A null URL is replaced by an empty
 * string in both branches.
 */
fun ImageView.loadImage2Round(url: String?, roundSize: Int, placeHolder: Int? = null) {
    val context = STBaseApplication.getApplication().applicationContext
    if (placeHolder != null) {
        val options = RequestOptions().placeholder(placeHolder)
            .centerCrop()
            .transform(RoundedCorners(roundSize))
        Glide.with(context)
            .load(url ?: "")
            .apply(options)
            .into(this)
    } else {
        Glide.with(context)
            .load(url ?: "")
            .apply(RequestOptions().centerCrop().transform(RoundedCorners(roundSize)))
            .into(this)
    }
}

fun ImageView.loadImage2RoundWithError(url: String?, roundSize: Int, errorPlaceHolder: Int) {
    // Glide refuses to start a load for a destroyed activity, so this returns early when the
    // view's context reports that it is destroyed.
    if (context.isDestroyed()) {
        return
    }
    val options = RequestOptions()
        .centerCrop().transform(RoundedCorners(roundSize))
        .error(errorPlaceHolder)
    Glide.with(context)
        .load(url ?: "")
        .apply(options)
        .into(this)
}

fun Activity.showActionView(url: String) {
    // runCatching catches any exception thrown while building or running the navigation. The value
    // that navigation() returns is never checked, so only a thrown exception counts as failure.
    val showTry = runCatching {
        AxxRouterManager
            .getInstance()
            .build("/hybrid/AXXWebActivity")
            .withString("pageName", url)
            .withBoolean("canGestureBack", true)
            .withBoolean("openBackBtn", true)
            .navigation()
    }
    // On failure the user sees a system toast, and the URL is not opened.
    if (showTry.isFailure) {
        showToastBySys("未找到可用的浏览器")
    }
}

fun Fragment.showActionView(url: String) {
    // Same route and flags as the Activity variant, with the same toast when navigation throws.
    val showTry = runCatching {
        AxxRouterManager
            .getInstance()
            .build("/hybrid/AXXWebActivity")
            .withString("pageName", url)
            .withBoolean("canGestureBack", true)
            .withBoolean("openBackBtn", true)
            .navigation()
    }
    if (showTry.isFailure) {
        showToastBySys("未找到可用的浏览器")
    }
}
