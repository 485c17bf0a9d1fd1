/*
 * Shows the interaction scripts passed to newInstance as a list in a full-screen dialog with a
 * transparent background, with an enter animation on the layout. initData reads the list and the
 * start index back from the arguments, so the fragment has to be built through newInstance.
 * Picking an item marks it selected, reports it to the registered OnClickEventListener and closes
 * the dialog. The reset button reports a reset, clears every script's isRead flag and redraws the
 * list. A tap on the root view also closes the dialog, while the back key is consumed.
 */
package com.renvitix.videohelp

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvitix.videohelp.bean.InteractiveScriptBean

/**
 * 从视频页面弹出交互指令列表的页面， 此页面有以下功能：
 * 1. 点击选择交互指令、显示当前正在执行的交互指令状态
 */
class InteractionDialogFragment : DialogFragment() {
    private var rootView: View? = null
    /**
     * Optional; when it is null, selections and resets still update the list but nothing is
     * notified.
     */
    private var onClickEventListener: OnClickEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Both calls work on the dialog's window and do nothing if there is no dialog.
        setDialogAttrs()
        hideNavSystemUi()
        rootView = inflater.inflate(R.layout.dialog_interaction_list, container, false).apply {
            animWithEnter(this, R.anim.pvideohelp_anim_right_to_left)
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // A tap on the root that no child handles dismisses the dialog; dismissAllowingStateLoss
        // also works after state has been saved.
        rootView?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * 为dialog设置属性
     */
    private fun setDialogAttrs() {

        // Returning true for BACK consumes both its down and up events, so the back key never
        // closes this dialog; other keys pass through.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        })
        dialog?.window?.apply {
            val decorView = getDecorView()
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 设置左右占满屏幕
            decorView.setPadding(0, 0, 0, 0)
            // 设置宽高
            attributes?.apply {
                // Match-parent width and height with zero decor padding let the transparent window
                // cover the whole screen.
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * 隐藏底部虚拟按键
     */
    private fun hideNavSystemUi() {
        // Sticky immersive mode hides the navigation bar; a swipe shows it for a short time before
        // it hides again.
        val flag: Int =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        dialog?.window?.decorView?.apply {
            systemUiVisibility = flag
        }
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    fun setOnClickEventListener(onClickEventListener: OnClickEventListener?): InteractionDialogFragment {
        this.onClickEventListener = onClickEventListener
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
    }

    private fun initData() {
        // Without a "data" argument this cast fails, so the fragment only works when created by
        // newInstance.
        val dataList = arguments?.getSerializable("data") as ArrayList<InteractiveScriptBean>
        val currentIndex = arguments?.getInt("currentIndex", 0) ?: 0
        val adapter = InternationAdapter(dataList).apply {
            selectIndex = currentIndex
            // Moves the adapter's selection to the tapped row before notifying the listener and
            // closing.
            setOnItemClickListener { _, _, position ->
                selectIndex = position
                onClickEventListener?.onClickSelectInteractive(this.data[position])
                dismissAllowingStateLoss()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.tvQuickInteractions)?.apply {
            val layoutManager = LinearLayoutManager(this.context)
            // Set before the manager is attached; LinearLayoutManager keeps it as a pending scroll
            // and brings currentIndex to the top on the first layout.
            layoutManager.scrollToPositionWithOffset(currentIndex, 0)
            this.layoutManager = layoutManager
            this.adapter = adapter
        }
        requireView().findViewById<Button>(R.id.reset)?.apply {
            this.setOnClickListener {
                onClickEventListener?.onClickReset()
                // Clears isRead on every bean in dataList, the list given to the adapter, then a
                // full refresh redraws every row.
                resetFlag(dataList)
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun resetFlag(array: List<InteractiveScriptBean>?) {
        array?.forEach {
            it.isRead = false
        }
    }

    private fun animWithEnter(view: View, resId: Int) {
        val context = view.context
        val animation = AnimationUtils.loadAnimation(context, resId)
        animation.interpolator = AccelerateDecelerateInterpolator()
        view.startAnimation(animation)
    }

    private fun animWithOut(
        view: View,
        resId: Int,
        listener: Animation.AnimationListener? = null
    ) {
        val context = view.context
        val animation = AnimationUtils.loadAnimation(context, resId)
        animation.setAnimationListener(listener)
        view.startAnimation(animation)
    }

    interface OnClickEventListener {
        fun onClickSelectInteractive(interactionScript: InteractiveScriptBean?)
        fun onClickReset()
    }

    companion object {
        /**
         * Keeps the list and start index in the fragment arguments so they survive re-creation;
         * initData reads them back under the same keys.
         */
        fun newInstance(
            data: ArrayList<InteractiveScriptBean?>,
            currentIndex: Int,
        ): InteractionDialogFragment {
            return InteractionDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("data", data)
                    putInt("currentIndex", currentIndex)
                }
            }
        }
    }

}
