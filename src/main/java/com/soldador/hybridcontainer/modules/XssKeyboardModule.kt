/*
 * Lets a hybrid web page drive a native handwriting keyboard and a separate writing board through
 * bridge calls, drawing both on the page's overlay as a bottom-anchored panel 45% of its height.
 * Each call finds the current container by instance id and takes its overlay. A cached view still
 * attached to that overlay is reused; otherwise it is released, detached and rebuilt. Showing
 * either panel first animates the other one out if it is visible. Keyboard events go back through
 * the latest showKeyboard callback and board results through the latest showWritingBoard callback,
 * and onActivityDestroy releases both views.
 */
package com.soldador.hybridcontainer.modules

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renvitix.keyboard.handwriting.EventBean
import com.renvitix.keyboard.handwriting.HandWritingEventListener
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.modules.base.IBaseHybridContainer
import com.soldador.hybridcontainer.modules.handwriting.XssKeyboardView
import com.soldador.hybridcontainer.modules.handwriting.XssWritingBoardView
import com.soldador.hybridcontainer.modules.handwriting.XssWritingDraftStore
import com.soldador.hybridcontainer.utils.HybridContainerCollector
import com.soldador.hybridcontainer.utils.JSMethod
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.base.log.LogUtil
import java.util.UUID

class XssKeyboardModule : AXXBaseModule() {
    private var keyboardView: XssKeyboardView? = null
    private var writingBoardView: XssWritingBoardView? = null
    private var keyboardCallback: CallBackFunction? = null
    private var writingBoardCallback: CallBackFunction? = null
    /**
     * Set by updateKeyboardModel when it had to hide the writing board, so the next showKeyboard
     * keeps an already visible keyboard up instead of toggling it out; that call clears it, as do
     * hideKeyboard, showWritingBoard and onActivityDestroy.
     */
    private var forceShowKeyboardOnce = false
    /**
     * Fixed for the lifetime of this module, so the writing board and the draft clearing in
     * clearWritingBoardData both receive the same scope value.
     */
    private val anonymousScope = UUID.randomUUID().toString()

    override fun getModuleName(): String = "hbdXssKeyboard"

    @JSMethod(uiThread = true)
    fun updateKeyboardModel(params: String?) {
        LogUtil.i("$TAG --->updateKeyboardModel --->params: $params")
        // runCatching is inline, so each `return` inside it leaves the whole method quietly;
        // exceptions are only logged and never reach the page.
        runCatching {
            val container = currentPage() ?: return
            val overlay = container.hybridOverlay ?: return
            // Runs before the keyboard lookup, so a visible writing board is hidden even when no
            // keyboard exists to update.
            val writingBoardVisible = hideWritingBoardIfShowing(overlay, "updateKeyboardModel")
            val keyboard = keyboardView?.takeIf { it.parent == overlay } ?: return
            val json = JSON.parseObject(params) ?: return
            keyboard.updateAnswer(
                json.getString("answer"),
                if (json.containsKey("contextStr")) {
                    json.getString("contextStr")
                } else {
                    json.getString("contextString")
                },
                false,
            )
            if (writingBoardVisible) {
                forceShowKeyboardOnce = true
                if (!keyboard.isShowing) {
                    keyboard.animaEnter(isAnim = true)
                }
            }
        }.onFailure { logFailure("updateKeyboardModel", it) }
    }

