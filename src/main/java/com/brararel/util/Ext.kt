/*
 * Collects small extension helpers for the app's views and text fields, plus free functions for
 * analytics logging, image loading and screen scaling. The logging helpers first check
 * STBaseConstants.isCollectLog and a non-empty key. They then either call the IAxxBiLogService
 * found through AxxRouterManager or build a flat map for GSLogUtil. A page-log call stores its
 * page key as currRefer, which each later click-log call reads back as the referrer, so a page
 * must be logged before clicks on it. Image helpers skip finished activities, and the coroutine
 * helpers run on a per-view scope that is cancelled when the view detaches. Most animation helpers
 * start at once and return the Animator so callers can cancel it.
 */
package com.brararel.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.EventType
import com.renvitix.axxkibana.init.ReportLog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.soldador.baselib.util.AppUtil
import com.soldador.baselib.util.AxxUtil
import com.soldador.baselib.util.LogUtil
import com.soldador.baselib.util.ScreenUtil
import com.soldador.baselib.util.ext.click
import com.soldador.routerservice.AxxRouterManager
import com.soldador.routerservice.common.bi.IAxxBiLogService
import com.solvadex.base.GSBaseFragment
import com.solvadex.utils.ActivityCollector
import com.solvadex.utils.LOGGER
import com.solvadex.utils.LangUtil
import com.dalnora.log.GSLogUtil
import com.brararel.R
import com.brararel.base.STBaseConstants
import com.brararel.view.RoundRectOutlineProvider

import java.net.URLEncoder
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern

import kotlin.math.floor
import kotlin.reflect.KFunction1
import kotlin.reflect.KFunction2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Packs a dotted version into one integer as major*1000000 + minor*1000 + patch, so "1.2.3" gives
 * 1002003. Parts past the third are ignored, and an empty string gives 0.
 */
fun String.resourceVersion(): Int {
    if (TextUtils.isEmpty(this)) {
        return 0
    }
    val versionArray: Array<String> = this.split("\\.".toRegex()).toTypedArray()
    var resourceVersion = 0
    try {
        // Parts are added from the patch down, so a non-numeric part stops the sum but keeps what
        // was already added: "1.x.3" adds 3, throws on "x", and returns 3.
        if (versionArray.size > 2) {
            resourceVersion += versionArray[2].toInt()
        }
        if (versionArray.size > 1) {
            resourceVersion += versionArray[1].toInt() * 1000
        }
        if (versionArray.isNotEmpty()) {
            resourceVersion += versionArray[0].toInt() * 1000000
        }
    } catch (e: Exception) {
        LOGGER.log("context", e)
    }
    return resourceVersion
}

/**
 * A saturation of 0 gives grayscale and 1 leaves the colours unchanged; the filter replaces any
 * colour filter already on the image.
 */
fun ImageView.setSaturation(saturation: Float) {
    val colorMatrix: ColorMatrix = ColorMatrix()
    colorMatrix.setSaturation(saturation)
    colorFilter = ColorMatrixColorFilter(colorMatrix)
}

fun View.animWithScaleEnter() {
    startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_scale_in))
}

fun View.animWithScaleOut() {
    startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_scale_out))
}

/**
 * Unlike animWithOut, this forces an accelerate-decelerate interpolator over whatever the XML
 * animation declares.
 */
fun View.animWithEnter(resId: Int, listener1: Animation.AnimationListener? = null) {
    val animation: Animation = AnimationUtils.loadAnimation(context, resId)
    animation.interpolator = AccelerateDecelerateInterpolator()
    animation.setAnimationListener(listener1)
    startAnimation(animation)
}

fun View.animWithOut(resId: Int, listener1: Animation.AnimationListener? = null) {
    val animation: Animation = AnimationUtils.loadAnimation(context, resId)
    animation.setAnimationListener(listener1)
    startAnimation(animation)
}

//textview 外描边
fun TextView.strokeWidth(width: Float) {
    // FILL_AND_STROKE draws the stroke around each glyph as well as filling it, so every glyph
    // grows by the width; the change applies to the whole paint, which means all the text of this
    // view.
    paint.let {
        it.strokeWidth = width
        it.style = Paint.Style.FILL_AND_STROKE
    }
}

/**
 * Accepts 8 to 18 ASCII letters and digits, and the two lookaheads reject strings made only of
 * digits or only of letters: "abc12345" passes, while "12345678" and "abcdefgh" fail.
 */
fun String.isDigitAndLetter(): Boolean {
    return Regex("^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{8,18}\$").matches(this)
}

/**
 * Filters run in array order: first a lone typed space is dropped, then any inserted chunk holding
 * a non-alphanumeric character is dropped whole, and last the length cap applies.
 */
fun TextView.setEditTextInhibitInputSpaChat(length: Int) {
    // Returning "" replaces the inserted text with nothing, and null keeps it; only an insertion
    // that is exactly one space matches, so a pasted " a" reaches the next filter.
    val filter =
        InputFilter { sub_string, _, _, _, _, _ -> if (sub_string == " ") "" else null }
    // The pattern accepts ASCII letters and digits only, so a paste such as "ab-c" is rejected as
    // a whole rather than trimmed to "abc".
    val filter2 = InputFilter { source, _, _, _, _, _ ->
        val p = "[^0-9A-Za-z]"
        val pattern = Pattern.compile(p)
        val matcher = pattern.matcher(source.toString())
        if (matcher.find()) "" else null
    }
    filters = arrayOf(filter, filter2, InputFilter.LengthFilter(length))
}

/**
 * Reads the JVM proxy properties; a missing port becomes -1, so both a host and a port must be set
 * for this to return true.
 */
fun isProxy(): Boolean {
    val host = System.getProperty("http.proxyHost")
    val port = (System.getProperty("http.proxyPort") ?: "-1").toInt()
    return TextUtils.isEmpty(host).not() && port != -1

}

/**
 * Builds a fastjson object from name/value pairs; if a put throws, the pairs added before it stay
 * and an "error" key holds the message.
 */
