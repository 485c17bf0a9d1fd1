/*
 * Handles PlayHelp panel events for the fragment. A reset clears both the read and the interact
 * flags in the interactive script and confirms with a toast. Choosing an interaction logs the bean
 * as JSON, passes it to the optional selectInteract callback and posts true to videoState.
 */
package com.renvitix.aicompanion.ui.fragment

import com.alibaba.fastjson.JSON
import com.renvitix.aicompanion.utils.TickUtil
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.videohelp.PlayHelp
import com.renvitix.videohelp.bean.InteractiveScriptBean
import com.brararel.util.showToastBySys

class BaseAIVideoFragmentPlayHelpEventListener(
    private val fragment: BaseAIVideoFragment,
    private val selectInteract: ((info: InteractiveScriptBean) -> Unit)?
) : PlayHelp.OnPlayHelpEventListener {
    override fun onClickReset() {
        TickUtil.resetReadFlag(fragment.aiVideosViewModel.interactiveScriptJs)
        TickUtil.resetInteractFlag(fragment.aiVideosViewModel.interactiveScriptJs)
        showToastBySys("互动已重置")
    }

    override fun onClickSelectInteractive(interactiveScriptBean: InteractiveScriptBean?) {
        ReportLog.method(
            fragment.TAG,
            "onClickSelectInteractive",
            "点击互动：${JSON.toJSONString(interactiveScriptBean)}"
        )
        // A null bean or null callback skips the selection step, but videoState is still posted.
        interactiveScriptBean?.let { selectInteract?.invoke(it) }
        fragment.aiInteractiveViewModel.videoState.postValue(true)
    }

}
