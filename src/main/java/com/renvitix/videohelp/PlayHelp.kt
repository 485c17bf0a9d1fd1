/*
 * Keeps the current playback options and a single event listener for the whole process. init loads
 * the options from SharedPreferences as JSON, or uses a preset with most features on when nothing
 * is stored. update writes options back but does not reassign mPlayConfigOptions.
 * showInteractDialog opens the interaction dialog only when fast interaction is enabled, and
 * passes the dialog's clicks on to mListener until release clears it.
 */
package com.renvitix.videohelp

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.renvitix.videohelp.bean.InteractiveScriptBean
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils

object PlayHelp {

    /**
     * Until init runs this holds the Builder defaults, so interactiveFast is false and
     * showInteractDialog refuses to open.
     */
    var mPlayConfigOptions: PlayConfigOptions = PlayConfigOptions.Builder().build()
    internal var mListener: OnPlayHelpEventListener? = null

    fun init() {
        val json0 = SPUtils.getInstance(getSpName()).getString(geneKey())
        // With no stored JSON, the preset turns on debug, touch speed, free seek and fast
        // interaction, and turns the white-list check off.
        mPlayConfigOptions = if (TextUtils.isEmpty(json0)) PlayConfigOptions.Builder()
            .isDebug(true)
            .checkWhiteApp(false)
            .touchSpeed(true)
            .freeSeek(true)
            .interactiveFast(true)
            .build() else GsonUtils.fromJson(
            json0,
            PlayConfigOptions::class.java
        )
    }

    /**
     * context must be a Fragment or a FragmentActivity; for any other value the dialog is created
     * but never added.
     */
    fun showInteractDialog(context: Any, data: java.util.ArrayList<InteractiveScriptBean?>, selectIndex: Int) {
        if (!mPlayConfigOptions.interactiveFast) {
            ToastUtils.showShort("未配置快速互动，请检查后重试~")
            return
        }
        val fragment = InteractionDialogFragment.newInstance(data, selectIndex)
        fragment.setOnClickEventListener(object : InteractionDialogFragment.OnClickEventListener {
            override fun onClickSelectInteractive(interactiveScript: InteractiveScriptBean?) {
                // mListener is read at click time, so whichever listener is set when the user
                // clicks receives the event, or none after release.
                mListener?.onClickSelectInteractive(interactiveScript)
            }

            override fun onClickReset() {
               mListener?.onClickReset()
            }
        })
        if (context is Fragment) {
            val beginTransaction = context.childFragmentManager.beginTransaction()
                .add(
                    fragment,
                    "InteractionDialogFragment"
                )
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state; the dialog may then be missing after a restore.
            beginTransaction.commitAllowingStateLoss()
        } else if (context is FragmentActivity) {
            val transaction = context.supportFragmentManager.beginTransaction()
                .add(
                    fragment,
                    "InteractionDialogFragment"
                )
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * The true flag makes SPUtils write synchronously with commit, so the next init reads the new
     * JSON.
     */
    fun update(pushOptions: PlayConfigOptions) {
        SPUtils.getInstance(getSpName()).put(
            geneKey(),
            GsonUtils.toJson(pushOptions),
            true
        )
    }



    fun setOnPlayHelpEventListener(listener: OnPlayHelpEventListener?) {
        mListener = listener
    }

    /**
     * Drops the listener reference so later dialog clicks reach nobody.
     */
    fun release() {
        mListener = null
    }

    interface OnPlayHelpEventListener {

        /**
         * 选择某个互动进行跳转
         * @param interactiveScriptBean
         */
        fun onClickSelectInteractive(interactiveScriptBean: InteractiveScriptBean?)

        /**
         * 点击重置
         */
        fun onClickReset()

    }


    private fun geneKey() : String {
        return "key_mockConfig"
    }

    private fun getSpName():String{
        return "sp_player_help"
    }

}
