/*
 * Shows the chapter list in a full-screen, transparent dialog with the system bars hidden,
 * anchored at the end edge. newInstance puts the chapters into the fragment arguments, and
 * onViewCreated reads them back and hands them to a ChaptersAdapter in a vertical list. A chapter
 * tap is forwarded to changeChaptersListener and then the whole list is rebound. The host calls
 * updatePosition to move the adapter's playPosition marker. Tapping the dismiss view closes the
 * dialog and then notifies onDismissCallback.
 */
package com.renvitix.alivideo

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.alivideo.ext.ScreenUtils

/**
 * 视频章节
 */
class AxxVideoChaptersDialog : DialogFragment() {


    private var chaptersList:RecyclerView?= null
    private var adapter: ChaptersAdapter?=null
    private lateinit var rootView:View
    var changeChaptersListener:ChangeChaptersListener? =null
    var onDismissCallback: AxxVideoSpeedDialogFragment.OnDismissCallback? = null
    companion object{
        /**
         * Chapters are stored as a Serializable argument so the fragment can rebuild from its
         * arguments; onViewCreated reads them back under the same key.
         */
        fun newInstance(chaptersList: ArrayList<ChaptersItem>):AxxVideoChaptersDialog{
            val args = Bundle()
            args.putSerializable("videoChapters", chaptersList)
            val fragment = AxxVideoChaptersDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requestFeature has to run before content is set on the dialog window, so the window is
        // set up here, before the view is returned.
        dialog?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.alivideo_dialogAnimLandscape)
            hideNavSystemUi()
        }
        return  inflater.inflate(R.layout.alivideo_dialog_chapters,container,false).apply {
            // Keeps the inflated view so onViewCreated can look up its children.
            this@AxxVideoChaptersDialog.rootView = this
        }
    }

    /**
     * Hides the navigation and status bars; with sticky immersive mode a swipe shows them only
     * briefly before they hide again.
     */
    private fun hideNavSystemUi() {
        val decorView = dialog?.window?.decorView
        val option = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        decorView?.systemUiVisibility = option
    }

    override fun onResume() {
        super.onResume()
        // Stretches the window to the full screen size, anchors it at the end edge and dims the
        // content behind it to 0.3.
        dialog?.window?.let {
            val params = it.attributes
            params.width = ScreenUtils.getWidth(requireContext())
            params.height = ScreenUtils.getHeight(requireContext())
            params.gravity = Gravity.END

            params.dimAmount = 0.3f
            it.attributes = params
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chaptersList = rootView!!.findViewById<RecyclerView?>(R.id.chaptersList)
        // If the argument is missing, the non-null cast below throws, so the dialog must be
        // created through newInstance.
        val chapterList = arguments?.getSerializable("videoChapters")
        adapter = ChaptersAdapter(
            (chapterList as ArrayList<ChaptersItem>),
            object : ChangeChaptersListener {
                // The host is notified first, and every row is then rebound.
                override fun onChange(position: Int) {
                    changeChaptersListener?.onChange(position)
                    adapter?.notifyDataSetChanged()
                }
            })
        chaptersList?.layoutManager = LinearLayoutManager(view.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        chaptersList?.adapter = adapter

        // The state-loss variant lets the dismiss go ahead even after the host has saved its
        // state; the callback fires after the dismiss request.
        rootView.findViewById<View>(R.id.dismissView)?.setOnClickListener {
            dismissAllowingStateLoss()
            onDismissCallback?.onDismiss()
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val onCreateDialog = super.onCreateDialog(savedInstanceState)
        // Applied to the window as it is created, before onCreateView adds its own flags and
        // features.
        onCreateDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        return onCreateDialog
    }


    /**
     * Skips a full rebind when the position has not changed, and does nothing until onViewCreated
     * has created the adapter.
     */
    fun updatePosition(position: Int) {

        if (adapter?.playPosition == position) return
        adapter?.playPosition = position
        adapter?.notifyDataSetChanged()
    }

}