fun methodParamsToJson(vararg values: Pair<String, Any?>): String {
    val result = JSONObject()
    try {
        values.forEach {
            result.put(it.first, it.second)
        }
    } catch (e: Exception) {
        result.put("error", e.message ?: "")
    }
    return result.toString()
}

/**
 * 视图click事件
 * @param key 页面名称
 */
fun View.collectClickEvent(key: String, value: String = "") {
    // The flag and key checks here are the same ones every logging helper in this file makes,
    // except the RecyclerView adapter variant.
    if (!STBaseConstants.isCollectLog) {
        return
    }
    if (LangUtil.isEmpty(key)) {
        return
    }
    // currRefer is set by the collectPageLog helpers, and the !! requires that one of them ran
    // before any click is logged.
    AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java).collectClickLog(
        AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java).currRefer!!,
        key,
        value
    )
}

/**
 * 视图click事件
 * @param key 页面名称
 */
fun DialogFragment.collectClickEvent(key: String, value: String = "") {
    if (!STBaseConstants.isCollectLog) {
        return
    }
    if (LangUtil.isEmpty(key)) {
        return
    }
    AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java).collectClickLog(
        AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java).currRefer!!,
        key,
        value
    )
}

/**
 * 视图click事件
 * @param key 页面名称
 */
fun DialogFragment.collectPageLog(key: String, value: String = "") {
    if (!STBaseConstants.isCollectLog) {
        return
    }
    if (LangUtil.isEmpty(key)) {
        return
    }
    AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)
        .collectPageLog(key, value)
    // Storing the page key as currRefer makes it the referrer passed with every later
    // collectClickEvent call.
    AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java).currRefer = key
}

/**
 * sls日志上报
 * @param key 页面名称
 */
fun slsClickLog(key: String, extra: HashMap<String, String>? = null) {
    if (!STBaseConstants.isCollectLog) {
        return
    }
    if (LangUtil.isEmpty(key)) {
        return
    }
    // runCatching swallows any failure while building or sending the log, so logging can never
    // break the caller.
    runCatching {
        val pp1: HashMap<String, String> = buildLogParams()
        // extra is merged after the base fields, so a key in extra overrides the base value of the
        // same name.
        extra?.let(pp1::putAll)
        val appInfo = createAppInfo(key, pp1, "click")
        GSLogUtil.collectClickLog("YOUR_LOG_APP_ID", appInfo)
    }
}

/**
 * sls日志上报
 * @param key 页面名称
 */
fun slsPageLog(key: String, extra: HashMap<String, String>? = null) {
    if (!STBaseConstants.isCollectLog) {
        return
    }
    if (LangUtil.isEmpty(key)) {
        return
    }
    runCatching {
        val pp1: HashMap<String, String> = buildLogParams()
        extra?.let(pp1::putAll)
        val appInfo = createAppInfo(key, pp1, "page")
        GSLogUtil.collectLog("YOUR_LOG_APP_ID", appInfo)
    }
}

/**
 * 日志参数
 */
private fun buildLogParams(): HashMap<String, String> {
    // Every value must be a non-null String; the user fields fall back to "" when userInfo is
    // null.
    val pp1 = HashMap<String, String>()
    pp1["userID"] = STBaseConstants.businessUserId
    pp1["userName"] = STBaseConstants.getUserName()
    pp1["phone"] = STBaseConstants.userInfo?.phone ?: ""
    pp1["studentGrade"] = STBaseConstants.userInfo?.gradeStr ?: ""
    // The device model is URL-encoded, so a model with spaces is sent with + in their place.
    pp1["model"] = URLEncoder.encode(Build.MODEL, "UTF-8")
    pp1["platform"] = "Android"
    pp1["appName"] = "高豆豆"
    // Built from string concatenation, so a null deviceInfoBean or appVersion shows up as the text
    // null after the underscore.
    pp1["version"] = STBaseConstants.publistDate + "_" + STBaseConstants.deviceInfoBean?.appVersion
    return pp1
}

/**
 * 日志信息
 * @param key 页面名称
 */
private fun createAppInfo(key: String, pp1: Map<String, String>, type: String): Map<String, String> {
    // Wraps the parameters for GSLogUtil: evt holds "click" or "page", aad holds the page key and
    // pp1 carries the whole parameter map as one JSON string.
    val appInfo: MutableMap<String, String> = HashMap()
    appInfo["evt"] = type
    appInfo["platform"] = "Android"
    appInfo["appName"] = "高豆豆"
    appInfo["pad"] = ""
    appInfo["aad"] = key
    appInfo["pp1"] = JSON.toJSONString(pp1)
    return appInfo
}


/**
 * 计算view在当前屏幕的坐标
 */
fun View.calcViewScreenLocation(): RectF {
    // getLocationOnScreen fills [x, y] for the top-left corner; a view at (100, 200) sized 50x30
    // gives the rect (100, 200, 150, 230).
    val location: IntArray = IntArray(2)
    this.getLocationOnScreen(location)//获取View在整个屏幕中的位置
    return RectF(
        location[0].toFloat(), location[1].toFloat(), (location[0] + this.width).toFloat(), (location[1] + this.height).toFloat()
    )
}


/**
 * 页面与模块
 * @param mPageId 页面名称
 * @param mRefer 模块名
 */
fun GSBaseFragment.collectPageLog(
    mPageId: String, mRefer: String = ""
) {
    if (!STBaseConstants.isCollectLog) {
        return
    }
    if (LangUtil.isEmpty(mPageId)) {
        return
    }
    AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)
        .collectPageLog(mPageId, mRefer)
    AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java).currRefer = mPageId
}

/**
 * 页面与模块
 * @param mPageId 页面名称
 * @param mRefer 模块名
 */
