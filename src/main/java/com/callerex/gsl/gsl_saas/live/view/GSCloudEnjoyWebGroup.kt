/*
 * A FrameLayout that stacks, from bottom to top, an optional video view, a courseware web view, a
 * group of student tiles fitted to the whiteboard aspect ratio, and a custom UI group. On
 * construction it copies plugin parameters, registers whiteboard event and message handlers, and
 * initializes the shared whiteboard manager. When the manager reports its channel, the web view
 * loads a URL built from global config, room config and plugin names. Messages from the page come
 * back through a bridge callback and are dispatched by type to signal forwarding, image preview
 * and the registered listeners, while native code talks to the page through nativeCallJs. Setting
 * classType builds the child views only while the layout is empty, and release tears everything
 * down so retry can rebuild it.
 */
package com.callerex.gsl.gsl_saas.live.view

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.DeviceIdUtil
import com.callerex.gsl.common.utils.parse
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuLiveviewNewBinding
import com.callerex.gsl.gsl_saas.live.control.ILiveToolBarNewListener
import com.callerex.gsl.gsl_saas.live.listener.IWhiteBoardViewCallBack
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.webview.WebviewPlugin
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.gsl_saas.view.ImagePreviewActivity
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.GslSignalMessageScope
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.whiteboard.api.apiBean.WbChannelDto
import com.callerex.gsl.whiteboard.manager.IWhiteboardEventHandler
import com.callerex.gsl.whiteboard.manager.IWhiteboardManager
import com.callerex.gsl.whiteboard.manager.IWhiteboardMessageHandler
import com.callerex.gsl.whiteboard.manager.impl.WhiteBoardManager
import com.callerex.gsl.whiteboard.view.CourseWareSubView
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import kotlin.math.roundToInt

class GSCloudEnjoyWebGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Drawing permission state: invite sets it true and stop sets it false, but the toast and
     * buried point fire only on an actual change, so repeated invites or stops don't toast again.
     */
    private var canWrite = false

    /**
     * Created on first access, which happens in init through initWebEvent. The load-finished hook
     * reads mWebFinishedCallBack when it fires, so a callback set later is still called.
     */
    private val webView by lazy {
        CourseWareSubView(context).apply {
            setBackgroundColor(this.resources.getColor(R.color.gsl_saas_transparent))
            setOnWebLoadFinishedCallBack {
                mWebFinishedCallBack?.invoke()
            }
        }
    }

    /**
     * Casts context to Activity, so the first access throws ClassCastException if this view was
     * created with a non-Activity context.
     */
    private val mUiViewGroup: GSLCwCustomUiViewGroup by lazy {
        GSLCwCustomUiViewGroup(context).apply {
            initViewGroup(context as Activity, this@GSCloudEnjoyWebGroup)
        }
    }
    private val whiteBoardManager: IWhiteboardManager = WhiteBoardManager.getInstance()
    private var mDtVideoView: GSDTVideoView? = null

    /**
     * Filled by initPlugin from the plugin's local params. It stays null when there are no params,
     * and buildWbUrl then leaves "params" out of the plugins JSON.
     */
    private var mAdditionalParams: JSONObject? = null
    private val mStageStuGroup = FrameLayout(context)
    /**
     * Each student tile root maps to its layout ratios. Entries are added by updateSizeInfo,
     * removed by removeStuView and cleared in release. sizeChanged skips children that have no
     * entry.
     */
    private val mSizeInfoMap = mutableMapOf<View, SizeInfo>()

    private var mToolBarListener: ILiveToolBarNewListener? = null
    private var mWebViewPluginCallBack: IWebViewPluginBridgeListener? = null
    private var whiteBoardViewCallBack: IWhiteBoardViewCallBack? = null
    private var mWebFinishedCallBack: (() -> Unit)? = null

    /**
     * Read only when buildWbUrl runs in onInitialized, so a change made after the URL has loaded
     * does not reach the page.
     */
    var playType = 1

    /**
     * The stage group is centered and takes this view's current size, which may be 0 before the
     * first layout, until sizeChanged resizes it. Both overlays are added at childCount above the
     * web view, and the index checks keep them from being added twice.
     */
    private fun addUpView() {
        val p = FrameLayout.LayoutParams(width, height).apply {
            gravity = Gravity.CENTER
        }

        if (indexOfChild(mStageStuGroup) < 0) {
            addView(mStageStuGroup, childCount, p)
        }
        if (indexOfChild(mUiViewGroup) < 0) {
            addView(mUiViewGroup, childCount)
        }
    }


    /**
     * Ignored once any child exists, so children are built once per empty layout. 0 adds only the
     * web view; 1 or 2 puts a video view under the web view. The field is stored before the check,
     * so any other value is kept and only logged.
     */
    var classType: Int = 0
        set(value) {
            if (childCount <= 0) {
                field = value

                when (field) {
                    0 -> {
                        addWebView()
                    }
                    1, 2 -> {
                        addDTVideoView(field)
                        addWebView()
                    }
                    else -> {
                        GslSaasLog.e("classType异常，请检查")
                    }
                }
            }

        }


    /**
     * Added before the web view, so the video sits beneath it. It shares the UI group and this
     * container.
     */
    private fun addDTVideoView(classType: Int) {
        mDtVideoView = GSDTVideoView(context).apply { this.classType = classType }
        mDtVideoView!!.initUiViewGroup(mUiViewGroup)
        mDtVideoView!!.setWebContainer(this)
        addView(mDtVideoView, childCount)


    }

    private fun addWebView() {
        addView(webView, childCount)

        addUpView()
    }

    /**
     * Only the overlays are hidden; the web view and video view stay as they are.
     */
    fun setWebUpViewGone(gone: Boolean) {
        mStageStuGroup.visibility = if (gone) GONE else VISIBLE
        mUiViewGroup.visibility = if (gone) GONE else VISIBLE
    }

    /**
     * With no children, as after release, classType 0 re-registers the whiteboard handlers, then
     * reassigning classType reruns the setter to rebuild the views. With children present, type 0
     * does nothing and other types hand off to the video view.
     */
    fun retry() {
        if (childCount <= 0) {
            if (classType == 0) {
                initWbm()
                initWebEvent()
            }
            classType = classType
        } else {
            when (classType) {
                0 -> {

                }
                else -> {
                    mDtVideoView?.retry()
                }
            }
        }

    }

    /**
     * Looks up the plugin by name and copies its localParams map entry by entry into a JSONObject;
     * a missing plugin or null map leaves mAdditionalParams null.
     */
    private fun initPlugin() {
        val webPlugin = PluginManager.getInstance().getPlugin("pluginIQ")
        (webPlugin as WebviewPlugin?)?.localParams.apply {
            if (this != null) {
                mAdditionalParams = JSONObject()
                forEach {
                    mAdditionalParams!!.put(it.key, it.value)
                }
            }
        }
    }


    /**
     * The event handler is registered before initialize(), so an onInitialized fired during
     * initialization still reaches it and loads the whiteboard URL.
     */
    private fun initWbm() {
        whiteBoardManager.registerEventHandler(object : IWhiteboardEventHandler {
            override fun onInitialized(joinParam: WbChannelDto) {
                webView.loadUrl(buildWbUrl(joinParam))
            }

            override fun onError(e: GslException?) {
                GslSaasLog.e(e?.message)
            }

        })
        whiteBoardManager.initialize()

        whiteBoardManager.registerMessageHandler(object : IWhiteboardMessageHandler {

            // Tells the page drawing has started, forces full screen unless it is already set, and
            // grants write permission.
            override fun onInviteMessage() {
                nativeCallJs("WHITEBOARD_INVITED", "action", "start")
                if (!isFullScreen) {
                    nativeCallJs("FULL_SCREEN", "isFull", true)
                }
                if (canWrite.not()) {
                    ToastUtil.toastCenter(context, context.getString(R.string.gsl_saas_paint_auth_open))
                    GslBuriedPointExpress.post("ui", "paintingAuthorityAction")
                }
                canWrite = true
            }

            // Reverses the invite: it tells the page to stop, leaves full screen if it is set, and
            // revokes write permission.
            override fun onStopMessage() {
                nativeCallJs("WHITEBOARD_INVITED", "action", "stop")
                if (isFullScreen) {
                    nativeCallJs("FULL_SCREEN", "isFull", false)
                }
                if (canWrite) {
                    ToastUtil.toastCenter(context, context.getString(R.string.gsl_saas_paint_auth_close))
                    GslBuriedPointExpress.post("ui", "cancelPaintingAuthorityAction")
                }
                canWrite = false
            }

        })
    }

    private var mTakePictureCallBack: ((action: String) -> Unit)? = null

    /**
     * Routes each bridge message by its type string; types not listed are ignored.
     */
    private fun initWebEvent() {
        webView.setOnWebBridgeEvent(object : CourseWareSubView.OnWebBridgeCallBack {

            override fun onMessage(type: String, content: JSONObject) {
                Log.e("test", "type:$type,content:$content")
                when (type) {
                    // The "signal" string is relayed into the room's signal channel by
                    // forwardMessage.
                    TO_NATIVE_ACTION_PASS_SIGNAL -> {
                        if (content.has("signal")) {
                            val jsonStr = content.optString("signal")
                            forwardMessage(jsonStr)
                        }
                    }
                    // The "action" key only gates the preview and its value is not read. A missing
                    // "images" array gives an empty list, and a missing "index" opens position 0.
                    SHOW_PREVIEW -> {
                        if (content.has("action")) {
                            val imgs = mutableListOf<String>()
                            val array = content.optJSONArray("images")
                            array?.let {
                                for (pos in 0 until it.length()) {
                                    imgs.add(it.optString(pos))
                                }
                            }

                            val position = content.optInt("index")
                            ImagePreviewActivity.start(context, imgs, position)
                        }

                    }
                    // Only "full" and "notFull" are acted on; any other action is dropped.
                    CONTROL_ACTION -> {
                        when (content.optString("action")) {
                            "full" -> {
                                whiteBoardViewCallBack?.onFullScreenStatusChange(true)
                            }
                            "notFull" -> {
                                whiteBoardViewCallBack?.onFullScreenStatusChange(false)
                            }
                        }
                    }
                    TAKE_PICTURE -> {
                        if (content.has("action")) {
                            mTakePictureCallBack?.invoke(content.optString("action"))
                        }
                    }

                    // "tap" maps to onClick and "doubleTap" to onDoubleClick; other actions are
                    // ignored.
                    WEB_ACTION -> {
                        val action = content.optString("action")
                        if (action == "tap") {
                            whiteBoardViewCallBack?.onClick()
                        } else if (action == "doubleTap") {
                            whiteBoardViewCallBack?.onDoubleClick()
                        }
                    }
                    CLOSE -> {
                        if (content.has("action")) {
                            mWebViewPluginCallBack?.closeEvent(content.optString("action"))
                        }
                    }
                    RESPONSE -> {
                        mWebViewPluginCallBack?.responseEvent(content)
                    }
                    // Only the action string "true" answers with ENTER_ROOM, carrying the room's
                    // additionalLiveContentType.
                    initEvent -> {
                        val action = content.optString("action")
                        when (action) {
                            "true" -> {
                                val params = JSONObject()
                                    .put("additionalLiveContentType",GslRoomManager.getInstance().roomConfigInfo.additionalLiveContentType)

                                nativeCallJs(ENTER_ROOM, params)
                            }
                        }

                    }

                }
            }

        })

        // With splitting off, once a child gets the first touch-down, later pointers of that
        // gesture go to the same child instead of to whichever child they land on.
        setMotionEventSplittingEnabled(false)
    }


    /**
     * Expects "<int type>|<json>" and splits on the first "|", so later bars inside the JSON are
     * kept. For example, "12|{"body":{"a":1}}" sends a ROOM-scoped message of type 12 whose body
     * is the text {"a":1}. Without a bar the input is silently dropped, and a non-integer prefix
     * or bad JSON is caught and logged.
     */
    private fun forwardMessage(signalStr: String) {
        try {


            val splitInt = signalStr.indexOf("|")
            if (splitInt == -1) {
                return
            }
            val typeValue = signalStr.substring(0, splitInt).toInt()
            val content = signalStr.substring(splitInt + 1)

            val jsonObj = JSONObject(content)
            // Replaces body with its JSON text before the object is parsed into GslSignalMessage.
            jsonObj.put("body", jsonObj.opt("body").toString())
            val txt = jsonObj.toString()

            val msg = txt.parse(GslSignalMessage::class)
            msg.type = typeValue
            msg.scope = GslSignalMessageScope.ROOM
            IGslSignalManager.sendMessage(msg)
        } catch (e: Exception) {
            GslSaasLog.e(e)
        }
    }

    /**
     * Nothing in this class writes this flag. The invite and stop handlers read it so they don't
     * send a FULL_SCREEN call that matches the current state.
     */
    var isFullScreen = false


    /**
     * Resizing is skipped while wbRatioValue is 1f, the default before setWbRatio, and also when a
     * 1:1 ratio has been set. The stage group then keeps its size from addUpView.
     */
    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        super.onSizeChanged(w, h, ow, oh)
        GslSaasLog.e("onSizeChanged|w:$w|h:$h|oldw:$ow|oldh:$oh")
        if (wbRatioValue != 1f) {
            sizeChanged(w, h)
        }
    }

    /**
     * Appends "?" straight after wbChannelEntryUrl, so the entry URL is expected to have no query
     * of its own. Only userName and the plugins JSON pass through URLEncoder; the other values go
     * in as they are. The log and buried point record only the base URL.
     */
    private fun buildWbUrl(joinParam: WbChannelDto): String {

        val globalInfo = GslGlobalConfigurator.getInstance().globalInfo
        val initUrl = joinParam.wbChannelEntryUrl

        val sb = StringBuilder(initUrl)
        sb.append("?appId=${globalInfo.appId}")
        sb.append("&roomId=${globalInfo.roomId}")
        sb.append("&userId=${globalInfo.userId}")
        sb.append("&userName=${URLEncoder.encode(globalInfo.userName ?: "", "utf-8")}")

        sb.append("&token=${globalInfo.token}")
        sb.append("&role=${joinParam.role}")
        sb.append("&saasType=12&saasVersion=5.8.12.1-SNAPSHOT&osType=Android")
        sb.append("&pp_h_ptaxxssmainpc=${globalInfo.passportToken}")
        sb.append("&pp_h_ptaxxssmainpcUserId=${globalInfo.passportUserId}")

        sb.append("&osVersion=${Build.VERSION.SDK_INT}")
        sb.append("&deviceModel=${Build.MODEL.replace(" ", "")}")
        sb.append("&deviceId=${DeviceIdUtil.getDeviceId()}")
        sb.append("&additionalLiveContentType=${GslRoomManager.getInstance().roomConfigInfo.additionalLiveContentType}")
        sb.append("&playType=$playType")
        sb.append("&insId=${globalInfo.institutionId}")
        sb.append("&classId=${globalInfo.classId}")

        // The plugin names list always starts with "pluginRE", followed by every name
        // PluginManager reports.
        val pluginsObj = JSONObject()
        val arrays = JSONArray()
        arrays.put("pluginRE")
        PluginManager.getInstance().allPluginName.forEach {
            arrays.put(it)
        }
        pluginsObj.put("names", arrays)
        mAdditionalParams?.let {
            pluginsObj.put("params", it)
        }

        sb.append("&plugins=${URLEncoder.encode(pluginsObj.toString(), "utf-8")}")

        GslSaasLog.d("web白板地址：$initUrl")
        GslBuriedPointExpress.post("ui", "buildWbUrl",
            "webViewUrl" to initUrl)
        return sb.toString()
    }

    fun reload() {
        webView.reload()
    }

    /**
     * Null for classType 0 and after release.
     */
    val playerView: GSDTVideoView?
        get() {
            return mDtVideoView
        }

    /**
     * The ratio is stored as width divided by height; 1f also serves as the "not set" value
     * checked in onSizeChanged.
     */
    private var wbRatioValue = 1f
    private var wbRatioStr = ""

    /**
     * Runs after all property initializers declared above it, so the handlers find their fields
     * ready. initPlugin runs first so mAdditionalParams exists before onInitialized builds the
     * URL.
     */
    init {
        initPlugin()
        initWbm()
        initWebEvent()
    }

    val wbRatio get() = wbRatioStr

    /**
     * Ratios are fractions of the stage group's size. For a 1000x600 stage with left 0.1, top 0.2,
     * width 0.3 and height 0.25, the tile is 300x150 at margins 100 and 120. The 1f defaults mean
     * full size with margins equal to the full size.
     */
    class SizeInfo {
        var weight = 0
        var leftRatio = 1f
        var topRatio = 1f
        var widthRatio = 1f
        var heightRatio = 1f
    }

    /**
     * Fits the ratio inside w by h. For 1920x1080 at 4:3 (about 1.333), 1.78 is greater, so height
     * is 1080 and width is 1440. For 1000x1000, width is 1000 and height is 750. A zero dimension
     * skips resizing, and onSizeChanged applies the ratio later.
     */
    private fun sizeChanged(w: Int, h: Int) {
        if (w != 0 && h != 0) {
            val cur = w.toFloat() / h
            val width: Int
            val height: Int
            if (cur > wbRatioValue) { // 以高为基准
                height = h
                width = (height * wbRatioValue).roundToInt()
            } else {
                // 以宽为基准
                width = w
                height = (width / wbRatioValue).roundToInt()
            }
            // Posted so the layout params change after the layout pass that called onSizeChanged.
            // Reassigning layoutParams makes the new size take effect, and the CENTER gravity from
            // addUpView keeps the stage letterboxed in the middle.
            mStageStuGroup.post {
                mStageStuGroup.layoutParams.apply {
                    this.width = width
                    this.height = height
                    mStageStuGroup.layoutParams = this
                }
                mStageStuGroup.run {
                    for (i in 0 until childCount) {
                        val v = getChildAt(i)
                        val info = mSizeInfoMap[v] ?: continue
                        v.layoutParams = (v.layoutParams as FrameLayout.LayoutParams)
                            .apply {
                                this.width = (width * info.widthRatio).toInt()
                                this.height = (height * info.heightRatio).toInt()
                                this.topMargin = (height * info.topRatio).toInt()
                                this.leftMargin = (width * info.leftRatio).toInt()
                            }

                    }
                }
            }
        }


    }


    /**
     * An invalid string is logged and the previous ratio stays in effect. A valid one resizes at
     * once with the current size.
     */
    fun setWbRatio(ratio: String) {
        GslSaasLog.d("setWbRatio:$ratio")
        val r = parseWbRatio(ratio)
        if (r != null) {
            wbRatioStr = ratio
            wbRatioValue = r
            sizeChanged(this.width, this.height)
        } else {
            GslSaasLog.e("setWbRatio invalid:$ratio")
        }
    }

    /**
     * "16:9" gives about 1.778 and " 4 : 3 " gives about 1.333 after trimming. Empty input, a part
     * count other than two, non-numeric parts, or any zero or negative part all return null.
     */
    private fun parseWbRatio(ratio: String): Float? {
        if (TextUtils.isEmpty(ratio)) {
            return null
        }

        val s = ratio.split(":")
        if (s.size != 2) {
            return null
        }

        val w = s[0].trim().toFloatOrNull() ?: return null
        val h = s[1].trim().toFloatOrNull() ?: return null
        if (w <= 0 || h <= 0) {
            return null
        }
        return w / h
    }

    /**
     * Sizes are computed from the stage group's current size before the view is added.
     */
    fun addStuView(view: GslSaasLayoutStuLiveviewNewBinding) {
        updateSizeInfo(view)
        mStageStuGroup.addView(view.root)
    }


    /**
     * The root's tag must be a SizeInfo and its layoutParams must be FrameLayout.LayoutParams, or
     * the casts throw. A showType of 1 shows the thumbnail layout instead of the card; a null
     * model shows the card. Registering the root in mSizeInfoMap lets later ratio changes rescale
     * it.
     */
    private fun updateSizeInfo(view: GslSaasLayoutStuLiveviewNewBinding) {
        val sizeInfo = view.root.tag as SizeInfo
        view.root.layoutParams = (view.root.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = (mStageStuGroup.run { width } * sizeInfo.widthRatio).toInt()
            this.height = (mStageStuGroup.run { height } * sizeInfo.heightRatio).toInt()
            this.topMargin = (mStageStuGroup.run { height } * sizeInfo.topRatio).toInt()
            this.leftMargin = (mStageStuGroup.run { width } * sizeInfo.leftRatio).toInt()
        }
        val isJustUseVideo = view.model?.showType == 1
        if (isJustUseVideo) {
            view.stuRootCardView.visibility = View.GONE
            view.thumbLayout.root.visibility = View.VISIBLE
        } else {
            view.stuRootCardView.visibility = View.VISIBLE
            view.thumbLayout.root.visibility = View.GONE
        }
        mSizeInfoMap[view.root] = sizeInfo
    }

    /**
     * Recomputes the tile's bounds and raises it above the other tiles in the stage group.
     */
    fun updateStuView(view: GslSaasLayoutStuLiveviewNewBinding) {
        updateSizeInfo(view)
        view.root.bringToFront()
    }

    /**
     * Also drops the map entry, so later resizes no longer touch this view.
     */
    fun removeStuView(view: View) {
        mStageStuGroup.removeView(view)
        mSizeInfoMap.remove(view)
    }

    fun nativeCallJs(type: String, actionKey: String, actionValue: Any) {
        webView.nativeCallJs(type, actionKey, actionValue)
    }

    fun nativeCallJs(type: String, obj: JSONObject) {
        webView.nativeCallJs(type, obj)
    }



    fun setWhiteBoardCallBack(callBack: IWhiteBoardViewCallBack) {
        this.whiteBoardViewCallBack = callBack
    }

    fun setWebViewPluginBridgeListener(callBack: IWebViewPluginBridgeListener) {
        this.mWebViewPluginCallBack = callBack
    }

    fun setOnWebLoadFinishedCallBack(callBack: (() -> Unit)?) {
        mWebFinishedCallBack = callBack
    }

    fun setTakePictureCallback(callBack: ((action: String) -> Unit)?) {
        mTakePictureCallBack = callBack
    }


    fun setLiveToolBarListener(listener: ILiveToolBarNewListener) {
        mToolBarListener = listener
    }

    /**
     * success is sent as the strings "true" or "false", and a null or empty URL counts as a
     * failure. With a null URL, JSONObject.put leaves imageUrl out of the payload.
     */
    fun uploadImageCallback(imageUrl: String?) {
        val jsonObj = JSONObject()
        jsonObj.put("imageUrl", imageUrl)
        if (TextUtils.isEmpty(imageUrl)) {
            jsonObj.put("success", "false")
            nativeCallJs(UPLOAD_PICTURE_CALLBACK, jsonObj)
        } else {
            jsonObj.put("success", "true")
            nativeCallJs(UPLOAD_PICTURE_CALLBACK, jsonObj)
        }
    }

    /**
     * Removing all children brings childCount back to 0, so the classType setter and retry can
     * rebuild. Nulling mDtVideoView makes playerView return null until a new video view is
     * created.
     */
    fun release() {
        removeAllViews()
        webView.release()
        mSizeInfoMap.clear()
        mDtVideoView?.destory()
        mDtVideoView = null
        mUiViewGroup.destory()
        whiteBoardManager.release()
    }

    /**
     * responseEvent receives the whole content of a RESPONSE message, and closeEvent receives the
     * action of a CLOSE message.
     */
    interface IWebViewPluginBridgeListener {

        fun responseEvent(jsonObj: JSONObject)

        fun closeEvent(action: String)
    }

    /**
     * Bridge message type strings: the first group is sent from native code to the page, and the
     * second is handled when the page sends it.
     */
    companion object {

        // native call web

        const val initEvent = "initEvent"

        /**
         * 上课信号
         */
        const val BEGIN_CLASS = "BEGIN_CLASS"

        /**
         * 拍照回调
         */
        const val UPLOAD_PICTURE_CALLBACK = "UPLOAD_PICTURE_CALLBACK"

        /**
         * 屏幕共享
         */
        const val SCREEN_SHARE_STATUS = "SCREEN_SHARE_STATUS"

        /**
         * 设置web布局方向
         */
        const val TO_WEB_EVENT_LAYOUT_MODE = "TO_WEB_EVENT_LAYOUT_MODE"

        /**
         * 进入房间
         */
        const val ENTER_ROOM = "ENTER_ROOM"

        /**
         * 播放器状态
         */
        const val PLAYER_STATUS = "PLAYER_STATUS"

        /**
         * 键盘高度改变
         */
        const val TO_WEB_KEYBOARD_CHANGE = "toWeb.event.keyboardChange";

        /**
         * 向web请求信号
         */
        const val TO_WEB_ACTION_PASS_SIGNAL = "TO_WEB_ACTION_PASS_SIGNAL"

        /**
         * 向web请求参数
         */
        const val TO_WEB_PARAMS = "TO_WEB_PARAMS"

        /**
         * 教案缩放比率
         */
        const val SCALE_RATIO = 10000f


        // web call native

        /**
         * 展示图片预览
         */
        const val SHOW_PREVIEW = "SHOW_PREVIEW"

        /**
         * 向native发送信号
         */
        const val TO_NATIVE_ACTION_PASS_SIGNAL = "TO_NATIVE_ACTION_PASS_SIGNAL"

        /**
         * 拍照
         */
        const val TAKE_PICTURE = "TAKE_PICTURE"

        /**
         * web事件
         */
        const val WEB_ACTION = "WEB_ACTION"

        /**
         *  控制操作
         */
        const val CONTROL_ACTION = "CONTROL_ACTION"

        /**
         * 关闭控件
         */
        const val CLOSE = "CLOSE"

        /**
         * 响应
         */
        const val RESPONSE = "RESPONSE"
    }
}