    @JSMethod(uiThread = true)
    fun showKeyboard(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->showKeyboard --->params: $params")
        // A null params string returns early, so the stored keyboard callback is not replaced and
        // the given callback is never called.
        val paramString = params ?: return
        runCatching {
            val container = currentPage() ?: return
            val overlay = container.hybridOverlay ?: return
            val json = JSON.parseObject(paramString) ?: return
            val writingBoardVisible = hideWritingBoardIfShowing(overlay, "showKeyboard")
            // True when the writing board was just hidden or updateKeyboardModel asked for it;
            // then an already shown keyboard stays up instead of toggling.
            val shouldAnimateAfterUpdate = writingBoardVisible || forceShowKeyboardOnce
            forceShowKeyboardOnce = false
            keyboardCallback = callback

            val existing = keyboardView
            if (existing != null) {
                // The cached keyboard belongs to a different overlay, so it is released and
                // detached and a new one is built below.
                if (existing.parent != overlay) {
                    existing.release()
                    (existing.parent as? ViewGroup)?.removeView(existing)
                    keyboardView = null
                } else {
                    existing.updateAnswer(json.getString("answer"), json.getString("contextStr"), false)
                    // Toggle rule: with the keyboard visible and no writing board or pending flag,
                    // a second showKeyboard hides it; with the flag set, it stays shown.
                    if (existing.isShowing && !shouldAnimateAfterUpdate) {
                        existing.animaExit(isAnim = true)
                    } else if (!existing.isShowing) {
                        existing.animaEnter(isAnim = true)
                    }
                    return
                }
            }

            val keyboard = XssKeyboardView(
                context = overlay.context,
                keyboardClearTime = json.getLong("keyboardClearTime") ?: 300L,
                isShowCandidateGroup = json.getBoolean("isShowCandidateGroup") ?: true,
            )
            // A missing pageData or unparsable JSON yields an empty grade id rather than failing
            // the call.
            val gradeId = container.pageData
                ?.let { pageData -> runCatching { org.json.JSONObject(pageData).optString("gradeId") }.getOrDefault("") }
                .orEmpty()
            keyboard.setGradeId(gradeId)
            keyboard.updateAnswer(json.getString("answer"), json.getString("contextStr"), false)
            // "status" is required: without it the new view is released and never added, and
            // keyboardView stays null.
            keyboard.setEnterStatus(json.getInteger("status") ?: run { keyboard.release(); return })
                .setKeyboardIsTransparent(json.getBoolean("isTransparent") ?: false)
                .setKeyboardIsAddWrapKey(json.getBoolean("isAddWrapKey") ?: false)
                .listenerHandWritingResult(keyboardListener)
                .show()
            // Attached and stored before animating in, so later calls find it through keyboardView
            // and its parent check.
            overlay.addView(keyboard, bottomLayoutParams(overlay))
            keyboardView = keyboard
            keyboard.animaEnter(isAnim = true)
        }.onFailure { logFailure("showKeyboard", it) }
    }

    @JSMethod(uiThread = true)
    fun hideKeyboard(callback: CallBackFunction?) {
        // Cleared even when there is no keyboard to hide.
        forceShowKeyboardOnce = false
        runCatching {
            val container = currentPage() ?: return
            val overlay = container.hybridOverlay ?: return
            // If no keyboard is attached to this overlay, the method returns without calling back.
            val keyboard = keyboardView?.takeIf { it.parent == overlay } ?: return
            if (keyboard.isShowing) {
                keyboard.clearKeyboard(false)
                keyboard.clearGuideWord()
                hidePartnerOptionMask()
                keyboard.animaExit(isAnim = true)
            }
            // Answers with an empty JSON object whether or not the keyboard was showing.
            callback?.onCallBack(JSONObject().toJSONString())
        }.onFailure { logFailure("hideKeyboard", it) }
    }

    @JSMethod(uiThread = true)
    fun hideRecommendContent(callback: CallBackFunction?) {
        runCatching {
            val container = currentPage() ?: return
            val overlay = container.hybridOverlay ?: return
            // Only acknowledges; no view changes. The callback fires only while the keyboard is
            // attached to this overlay.
            if (keyboardView?.parent == overlay) {
                callback?.onCallBack(JSONObject().toJSONString())
            }
        }.onFailure { logFailure("hideRecommendContent", it) }
    }