fun View.collectPageLog(
    mPageId: String, mRefer: String = ""
) {
    if (!STBaseConstants.isCollectLog) {
        return
    }
    if (LangUtil.isEmpty(mPageId)) {
        return
    }
    AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)
        .collectPageLog(mPageId, mRefer)
    AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java).currRefer = mPageId
}

/**
 * 日志收集
 */
fun RecyclerView.Adapter<RecyclerView.ViewHolder>.collectClickEvent(key: String, value: String = "") {
    // Unlike the View and DialogFragment versions, this one reports without checking isCollectLog
    // or an empty key, but it still requires currRefer to be set.
    AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java).collectClickLog(
        AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java).currRefer!!,
        key,
        value
    )
}


// 圆角
fun View.setRound(roundSize: Float) {
    // clipToOutline makes the rounded outline from RoundRectOutlineProvider clip the children and
    // background, and the hardware layer keeps that clipping on the GPU.
    outlineProvider = RoundRectOutlineProvider(roundSize)
    clipToOutline = true
    setLayerType(View.LAYER_TYPE_HARDWARE, null)
}

/**
 * 本地图片加载
 * @param resourceId 资源id
 */
fun ImageView.loadLocalImage(resourceId: Int) {
    // Skips the load when the context is a finishing or destroyed Activity.
    if (context.isDestroyed()) return
    // Disk caching is turned off because a bundled resource can always be decoded again.
    val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
    Glide.with(this).load(resourceId).apply(options).into(this)
}
/**
 * A null context counts as destroyed; a non-Activity context such as the application context is
 * never treated as destroyed.
 */
fun Context?.isDestroyed(): Boolean {
    this ?: return true
    return if (this is Activity) {
        // isDestroyed here is the Activity's own property, which takes precedence over this
        // extension, so the call does not recurse.
        this.isFinishing || this.isDestroyed
    } else {
        false
    }
}

fun ImageView.loadNetImage(url: String?) {
    if (context.isDestroyed() || TextUtils.isEmpty(url)) return
    Glide.with(this).load(url).into(this)
}

/**
 * 网络图片加载
 * @param url 网络图片地址
 */
fun ImageView.loadNetImage2(url: String?) {
    if (context.isDestroyed() || TextUtils.isEmpty(url)) return
    // thumbnail(0.625f) shows a copy at 62.5% of the target size while the full image loads; a
    // null or empty url leaves the view untouched.
    Glide.with(context).asDrawable().thumbnail(0.625f).load(url).into(this)
}

/**
 * 网络图片加载
 * @param url 网络图片地址
 * @param placeholderImageRes 默认本地图片
 */
fun ImageView.loadNetImage2(url: String?, placeholderImageRes: Int) {
    if (context.isDestroyed()) return
    val options = RequestOptions().placeholder(placeholderImageRes)
    // This overload loads even with a null or empty url and relies on Glide's placeholder handling
    // for that case.
    Glide.with(context).asDrawable().thumbnail(0.625f).apply(options).load(url).into(this)
}


//本地加载背景
fun View.loadLocalBackground(id: Int) {
    // viewScope runs on Dispatchers.IO, so the drawable is decoded off the main thread and only
    // the assignment switches to Main; detaching the view cancels a pending load.
    viewScope.launch {
        val drawable = async(Dispatchers.IO) {
            ContextCompat.getDrawable(this@loadLocalBackground.context, id)
        }
        withContext(Dispatchers.Main) {
            this@loadLocalBackground.background = drawable.await()
        }
    }
}

/**
 * 本地压缩图片加载
 * @param id 资源id
 */
fun ImageView.loadLocalImageRes(id: Int) {
    viewScope.launch {
        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
        val drawable = async(Dispatchers.IO) {
            // submit().get() blocks, which is why it runs inside the IO async block rather than on
            // the main thread.
            Glide.with(this@loadLocalImageRes.context).asDrawable().apply(options).load(id).submit().get()
        }
        withContext(Dispatchers.Main) {
            this@loadLocalImageRes.setImageDrawable(drawable.await())
        }
    }
}

/**
 * 本地压缩图片加载
 * @param id 资源id
 */
fun ImageView.loadLocalImageRes2(id: Int) {
    val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
    Glide.with(context).asDrawable().apply(options).load(id).into(this)
}

/**
 * One scope is kept per view in the view_scope_key tag and reused until it is cancelled;
 * SupervisorJob keeps one failed child from cancelling its siblings.
 */
val View.viewScope: CoroutineScope
    get() {
        // The tag is read with a safe cast, so an unrelated object stored under this key is
        // replaced by a new scope.
        var scope = getTag(R.id.view_scope_key) as? CoroutineScope
        if (scope == null) {
            scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            setTag(R.id.view_scope_key, scope)
            // Detaching the view cancels the scope, and with it all coroutines launched through
            // viewScope.
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    scope!!.cancel()
                }
            })
        } else if (!scope.isActive) {
            // After a detach has cancelled the old scope, the next access makes a fresh one and
            // registers another detach listener for it.
            scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            setTag(R.id.view_scope_key, scope)
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    scope.cancel()
                }
            })
        }
        return scope // 已经获取到
    }

// 图片裁剪
fun ImageView.loadLocalImageWithCrop(resourceId: Int) {
    if (context.isDestroyed()) return
    // override uses the view's current size, so the view needs to be laid out before this call to
    // have a real width and height.
    val options: RequestOptions = RequestOptions().override(width, height)
    Glide.with(this).load(resourceId).apply(options).into(this)
}

/**
 * 为全面屏加载背景图
 */
fun View.setBackgroundWithFullScreen(resId: Int) {
    setBackgroundResource(resId)// 撑满屏幕实现
}

/**
 * 抖动
 */
