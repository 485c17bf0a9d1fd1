/*
 * Exposes methods that the hybrid page calls through the JS bridge on the UI thread to show
 * toasts, dialogs, an assistant and partner overlays drawn over the page's overlay container.
 * Partner overlays are cached by scene name and reused only while they are still attached to the
 * current page's hybridOverlay. The "partner" entry is the one that text, clear and click handling
 * act on. Partner clicks consult the keyboard module registered for the same instance and may
 * request prompt options asynchronously, reporting results back to the page as global events. A
 * go-back listener is subscribed at construction and removed in onActivityDestroy, which also
 * tears down every overlay.
 */
package com.soldador.hybridcontainer.modules

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.hybridcontainer.event.HybridEventBean
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.modules.base.IBaseHybridContainer
import com.soldador.hybridcontainer.modules.partner.PartnerBean
import com.soldador.hybridcontainer.modules.partner.PartnerExt
import com.soldador.hybridcontainer.modules.partner.PartnerPromptRequester
import com.soldador.hybridcontainer.modules.partner.PartnerTextBean
import com.soldador.hybridcontainer.modules.partner.XssPartnerOverlayView
import com.soldador.hybridcontainer.utils.AxxGPTHelperManager
import com.soldador.hybridcontainer.utils.GSModuleManager
import com.soldador.hybridcontainer.utils.HybridContainerCollector
import com.soldador.hybridcontainer.utils.HybridUiEventBus
import com.soldador.hybridcontainer.utils.JSMethod
import com.callerex.gsl.common.utils.parse
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.base.log.LogUtil
import com.brararel.event.EventShowCoinView
import com.brararel.event.EventShowCollectError
import com.brararel.util.WarnDialog

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class AXXHbdUiModule : AXXBaseModule() {
    /**
     * Scene name to overlay view, where each view has been added to some page's hybridOverlay;
     * entries leave the map through hideScene, hideAllPartnerScenes or the go-back leave
     * animation.
     */
    private val partnerOverlays = mutableMapOf<String, XssPartnerOverlayView>()
    private val partnerPromptRequester = PartnerPromptRequester()
    /**
     * Receives the instance id of the page going back and reacts only when it equals this module's
     * instance id, so back events from other pages are ignored.
     */
    private val webViewGoBackListener: (Any?) -> Unit = { hybridInstanceId ->
        if (hybridInstanceId == mInstance?.instanceId) {
            val overlayView = partnerOverlays["partner"]
            if (overlayView != null) {
                // The leave animation plays first, and only then is the overlay hidden and
                // removed; remove(key, value) drops the entry only if it still maps to this same
                // view, so a newer "partner" overlay created meanwhile survives.
                overlayView.show(
                    PartnerBean("partner", "xkh", "leaveScene"),
                    onAnimationEnd = {
                        overlayView.hideAll()
                        partnerOverlays.remove("partner", overlayView)
                    }
                )
            }
            // These two scenes are removed at once, without waiting for the partner animation.
            hideScene("transition")
            hideScene("finger")
        }
    }

    init {
        // The listener is held in a field so the identical lambda reference can be passed to
        // unsubscribe later.
        HybridUiEventBus.subscribe(WEB_VIEW_GO_BACK, webViewGoBackListener)
    }

    @JSMethod(uiThread = true)
    fun showToast(params: String?) {
        LogUtil.i("$TAG --->showToast --->params: $params")
        if (params == null) return
        try {
            val jsonObject = JSONObject(params)
            val message = jsonObject.getString("message")
            // A missing duration defaults to 1, which maps to LENGTH_SHORT; any other value, e.g.
            // 0 or 2, gives LENGTH_LONG; a missing "message" makes getString throw, and the catch
            // skips the toast.
            val duration = jsonObject.optInt("duration", 1)
            // With no current page nothing is shown.
            val context = currentPage()?.hybridOverlay?.context ?: return
            Toast.makeText(context, message, if (duration == 1) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            // ignore malformed param
        }
    }

    @JSMethod(uiThread = true)
    fun showPartner(params: String?, callback: CallBackFunction?) {
        // Every early return and the failure path answer the callback with the unchanged params;
        // on success the answer waits until the show animation ends.
        if (params.isNullOrEmpty()) {
            callback?.onCallBack(params)
            return
        }
        // runCatching is inline, so the return statements inside it leave showPartner itself.
        runCatching {
            val bean = parse(params, PartnerBean::class)
            // Only role "xkh" is shown; any other role is echoed back to the callback with no UI
            // change.
            if (bean.role != "xkh") {
                callback?.onCallBack(params)
                return
            }
            // One overlay per scene named in the bean; null only when there is no current page.
            val overlayView = ensurePartnerOverlay(bean.scene)
            if (overlayView == null) {
                callback?.onCallBack(params)
                return
            }
            overlayView.show(
                bean = bean,
                onPartnerClick = { clickedBean -> handlePartnerClick(clickedBean) },
                onAnimationEnd = { callback?.onCallBack(params) }
            )
        }.onFailure { error ->
            LogUtil.e("$TAG --->showPartner failed: ${error.message}")
            callback?.onCallBack(params)
        }
    }

    @JSMethod(uiThread = true)
    fun hidePartner(params: String?, callback: CallBackFunction?) {
        // For example {"scene":"finger"} hides only that scene, while null, "{}" or an empty scene
        // hides everything; invalid JSON throws, is logged, and hides nothing.
        runCatching {
            val scene = if (params.isNullOrEmpty()) {
                null
            } else {
                JSONObject(params).optString("scene").takeIf { it.isNotEmpty() }
            }
            if (scene == null) {
                hideAllPartnerScenes()
            } else {
                hideScene(scene)
            }
        }.onFailure { error ->
            LogUtil.e("$TAG --->hidePartner failed: ${error.message}")
        }
        // Answered after the attempt, whether hiding succeeded or failed.
        callback?.onCallBack(params)
    }

    @JSMethod(uiThread = true)
    fun showPartnerText(params: String?, callback: CallBackFunction?) {
        if (params.isNullOrEmpty()) {
            callback?.onCallBack(params)
            return
        }
        LogUtil.i("$TAG --->showPartnerText --->params: $params")
        runCatching {
            val jsonObject = JSONObject(params)
            val partnerTextBean = PartnerTextBean(
                text = jsonObject.optString("text"),
                buttonText = jsonObject.optString("buttonText")
            )
            // Text is shown only on an existing "partner" overlay that is still attached to the
            // current page; none is created here, and when it is absent the method returns without
            // calling the callback.
            val overlayView = currentPage()?.hybridOverlay?.let { hybridOverlay ->
                partnerOverlays["partner"]?.takeIf { it.parent === hybridOverlay }
            } ?: return
            // The keyboard's option mask is cleared before the text appears.
            currentXssKeyboard()?.hidePartnerOptionMask()
            // The callback is answered with an empty string when the button is pressed, not when
            // the text is shown.
            overlayView.showText(bean = partnerTextBean, onButtonClick = { callback?.onCallBack("") })
        }.onFailure { error ->
            LogUtil.e("$TAG --->showPartnerText failed: ${error.message}")
        }
    }

    @JSMethod(uiThread = true)
    fun clearBuldOrTextOrModal(params: String?, callback: CallBackFunction?) {
        if (params.isNullOrEmpty()) {
            callback?.onCallBack(params)
            return
        }
        LogUtil.i("$TAG --->clearBuldOrTextOrModal --->params: $params")
        runCatching {
            val jsonObject = JSONObject(params)
            // Codes are applied in array order, e.g. {"type":[1,3]} hides the bubble, then the
            // option panel together with the keyboard mask; optInt yields 0 for non-numeric
            // entries, which match no branch, and a missing array returns.
            val types = jsonObject.optJSONArray("type") ?: return
            for (index in 0 until types.length()) {
                when (types.optInt(index)) {
                    CLEAR_BUBBLE -> partnerOverlays["partner"]?.hideBubble()
                    CLEAR_PANEL_2 -> partnerOverlays["partner"]?.hideOneButtonPanel()
                    CLEAR_PANEL_3 -> {
                        partnerOverlays["partner"]?.hideOptionPanel()
                        currentXssKeyboard()?.hidePartnerOptionMask()
                    }
                    CLEAR_PANEL_4 -> partnerOverlays["partner"]?.hideFlexibleOptionsPanel()
                }
            }
        }.onFailure { error ->
            LogUtil.e("$TAG --->clearBuldOrTextOrModal failed: ${error.message}")
        }
    }

    override fun onActivityDestroy() {
        // Must receive the same lambda reference that was subscribed in init.
        HybridUiEventBus.unsubscribe(WEB_VIEW_GO_BACK, webViewGoBackListener)
        hideAllPartnerScenes()
    }

    private fun currentPage(): IBaseHybridContainer? {
        // Looked up on every call rather than cached, so it follows whichever container is
        // registered under this module's instance id.
        return HybridContainerCollector.getInstance().getContainerByInstanceId(mInstance?.instanceId)
    }

    /**
     * A cached overlay is reused only when its parent is the current page's hybridOverlay;
     * otherwise it is hidden, and a new view is added to the current overlay and stored in its
     * place.
     */
    private fun ensurePartnerOverlay(scene: String): XssPartnerOverlayView? {
        val hybridOverlay = currentPage()?.hybridOverlay ?: return null
        partnerOverlays[scene]?.let { overlay ->
            if (overlay.parent === hybridOverlay) {
                return overlay
            } else {
                // The stale view is only hidden here; its map entry is overwritten below.
                overlay.hideAll()
            }
        }
        return XssPartnerOverlayView(hybridOverlay.context).also { overlay ->
            hybridOverlay.addView(overlay)
            partnerOverlays[scene] = overlay
        }
    }

    private fun hideScene(scene: String) {
        // The option mask belongs to the partner's option panel, so only the "partner" scene
        // clears it.
        if (scene == "partner") {
            currentXssKeyboard()?.hidePartnerOptionMask()
        }
        // Removing the entry first keeps later lookups from finding the hidden overlay; an unknown
        // scene is a no-op.
        partnerOverlays.remove(scene)?.hideScene(scene)
    }

    private fun hideAllPartnerScenes() {
        currentXssKeyboard()?.hidePartnerOptionMask()
        // Iterates over a copy of the values, and the map is cleared only after every overlay has
        // been hidden.
        partnerOverlays.values.toList().forEach { it.hideAll() }
        partnerOverlays.clear()
    }

    /**
     * Does nothing unless a "partner" overlay exists, the clicked bean has ext and the keyboard is
     * showing. ext.type 1 requests prompt options, 2 shows the guide word for the current
     * syllable, and 3 shows flexible buttons; any other type returns without animating.
     */
    private fun handlePartnerClick(bean: PartnerBean) {
        val overlay = partnerOverlays["partner"] ?: return
        val ext = bean.ext ?: return
        val keyboardModule = currentXssKeyboard()
        if (keyboardModule == null || !keyboardModule.isKeyboardShowing()) {
            return
        }
        when (ext.type) {
            1 -> {
                showPartnerPromptOptions(overlay, ext, keyboardModule.getFirstCandidateWord())
            }
            2 -> {
                val index = ext.currentSyllableIndex ?: return
                // getOrNull stops an out-of-range index, e.g. index 5 with three settings, instead
                // of throwing.
                val audio = ext.englishAudioSettings?.getOrNull(index) ?: return
                val audioTrackContent = audio.audioTrackContent ?: return
                overlay.hideOptionPanel()
                keyboardModule.hidePartnerOptionMask()
                keyboardModule.showGuideWord(audioTrackContent)
            }
            3 -> {
                val btnList = ext.btnList.orEmpty()
                if (btnList.isEmpty()) return
                keyboardModule.hidePartnerOptionMask()
                overlay.showFlexibleOptions(
                    buttons = btnList,
                    onClick = { button ->
                        currentPage()?.fireGlobalEventCallback("modalButtonClick", JSONObject().put("type", button.type).toString())
                    },
                )
            }
            else -> return
        }
        // Reached only after type 1, 2 or 3 has been handled.
        overlay.playDefaultPartnerAnimation()
    }

    private fun showPartnerPromptOptions(
        overlay: XssPartnerOverlayView,
        ext: PartnerExt,
        candidateWord: String?,
    ) {
        // Index 0 means the syllable is derived from the keyboard's first candidate word; any
        // other index is used as given.
        val index = ext.currentSyllableIndex ?: return
        val requestIndex = if (index == 0) findSyllableIndex(candidateWord, ext) else index
        val keyboardModule = currentXssKeyboard()
        keyboardModule?.showPartnerOptionMask()
        overlay.showOptionLoading()
        // Asynchronous: the mask and loading state show first. On error the option panel and mask
        // are cleared and the message is toasted if a page context exists.
        partnerPromptRequester.request(
            ext,
            requestIndex,
            onSuccess = { correct, wrong ->
                if (partnerOverlays["partner"] === overlay && overlay.parent != null) {
                    overlay.showOptions(
                        correctText = correct,
                        wrongText = wrong,
                        onWrong = {
                            notifyPartnerEvent("playTipAudio", JSONObject().put("index", requestIndex).toString())
                        },
                        onCorrect = {
                            currentXssKeyboard()?.hidePartnerOptionMask()
                            notifyPartnerEvent("finishBulbModal", "")
                        },
                    )
                    // A wrong choice replays the tip audio for requestIndex; a correct one clears
                    // the mask and sends "finishBulbModal".
                    notifyPartnerEvent("useBulb", "")
                    notifyPartnerEvent("playTipAudio", JSONObject().put("index", requestIndex).toString())
                }
            },
            onError = { message ->
                overlay.hideOptionPanel()
                currentXssKeyboard()?.hidePartnerOptionMask()
                currentPage()?.hybridOverlay?.context?.let { context ->
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    /**
     * Drops the first audio setting, then strips each remaining audioTrackContent from the front
     * of the word and returns the 1-based position of the first one that is empty or does not
     * match. With settings [a, "ba", "na", "na"] and word "bana", "ba" and "na" match and the
     * third fails, giving 3. Full matches return the size, and no settings after the first return
     * 1.
     */
    private fun findSyllableIndex(candidateWord: String?, ext: PartnerExt): Int {
        val audioSettings = ext.englishAudioSettings.orEmpty().drop(1)
        if (audioSettings.isEmpty()) return 1
        var remainingWord = candidateWord.orEmpty()
        var index = 0
        for (audio in audioSettings) {
            index++
            val audioTrackContent = audio.audioTrackContent.orEmpty()
            if (audioTrackContent.isEmpty() || !remainingWord.startsWith(audioTrackContent)) {
                return index
            }
            remainingWord = remainingWord.removePrefix(audioTrackContent)
        }
        return audioSettings.size
    }

    private fun notifyPartnerEvent(eventName: String, params: String) {
        currentPage()?.fireGlobalEventCallback(eventName, params)
    }

    private fun currentXssKeyboard(): XssKeyboardModule? {
        // The safe cast yields null when no module named "hbdXssKeyboard" exists for this instance
        // or it is another type.
        return GSModuleManager.getExistingModule(mInstance?.instanceId, "hbdXssKeyboard") as? XssKeyboardModule
    }

    /**
     * Walks the ContextWrapper chain through baseContext until it reaches an Activity, and returns
     * null at the first context that is not a wrapper.
     */
    private fun findActivity(context: Context): Activity? {
        var currentContext = context
        while (currentContext !is Activity) {
            currentContext = (currentContext as? ContextWrapper)?.baseContext ?: return null
        }
        return currentContext
    }

    /**
     * 显示豆币弹窗
     * */
    @JSMethod(uiThread = true)
    fun showCoinDialog(params: String?, callback: CallBackFunction?) {
        ReportLog.method(TAG, "showCoinDialog", params.toString())
        try {
            if (callback != null) {
                // The callback is stored on the container under the method name; the posted event
                // carries only params.
                currentContainer.setCallbackFunction("showCoinDialog", callback)
            }
            EventBus.getDefault().post(EventShowCoinView(params))
        } catch (e: Exception) {
        }
    }

    @JSMethod(uiThread = true)
    fun showCollectErrorDialog( callback: CallBackFunction?) {
        ReportLog.method(TAG, "showCoinDialog", "")
        try {
            if (callback != null) {
                currentContainer.setCallbackFunction("showCollectErrorDialog", callback)
            }
            // The event carries an empty string, and the callback is stored under
            // "showCollectErrorDialog".
            EventBus.getDefault().post(EventShowCollectError(""))
        } catch (e: Exception) {
        }
    }

    /**
     * 显示warn弹窗
     * */
    @JSMethod(uiThread = true)
    fun showWarnDialog(params: String?, callback: CallBackFunction?) {
        ReportLog.method(TAG, "showWarnDialog", params.toString())
        try {
            // Any parsing or dialog failure is reported through ReportLog.exception, and no dialog
            // appears.
            val parseObject = JSON.parseObject(params)
            val title =  parseObject.getString("title")
            val content =  parseObject.getString("content")
            val leftText =  parseObject.getString("leftText") ?: ""
            val rightText =  parseObject.getString("rightText") ?: ""
            // A missing title falls back to a default text, and empty button texts leave the
            // dialog's own labels; only the right button answers the callback, with an empty
            // string.
            val warnDialog =  WarnDialog.create()
                .setTitle(title ?: "温馨提示")
                .setContent(content ?: "")
                .setBtnActionListener {type ->
                    if (type == WarnDialog.ButtonType.RIGHT) {
                        callback?.onCallBack("")
                    }
                }
            if (leftText.isNotEmpty()) {
                warnDialog.setBtnLeftText(leftText)
            }
            if (rightText.isNotEmpty()) {
                warnDialog.setBtnRightText(rightText)
            }
            warnDialog.showDialog(currentActivity)
        } catch (e: Exception) {
            ReportLog.exception(TAG, "showWarnDialog异常："+e)
        }
    }

    /**
     * 预加载gpt助手
     * */
    @JSMethod(uiThread = true)
    fun preloadGPTHelper(urlStr: String) {
        AxxGPTHelperManager.preloadGPTHelper(urlStr)
    }

    /**
     * 退出gpt助手
     * */
    @JSMethod(uiThread = true)
    fun exitGPTHelper() {
        AxxGPTHelperManager.exitGPTHelper()
    }

    /**
     * 展示gpt助手
     * */
    @JSMethod(uiThread = true)
    fun showGPTHelper(params: String) {
        ReportLog.method(TAG, "showGPTHelper", params)
        
        // This method has no try block, so malformed params raise out of it.
        val requestObject = JSON.parseObject(params)
        
        // 从 aiAnswerVo 中获取字段
        val aiAnswerVo = requestObject.getJSONObject("aiAnswerVo")
        // getIntValue gives 0 for a missing key, so a missing answerState takes the
        // "chat_question" branch.
        val answerState = requestObject.getIntValue("answerState")

        val chatUrl = aiAnswerVo.getString("aiAnswerUrl")
        val topicId = aiAnswerVo.getString("topicId")
        val lessonId = aiAnswerVo.getString("lessonId")
        val questionId = aiAnswerVo.getString("questionId")
        val answerObject = aiAnswerVo.getJSONObject("answerObject")
        
        // The payload is rebuilt with renamed keys: aiAnswerUrl becomes chatUrl, topicId becomes
        // topic_id, lessonId becomes x_lesson_id and questionId becomes x_question_id.
        val jsonObject = com.alibaba.fastjson.JSONObject()
        jsonObject["chatUrl"] = chatUrl
        jsonObject["topic_id"] = topicId
        jsonObject["x_lesson_id"] = lessonId
        jsonObject["x_question_id"] = questionId
        
        // 根据 answerState 选择不同的 bot_name
        if (answerState == 0) {
            // 若 answerState 是 0
            jsonObject["bot_name"] = "chat_question"
        } else {
            // 其他情况
            jsonObject["bot_name"] = "ai_study_companion"
            jsonObject["bot_type"] = "chat_after_answer"
            // In the after-answer case the question id is sent twice, under x_question_id and
            // under question_id.
            jsonObject["question_id"] = questionId
        }
        // 若 answerObject 不是空，则添加到 JSONObject 中
        if (answerObject != null) {
            jsonObject["answerObject"] = answerObject
        }
        
        val jsonStr = jsonObject.toJSONString()
        AxxGPTHelperManager.showGPTHelper(jsonStr)
    }

    /**
     * 发起通知
     * @param params 数据json *值为JSON字符串*
     * */
    @Throws(JSONException::class)
    @JSMethod(uiThread = true)
    fun dispatchNotice(params: String?, callback: CallBackFunction?) {
        ReportLog.method(TAG, "dispatchNotice", "参数："+params)
        // Without a current container the notice is dropped and the callback is never answered.
        if (null == getCurrentContainer()) {
            return
        }
        getCurrentContainer()?.dispatchNotice(params, callback)
    }
    /**
     * 显示二维码弹窗
     * */
    @JSMethod(uiThread = true)
    fun showQrCodeDialog() {
        ReportLog.method(TAG, "showQrCodeDialog", "")
        val event = HybridEventBean()
        // The event carries only this what code and no params.
        event.what = 200100
        EventBus.getDefault().post(event)
    }

    override fun getModuleName(): String {
        return "hbdUI"
    }

    companion object {
        /**
         * Codes read from the "type" array of clearBuldOrTextOrModal.
         */
        private const val CLEAR_BUBBLE = 1
        private const val CLEAR_PANEL_2 = 2
        private const val CLEAR_PANEL_3 = 3
        private const val CLEAR_PANEL_4 = 4
        /**
         * Event key shared by subscribe in init and unsubscribe in onActivityDestroy.
         */
        private const val WEB_VIEW_GO_BACK = "webViewGoBack"
    }
}