    @JSMethod(uiThread = true)
    fun showWritingBoard(params: String?, callback: CallBackFunction?) {
        forceShowKeyboardOnce = false
        val paramString = params ?: return
        runCatching {
            val container = currentPage() ?: return
            val overlay = container.hybridOverlay ?: return
            // Unlike hideKeyboard, this exit does not clear the keyboard's input or guide word.
            keyboardView
                ?.takeIf { it.parent == overlay && it.isShowing }
                ?.animaExit(isAnim = true)

            writingBoardCallback = callback
            val existing = writingBoardView
            if (existing != null) {
                if (existing.parent != overlay) {
                    existing.release()
                    (existing.parent as? ViewGroup)?.removeView(existing)
                    writingBoardView = null
                } else {
                    // The lambda reads writingBoardCallback when it fires, so results go to
                    // whatever callback was stored last.
                    existing.setResultCallback { writingBoardCallback?.onCallBack(it) }
                    // When showForParams returns false the board keeps its current visibility.
                    if (existing.showForParams(paramString) && !existing.isShowing) {
                        existing.animaEnter(isAnim = true)
                    }
                    return
                }
            }

            val writingBoard = XssWritingBoardView(
                context = overlay.context,
                anonymousScope = anonymousScope,
            ).setResultCallback { writingBoardCallback?.onCallBack(it) }
            // Rejected params: the fresh board is released and never added to the overlay.
            if (!writingBoard.showForParams(paramString)) {
                writingBoard.release()
                return
            }
            overlay.addView(writingBoard, bottomLayoutParams(overlay))
            writingBoardView = writingBoard
            writingBoard.animaEnter(isAnim = true)
        }.onFailure { logFailure("showWritingBoard", it) }
    }

    @JSMethod(uiThread = true)
    fun hideWritingBoard(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->hideWritingBoard --->params: $params")
        runCatching {
            // Container and overlay may be null here; a missing page does not skip the
            // empty-object reply.
            val container = currentPage()
            val overlay = container?.hybridOverlay
            val writingBoard = writingBoardView
            if (writingBoard != null && writingBoard.parent == overlay && writingBoard.isShowing) {
                writingBoard.animaExit(isAnim = true)
            }
            callback?.onCallBack(JSONObject().toJSONString())
        }.onFailure { logFailure("hideWritingBoard", it) }
    }

    @JSMethod(uiThread = true)
    fun clearWritingBoardData(params: String?, callback: CallBackFunction?) {
        runCatching {
            val paramString = params ?: return
            // Invalid JSON throws and is logged, so no reply is sent; a missing or empty id skips
            // clearing but still replies.
            val unitAppContentId = org.json.JSONObject(paramString).optString("unitAppContentId")
            if (unitAppContentId.isNotEmpty()) {
                val targetIds = listOf(unitAppContentId)
                // Stored drafts are cleared only when the page's overlay context is available;
                // otherwise nothing is cleared, yet the reply is still sent.
                currentPage()?.hybridOverlay?.context?.let { context ->
                    XssWritingDraftStore.clearUnitAppContentIds(
                        context = context.applicationContext,
                        unitAppContentIds = targetIds,
                        ownerId = XssWritingDraftStore.currentUserId(anonymousScope),
                    )
                    // The live board, if any, receives the same ids that were removed from the
                    // store.
                    writingBoardView?.clearUnitAppContentIds(targetIds)
                }
            }
            callback?.onCallBack(JSONObject().toJSONString())
        }.onFailure { logFailure("clearWritingBoardData", it) }
    }

    @JSMethod(uiThread = true)
    fun showKeyboardGuide(params: String?, callback: CallBackFunction?) {
        // No reply is sent on any path of this method.
        val paramString = params ?: return
        if (paramString.isEmpty()) return
        runCatching {
            // Unlike the other calls, this does not check that the keyboard belongs to the current
            // page's overlay.
            val keyboard = keyboardView ?: return
            if (!keyboard.isShowing) return
            val guideWord = org.json.JSONObject(paramString).optString("wordContent")
            keyboard.showGuideWord(guideWord)
        }.onFailure { logFailure("showKeyboardGuide", it) }
    }