fun View?.startShakeByPropertyAnim(
    scaleSmall: Float, scaleLarge: Float, shakeDegrees: Float, duration: Long,
) {
    this ?: return
    // Scale goes 1, scaleSmall at 25%, scaleLarge from 50% to 75%, then back to 1; for example 0.9
    // and 1.1 first shrink the view and then hold it enlarged.
    val pvhScaleX = PropertyValuesHolder.ofKeyframe(
        View.SCALE_X, Keyframe.ofFloat(0f, 1.0f), Keyframe.ofFloat(0.25f, scaleSmall), Keyframe.ofFloat(0.5f, scaleLarge),
        Keyframe.ofFloat(0.75f, scaleLarge), Keyframe.ofFloat(1f, 1.0f)
    )
    val pvhScaleY = PropertyValuesHolder.ofKeyframe(
        View.SCALE_Y, Keyframe.ofFloat(0f, 1.0f), Keyframe.ofFloat(0.25f, scaleSmall), Keyframe.ofFloat(0.5f, scaleLarge),
        Keyframe.ofFloat(0.75f, scaleLarge), Keyframe.ofFloat(1f, 1.0f)
    )
    // Rotation flips sign every 10% of the run, nine swings in all, then returns to 0; a duration
    // of 1000 gives one swing per 100 ms.
    val pvhRotation = PropertyValuesHolder.ofKeyframe(
        View.ROTATION, Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.1f, -shakeDegrees),
        Keyframe.ofFloat(0.2f, shakeDegrees),
        Keyframe.ofFloat(0.3f, -shakeDegrees),
        Keyframe.ofFloat(0.4f, shakeDegrees),
        Keyframe.ofFloat(0.5f, -shakeDegrees),
        Keyframe.ofFloat(0.6f, shakeDegrees),
        Keyframe.ofFloat(0.7f, -shakeDegrees),
        Keyframe.ofFloat(0.8f, shakeDegrees),
        Keyframe.ofFloat(0.9f, -shakeDegrees),
        Keyframe.ofFloat(1f, 0f)
    )
    val pushAnim: ObjectAnimator =
        ObjectAnimator.ofPropertyValuesHolder(this, pvhScaleX, pvhScaleY, pvhRotation)
    pushAnim.duration = duration
    pushAnim.start()
}

/**
 * 左右摇摆
 */
fun View?.startShakeByLeftRight(shakeDegrees: Float, duration: Long) {
    this ?: return
    // 顺时针摇一点角度，再逆时针摇两倍的角度，最后回正
    val pvhRotation: PropertyValuesHolder = PropertyValuesHolder.ofKeyframe(
        View.ROTATION,
        Keyframe.ofFloat(0f, shakeDegrees),
        Keyframe.ofFloat(0.5f, -shakeDegrees * 2),
        Keyframe.ofFloat(1.0f, 0f)
    )
    // The first keyframe sits at shakeDegrees rather than 0, so the view jumps to that angle at
    // once; with 10 it snaps to 10°, swings to -20° by halfway and ends at 0°.
    val rotate = ObjectAnimator.ofPropertyValuesHolder(this, pvhRotation).apply {
        this.duration = duration
    }
    rotate.start()
}


/**
 * 文本左侧图标
 */
fun TextView.setLeftDrawable(drawableRes: Int) {
    // The drawable is loaded through the application context, not the view's own context.
    val drawable = ContextCompat.getDrawable(AxxUtil.getApp(), drawableRes)
    drawable?.let {
        it.setBounds(
            0,
            0,
            it.minimumWidth,
            it.minimumHeight
        )
        // setCompoundDrawables draws only with bounds already set, hence the setBounds call above;
        // this also clears any top, right or bottom drawable.
        setCompoundDrawables(it, null, null, null)
    }

}

fun String.filterColonText(): String {
    // Removes one pair of surrounding double quotes, so "\"abc\"" becomes abc and text not wrapped
    // in quotes is returned as is.
    return if (this.startsWith("\"") && this.endsWith("\"")) {
        this.substring(1, this.length - 1)
    } else {
        this
    }
}

fun LottieAnimationView.playAnimSafe() {
    // Tells Lottie to play even when system animations are turned off in the device settings.
    this.setIgnoreDisabledSystemAnimations(true)
    this.playAnimation()
}

fun TextView.typeFaceByMontserrat() {
    // runCatching keeps a missing or unreadable font asset from throwing; the view then keeps its
    // current typeface.
    runCatching {
        val typeFace = Typeface.createFromAsset(this.context.assets, "font/montserrat_black_2.otf")
        setTypeface(typeFace)
    }
}//加载文件字体


fun TextView.typeFaceBy(path: String) {
    runCatching {
        val typeFace = Typeface.createFromAsset(this.context.assets, path)
        setTypeface(typeFace)
    }
}

fun TextView.textAndFromHtml(html: String) {
    // FROM_HTML_MODE_LEGACY separates block elements such as paragraphs with blank lines.
    text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}

fun Lifecycle.downAction(millisInFuture: Long, action: () -> Unit) {
    // The one-second tick does nothing; only the end of the countdown matters.
    val countTimer = object : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        // The action runs only if the lifecycle is RESUMED at that exact moment; otherwise it is
        // dropped, not delayed.
        override fun onFinish() {
            //页面仍处于前台时才执行
            if (this@downAction.currentState === Lifecycle.State.RESUMED) {
                action()
            }
        }
    }
    countTimer.start()
}

fun View.animaClick(action: () -> Unit) {
    // Wires both press animations, a 1000 ms debounce and no sound into pressClick.
    pressClick(this::pressAnimateIn, this::pressAnimateOut, 1000, null, action)
}

fun View.pressAnimateIn(time: Long) {
    // 缩放时长
    val duration = time
    // 缩小值
    val scale = 0.95f
    // Shrinks to 95% over the given time, while pressAnimateOut grows back from 95%, so the pair
    // forms one press-and-release.
    val animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1f, scale).setDuration(duration)
    val animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1f, scale).setDuration(duration)
    animatorX.repeatCount = 0
    animatorY.repeatCount = 0

    val animatorSet = AnimatorSet()
    animatorSet.apply {
        // An interpolator set on the AnimatorSet applies to both child animators;
        // OvershootInterpolator(1.5f) makes the scale briefly pass its target before settling.
        interpolator = OvershootInterpolator(1.5f)
        playTogether(animatorX, animatorY)
        start()
    }
}


fun View.pressAnimateOut(time: Long, action: () -> Unit) {
    // 缩放时长
    val duration = time
    // 缩小值
    val scale = 0.95f
    val animatorX = ObjectAnimator.ofFloat(this, "scaleX", scale, 1f).setDuration(duration)
    val animatorY = ObjectAnimator.ofFloat(this, "scaleY", scale, 1f).setDuration(duration)

    animatorX.repeatCount = 0
    animatorY.repeatCount = 0

    val animatorSet = AnimatorSet()
    animatorSet.apply {
        // action is handed to BaseAnimatorListener, which is how pressClick attaches the debounced
        // click to the release animation.
        addListener(BaseAnimatorListener(action))
        interpolator = OvershootInterpolator(1.5f)
        playTogether(animatorX, animatorY)
        start()
    }
}


fun extractParametersToJson(urlStr: String): org.json.JSONObject {
    val jsonObject = org.json.JSONObject()
    val uri = Uri.parse(urlStr)
    val parameterNames = uri.queryParameterNames
    // queryParameterNames works only on hierarchical URIs; an opaque one such as mailto: throws.
    parameterNames.forEach {
        jsonObject.put(it, uri.getQueryParameter(it))
    }
    return jsonObject
}

fun View.pressClick(
    pressAnimateIn: KFunction1<Long, Unit>?,
    pressAnimateOut: KFunction2<Long, () -> Unit, Unit>,
    timeInterval: Long?,
    sound: String?,
    action: () -> Unit,
) {
    //  点击事件控制
    val actionDebouncer = ActionDebouncer(timeInterval ?: 1000, action)
    // The listener returns true for every event, so the view's own onClick never fires and clicks
    // reach the action only through the debouncer.
    setOnTouchListener { _, event ->
        try {
            // ACTION_MOVE and other events are consumed without any effect.
            when (event.action) {
                // On release, the click goes through ActionDebouncer as the release animation's
                // callback, so taps within timeInterval (1000 ms when null) of each other are
                // collapsed.
                MotionEvent.ACTION_UP -> pressAnimateOut(100) {
                    actionDebouncer.notifyAction()
                }

                // pressAnimateIn is optional; a sound, when given, plays at the moment of the
                // press rather than on release.
                MotionEvent.ACTION_DOWN -> {
                    pressAnimateIn?.invoke(100)
                    sound?.let { SoundPoolUtil.playSound(it, false) }
                }

                // A cancelled gesture plays the release animation but passes an empty action, so
                // no click is sent.
                MotionEvent.ACTION_CANCEL -> pressAnimateOut(100) {}
            }
        } catch (e: Throwable) {
            // Debug builds rethrow so errors show up at once, while release builds only log the
            // message.
            if (AppUtil.isAppDebug()) {
                throw e
            } else {
                LogUtil.e(e.message)
            }
        }
        true
    }
    // A Group has no size of its own: a press on a view it names is a press on it
    if (this is Group) referencedIds.forEach { (parent as? View)?.findViewById<View>(it)?.setOnTouchListener { _, event -> dispatchTouchEvent(event) } }
}


fun View.animaClickWithStartAction(animationStartAction: () -> Unit) {
    // Each click replays a 600 ms dip to 93% and back; animationStartAction runs when the set
    // starts, not when it ends.
    click {
        val animatorSet = AnimatorSet()
        val animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.93f, 1f).setDuration(600)
        val animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.93f, 1f).setDuration(600)
        animatorSet.playTogether(animatorX, animatorY)
        // onAnimationStart fires when the set starts, synchronously within start().
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                animationStartAction()
            }
        })
        animatorSet.start()
    }
}


fun View.transverseShakeAnim(action: (() -> Unit)?) {
    val transX = 10f
    // Translation goes 10, 0, 10, 0 px, so the view first jumps 10 px to the right before moving.
    val ofFloat = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, transX, 0f, transX, 0f)
    // onAnimationEnd also fires after a cancel, so action runs whether the shake finishes or is
    // stopped.
    ofFloat.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            action?.invoke()
        }
    })
    // All four segments share 3000 ms, about one second for each move.
    ofFloat.duration = 3000
    ofFloat.start()
}

fun ReportLog.safeException(tag: String?, extraValue: String?) {
    // Wraps the ReportLog call in runCatching so a reporting failure never reaches the caller.
    runCatching {
        exception(tag, extraValue)
    }
}

fun ReportLog.safeMethod(tag: String?, methodName: String, extraValue: String?) {
    runCatching {
        method(tag, methodName, extraValue)
    }
}


fun buildTimer(doAction: () -> Unit, period: Long): Timer {
    return Timer().apply {
        val task = object : TimerTask() {
            override fun run() = doAction()
        }
        // The task first runs at once (delay 0) and then every period ms on the Timer's own
        // thread; the caller keeps the returned Timer and must cancel it to stop.
        schedule(task, 0, period)
    }
}

fun ReportLog.safeSystem(tag: String?, extraValue: String?) {
    runCatching {
        // A null tag is sent as "".
        if (tag != null) {
            post(tag, EventType.INFO, extraValue)
        } else {
            post("", EventType.INFO, extraValue)
        }
    }
}

// animateBottomScaleIn
fun View.animateBottomScaleIn(y: Float = 600f, action: () -> Unit): Animator {
    // The view rises y px from below while fading in and growing from scale 0, all over 600 ms.
    val tranAnimation = ObjectAnimator.ofFloat(this, "translationY", y, 0f)
    val alphaAnimation = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
    val animatorX = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f)
    val animatorY = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f)
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(tranAnimation, alphaAnimation, animatorX, animatorY)
    animatorSet.addListener(BaseAnimatorListener(action))
    // A duration set on the AnimatorSet overrides the durations of all its children.
    animatorSet.duration = 600
    animatorSet.start()
    return animatorSet
}