    /**
     * Each view is released before being detached, then both fields and callbacks are dropped so
     * no later event reaches the old page.
     */
    override fun onActivityDestroy() {
        forceShowKeyboardOnce = false
        keyboardCallback = null
        writingBoardCallback = null
        keyboardView?.let { view ->
            view.release()
            (view.parent as? ViewGroup)?.removeView(view)
        }
        writingBoardView?.let { view ->
            view.release()
            (view.parent as? ViewGroup)?.removeView(view)
        }
        keyboardView = null
        writingBoardView = null
    }

    internal fun isKeyboardShowing(): Boolean = keyboardView?.isShowing == true

    internal fun getFirstCandidateWord(): String? = keyboardView?.getFirstCandidateWord()

    /**
     * Guide word and mask only act while the keyboard is showing; hiding the mask works in any
     * state.
     */
    internal fun showGuideWord(word: String) {
        keyboardView?.takeIf { it.isShowing }?.showGuideWord(word)
    }

    internal fun showPartnerOptionMask() {
        keyboardView?.takeIf { it.isShowing }?.showMask()
    }

    internal fun hidePartnerOptionMask() {
        keyboardView?.hideMask()
    }

    private fun currentPage(): IBaseHybridContainer? =
        HybridContainerCollector.getInstance().getContainerByInstanceId(mInstance?.instanceId)

    /**
     * Returns true only when the board is attached to this overlay and showing; a board on another
     * overlay is released and cleared as a side effect.
     */
    private fun hideWritingBoardIfShowing(overlay: ViewGroup, method: String): Boolean {
        val writingBoard = writingBoardView ?: return false
        if (writingBoard.parent != overlay) {
            writingBoard.release()
            (writingBoard.parent as? ViewGroup)?.removeView(writingBoard)
            writingBoardView = null
            return false
        }
        if (!writingBoard.isShowing) return false

        LogUtil.i("$TAG --->$method --->手写板正在显示，先收起手写板")
        writingBoard.animaExit(isAnim = true)
        return true
    }

    private fun bottomLayoutParams(overlay: ViewGroup): FrameLayout.LayoutParams {
        // Before layout, height is 0, so measuredHeight is used; with a 2000 px overlay the panel
        // is 900 px, and 0 if neither is known yet.
        val overlayHeight = if (overlay.height > 0) overlay.height else overlay.measuredHeight
        return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (overlayHeight * KEYBOARD_CONTAINER_HEIGHT_PERCENT).toInt(),
        ).apply {
            gravity = Gravity.BOTTOM
        }
    }

    /**
     * Logs only the message, not the stack trace.
     */
    private fun logFailure(method: String, throwable: Throwable) {
        LogUtil.e("$TAG --->$method failed: ${throwable.message}")
    }

    /**
     * All events go to keyboardCallback and are dropped when none is stored; show reports status 5
     * with its height, hide reports 6, and other events pass the result's own status.
     */
    private val keyboardListener = object : HandWritingEventListener {
        override fun onHandWritingShow(height: Int) {
            keyboardCallback?.onCallBack(
                JSONObject().apply {
                    put("height", height)
                    put("status", 5)
                }.toJSONString(),
            )
        }

        override fun onHandWritinghide() {
            keyboardCallback?.onCallBack(JSONObject().apply { put("status", 6) }.toJSONString())
        }

        override fun onHandWritingEvent(result: EventBean) {
            keyboardCallback?.onCallBack(
                JSONObject().apply {
                    put("result", result.result)
                    put("status", result.status)
                    put("newInput", result.newInput)
                }.toJSONString(),
            )
        }

        // Uses the current page's overlay context and shows nothing if no page is found.
        override fun onShowToast(message: String) {
            currentPage()?.hybridOverlay?.context?.let { context ->
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * Share of the overlay height given to either panel.
         */
        private const val KEYBOARD_CONTAINER_HEIGHT_PERCENT = 0.45f
    }
}