// animateScale
fun View.animateScale(time: Long, repeatCount: Int, vararg values: Float): Animator {
    val animatorSet = AnimatorSet()
    val animatorX = ObjectAnimator.ofFloat(this, "scaleX", *values).setDuration(time)
    // REVERSE with repeatCount n plays the values back and forth n extra times: values (1, 1.2)
    // with 2 repeats go 1→1.2→1→1.2, taking 3*time in total.
    animatorX.repeatMode = ValueAnimator.REVERSE
    animatorX.repeatCount = repeatCount
    val animatorY = ObjectAnimator.ofFloat(this, "scaleY", *values).setDuration(time)
    animatorY.repeatCount = repeatCount
    animatorY.repeatMode = ValueAnimator.REVERSE
    animatorSet.playTogether(animatorX, animatorY)
    animatorSet.start()
    return animatorSet
}

// animateBottomIn
fun View.animateBottomIn(y: Float = 600f, action: () -> Unit): Animator {
    // resetView clears leftover translation and scale but not alpha, which this animation sets
    // from 0 anyway.
    resetView()
    val tranAnimation = ObjectAnimator.ofFloat(this, "translationY", y, 0f)
    val alphaAnimation = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
    val animatorX = ObjectAnimator.ofFloat(this, "scaleX", 0.5f, 1f)
    val animatorY = ObjectAnimator.ofFloat(this, "scaleY", 0.5f, 1f)
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(tranAnimation, alphaAnimation, animatorX, animatorY)
    animatorSet.addListener(BaseAnimatorListener(action))
    animatorSet.duration = 100
    animatorSet.start()
    return animatorSet
}

// animateBottomOut
fun View.animateBottomOut(
    y: Float = 600f,
    action: () -> Unit = { },
): Animator {
    // Ends with the view y px lower and fully transparent, and it stays so until another helper
    // resets it.
    resetView()
    val tranAnimation = ObjectAnimator.ofFloat(this, "translationY", 0f, y)
    val alphaAnimation = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)

    val animatorSet = AnimatorSet()
    animatorSet.addListener(BaseAnimatorListener(action))
    animatorSet.playTogether(tranAnimation, alphaAnimation)
    animatorSet.duration = 100
    animatorSet.start()
    return animatorSet
}


// animateBottomScaleOut
fun View.animateBottomScaleOut(
    y: Float = 600f, action: () -> Unit = { },
): Animator {
    // No resetView here; every property is given an explicit start value.
    val tranAnimation = ObjectAnimator.ofFloat(this, "translationY", 0f, y)
    val alphaAnimation = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
    val animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f)
    val animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f)
    val animatorSet = AnimatorSet()
    animatorSet.addListener(BaseAnimatorListener(action))
    animatorSet.playTogether(tranAnimation, alphaAnimation, animatorX, animatorY)
    animatorSet.duration = 600
    animatorSet.start()
    return animatorSet
}


// animateBreathe
fun View.animateBreathe(time: Long, looper: Boolean, action: () -> Unit = { }): Animator {
    resetView()
    // Width and height pulse by different amounts, scaleX 0.79 to 1.08 and scaleY 0.49 to 1.18,
    // while alpha holds at 1 for the first half and then fades to 0.
    val animatorX = ObjectAnimator.ofFloat(this, View.SCALE_X, 0.79f, 1f, 1.08f)
    if (looper) {
        animatorX.repeatCount = ValueAnimator.INFINITE
        animatorX.repeatMode = ValueAnimator.REVERSE
    }

    val animatorY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.49f, 1f, 1.18f)
    if (looper) {
        animatorY.repeatCount = ValueAnimator.INFINITE
        animatorY.repeatMode = ValueAnimator.REVERSE
    }
    // With looper set, REVERSE fades the view back in on each return pass; without it, the view
    // ends transparent.
    val alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f, 0f)
    if (looper) {
        alpha.repeatCount = ValueAnimator.INFINITE
        alpha.repeatMode = ValueAnimator.REVERSE
    }
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(animatorX, animatorY, alpha)
    // time covers one pass of all three animators, since the set's duration overrides theirs.
    animatorSet.duration = time
    animatorSet.start()
    // The listener is added after start(), so it only gets callbacks that come later, such as the
    // end; with looper the infinite repeat means the end comes only on a cancel.
    animatorSet.addListener(BaseAnimatorListener(action))
    return animatorSet
}

// animateSpread
fun View.animateSpread(action: () -> Unit = { }): Animator {
    resetView()
    // Three pulses in 750 ms, about 250 ms each, narrower on X (0.93 to 1) than on Y (0.95 to
    // 1.02).
    val animatorX = ObjectAnimator.ofFloat(this, View.SCALE_X, 0.93f, 1f, 0.93f, 1f, 0.93f, 1f)
    val animatorY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.95f, 1.02f, 0.95f, 1.02f, 0.95f, 1.02f)
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(animatorX, animatorY)
    animatorSet.duration = 750
    animatorSet.start()

    // Added after start(), like in animateBreathe, so only later callbacks such as the end reach
    // the listener.
    animatorSet.addListener(BaseAnimatorListener(action))
    return animatorSet
}


// animateVoiceWorld
fun View.animateVoiceWorld(action: () -> Unit = { }): Animator {
    resetView()
    // Grows to 110% and back in 300 ms.
    val animatorX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 1.05f, 1.1f, 1f)
    val animatorY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 1.05f, 1.1f, 1f)
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(animatorX, animatorY)
    animatorSet.duration = 300
    animatorSet.start()
    // onAnimationEnd also fires on a cancel, so the fade below is scheduled either way.
    animatorSet.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // 200 ms after the scale ends the view fades to alpha 0 over 100 ms and stays
            // transparent; callers must restore alpha to show it again.
            postDelayed({
                val alpha = ObjectAnimator.ofFloat(this@animateVoiceWorld, View.ALPHA, 1f, 0f)
                alpha.duration = 100
                alpha.start()
            }, 200)
        }
    })
    return animatorSet
}


fun LottieAnimationView.playAnimationIgnoreSystem() {
    // Same behaviour as playAnimSafe.
    setIgnoreDisabledSystemAnimations(true)
    playAnimation()
}

fun LottieAnimationView.cancelWithRunningCheck() {
    // Cancels only while playing, so a stopped view is left as it is.
    if (this.isAnimating) this.cancelAnimation()
}

// alphaIn
fun View.alphaIn(time: Long, action: () -> Unit = { }): Animator {
    // resetView does not touch alpha, which this animator drives from 0 to 1.
    resetView()
    val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
    alphaAnimator.duration = time
    alphaAnimator.addListener(BaseAnimatorListener(action))
    alphaAnimator.start()
    return alphaAnimator
}

fun View.persistentContainer(time: Long) {
    // Only scaleX pulses, to 102% and back, forever; nothing is returned, so the caller holds no
    // handle to stop it.
    val animator = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 1.02f, 1f)
    animator.repeatCount = ValueAnimator.INFINITE
    animator.repeatMode = ValueAnimator.REVERSE
    animator.duration = time
    animator.start()
}

/**
 * Returned unstarted: the caller must call start() and is responsible for cancelling the infinite
 * bob of 10 px up and back.
 */
fun View.upDownShakeAnim(time: Long): ObjectAnimator {
    val ofFloat = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -10f)
    ofFloat.repeatCount = ValueAnimator.INFINITE
    ofFloat.repeatMode = ValueAnimator.REVERSE
    ofFloat.duration = time
    return ofFloat
}

/**
 * view 晃动
 */
fun View.containerShake(time: Long): Animator {
    resetView()
    //容器抖动动画
    //执行左右跳动 x 轴方向平移动画
    val transX = 30f
    //产生抖动的效果，来回平移
    val animator1 =
        ObjectAnimator.ofFloat(this, View.TRANSLATION_X, transX, 0f, transX, 0f, transX)
    // The values 30, 0, 30, 0, 30 end at 30 px, so the view is left offset to the right after the
    // shake.
    animator1.duration = time
    animator1.start()
    return animator1
}

// containerScaleAnim
fun View.containerScaleAnim(looper: Boolean = false, vararg values: Float): Animator {
    // values follows a defaulted Boolean, so callers pass looper positionally, as in
    // containerScaleAnim(true, 1f, 1.1f), or name values; passing only floats does not compile.
    resetView()
    val scaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, *values)
    if (looper) {
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleX.repeatMode = ValueAnimator.REVERSE
    }
    val scaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, *values)
    if (looper) {
        scaleY.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatMode = ValueAnimator.REVERSE
    }

    val animatorSet = AnimatorSet()
    // Both scales share the 800 ms set duration for each pass.
    animatorSet.play(scaleX).with(scaleY)
    animatorSet.duration = 800
    animatorSet.start()
    return animatorSet
}

fun View.resetView() {
    // Only translation and scale are reset; alpha and rotation are kept.
    this.translationX = 0f
    this.translationY = 0f
    this.scaleX = 1f
    this.scaleY = 1f
}

fun View.changeViewSize(newWidth: Int, newHeight: Int) {
    // layoutParams must already exist, which means the view was inflated or given params; setting
    // them back requests a new layout.
    val params = layoutParams
    params.width = newWidth
    params.height = newHeight
    layoutParams = params
    invalidate()
}

fun getCurrentActivity(): Activity? {
    // Walks from the last entry of ActivityCollector's stack toward the first and returns the
    // first activity that is not finishing, or null if all are finishing or the stack is empty.
    val activityStack = ActivityCollector.mActivityStack
    val stackIterator = activityStack.listIterator(activityStack.size)
    while (stackIterator.hasPrevious()) {
        val activity = stackIterator.previous()
        if (activity.isFinishing.not()) {
            return activity
        }
    }
    return null
}

fun View.setHeightPercent() {
    // Only ConstraintLayout children are scaled; other views are left alone.
    if (layoutParams is ConstraintLayout.LayoutParams) {
        val lp = layoutParams as ConstraintLayout.LayoutParams
        // Multiplies the current percent, so calling this twice scales twice: a 1200 px tall
        // screen gives 0.9, turning 0.5 into 0.45 and then 0.405.
        lp.matchConstraintPercentHeight *= getHeightByUIPercent()
        layoutParams = lp
    }
}

fun getHeightByUIPercent(): Float {
    // Scales against a 1080 px reference height: screens of 1080 px or less return 1.
    val percent = 1080f / ScreenUtil.getScreenHeight()
    com.solvadex.base.log.LogUtil.d("getHeightByUIPercent:$percent")
    if (percent >= 1) {
        return 1f
    }
    // Returns the larger of 0.75 and the ratio: 1200 px gives 0.9, while 2160 px gives 0.5, raised
    // to 0.75.
    return 0.75f.coerceAtLeast(percent)
}

fun getWidthByUIPercent(): Float {
    val dm = DisplayMetrics()
    val windowManager = AxxUtil.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    windowManager.defaultDisplay.getMetrics(dm)
    // density cancels in the ratio below, so the result is simply 1920 divided by the width in
    // pixels.
    val pagePixelWidth = dm.widthPixels / dm.density
    val hdmiPixelWidth =
        1920 /
                dm.density

    // A 1600 px width gives 1.2 and returns 1, 2000 px gives 0.96, and 2400 px gives 0.8, which is
    // raised to 0.95.
    val percent = hdmiPixelWidth / pagePixelWidth
    if (percent >= 1) {
        return 1f
    }
    com.solvadex.base.log.LogUtil.d("getWidthByUIPercent:$percent")
    return 0.95f.coerceAtLeast(percent)
}

/**
 * For an EditText this overload is chosen over the TextView one because its receiver is more
 * specific; it blocks listed punctuation and symbols instead of allowing only letters and digits.
 */
fun EditText.setEditTextInhibitInputSpaChat(length: Int) {
    val filter = InputFilter { sub_string, _, _, _, _, _ -> if (sub_string == " ") "" else null }
    // Any inserted chunk containing a listed symbol, ASCII or full-width, is dropped whole rather
    // than having just the symbol removed.
    val filter2 = InputFilter { source, _, _, _, _, _ ->
        val p = "[`~!@#_\$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）— +|{}【】‘；：”“’。，、？]"
        val pattern = Pattern.compile(p)
        val matcher = pattern.matcher(source.toString())
        if (matcher.find()) "" else null
    }
    filters = arrayOf(filter, filter2, InputFilter.LengthFilter(length))
}


/**
 * Returns the WarnDialog after it is shown; the action runs from the button listener and may be
 * null.
 */
fun Context.showTipsDialog(
    title: String? = "提示",
    content: String,
    action: (() -> Unit)? = null,
) = WarnDialog.create().apply {
    // An explicit null title becomes an empty title instead of the default.
    setTitle(title ?: "")
    setContent(content)
    setBtnActionListener {
        action?.invoke()
    }
    showDialog(this@showTipsDialog)
}

fun TextView.setTextGradient(color0: Int, color1: Int) {
    // post waits for layout so height is known; the gradient runs top to bottom, color0 at the top
    // and color1 at the baseline height.
    post {
        val shader = LinearGradient(0f, 0f, 0f, height.toFloat(), color0, color1, Shader.TileMode.CLAMP)
        paint.shader = shader
    }
}


/**
 * False when userInfo is null, otherwise a plain string comparison of the stored phone.
 */
fun isHuaweiTestUser() = STBaseConstants.userInfo?.phone == "10000000000"

/**
 * Truncates toward negative infinity at one decimal: 3.456 gives 3.4 and -3.456 gives -3.5;
 * floor2Dot and floor3Dot do the same at two and three places.
 */
fun floor1Dot(position: Double) = floor(position * 10) / 10

fun floor2Dot(position: Double) = floor(position * 100) / 100

fun floor3Dot(position: Double) = floor(position * 1000) / 1000

/**
 * Each radius converts dp to pixels once, on first access, using the application's density: at
 * density 2.0 this one is 76 px.
 */
val radiusSizeWith38: Float by lazy { 38 * AxxUtil.getApp().resources.displayMetrics.density }

val radiusSizeWith32: Float by lazy { 32 * AxxUtil.getApp().resources.displayMetrics.density }

val radiusSizeWith28: Float by lazy { 28 * AxxUtil.getApp().resources.displayMetrics.density }

val radiusSizeWith24: Float by lazy { 24 * AxxUtil.getApp().resources.displayMetrics.density }

val radiusSizeWith20: Float by lazy { 20 * AxxUtil.getApp().resources.displayMetrics.density }

val radiusSizeWith12: Float by lazy { 12 * AxxUtil.getApp().resources.displayMetrics.density }

//自动空格添加
fun EditText.addAutoSplitTextWatcher(onAfterBlock: (() -> Unit)? = null) {
    // Formats digits as groups of 3, 4 and 4 with spaces at indices 3 and 8, so typing 13812345678
    // shows "138 1234 5678".
    this.addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s == null || s.isEmpty()) {
                return
            }

            // Rebuilds the text with spaces only at the group breaks, ignoring where the user
            // typed spaces.
            val str = StringBuilder()
            // 空格判断
            for (i in s.indices) {
                // Spaces are kept only where they already sit at indices 3 or 8; every other space
                // is dropped.
                if (i != 3 && i != 8 && s[i] == ' ') {
                    continue
                } else {
                    str.append(s[i])
                    // When the fourth or ninth character is not a space, a space is inserted
                    // before it: "1381" becomes "138 1".
                    if (str.length == 4 || str.length == 9) {
                        val char = str[str.length - 1]
                        if (char != ' ') {
                            str.insert(str.length - 1, ' ')
                        }
                    }
                }
            }

            val strSpace = str.toString()
            // Trailing spaces are trimmed, so deleting the digit after a break also removes the
            // space before it.
            val newString = strSpace.trim()
            if (newString != s.toString()) {
                // The watcher removes itself so setText below does not call onTextChanged again,
                // and the finally block adds it back.
                removeTextChangedListener(this)
                try {
                    // The cursor starts just after the edited character and moves past an inserted
                    // space, or back across a deleted one.
                    var index = start + 1

                    // Typing the fourth digit into "138" (start 3, before 0) gives str "138 1";
                    // str[3] is a space, so index goes from 4 to 5, after the 1.
                    if (str.length > start) {
                        if (str[start] == ' ') {
                            if (before == 0) {
                                index++
                            } else {
                                index--
                            }
                        } else {
                            if (before == 1) {
                                index--
                            }
                        }
                    } else {
                        // Deleting the 1 from "138 1" (start 4, before 1) leaves str "138 ",
                        // shorter than 5 and ending in a space, so the cursor goes to 3.
                        index = if (str.isNotEmpty() && str[str.length - 1] == ' ') {
                            str.length - 1
                        } else {
                            if (before == 1) {
                                index--
                            }
                            index
                        }
                    }
                    // index comes from the untrimmed text, so it is clamped to the trimmed length
                    // before use.
                    index = index.coerceIn(0, newString.length)
                    setText(newString)
                    setSelection(index)
                } catch (e: Exception) {
                    // If setting the text or cursor fails, the cursor falls back to the end of the
                    // current text.
                    try {
                        setSelection(text?.length ?: 0)
                    } catch (ignore: Exception) {
                    }
                } finally {
                    addTextChangedListener(this)
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val str = s?.toString()
            val replace = str?.replace(" ".toRegex(), "")
            // Fires once the text holds 11 or more characters other than spaces, and again on each
            // later change while that stays true.
            if ((replace?.length ?: 0) >= 11) {
                onAfterBlock?.invoke()
            }
        }

    })
}
