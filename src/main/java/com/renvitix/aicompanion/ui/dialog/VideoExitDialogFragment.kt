/*
 * Shows an exit prompt over video playback with exit, continue and an optional collect button. The
 * favorite flag comes in through the fragment arguments via create, and onViewCreated reads it to
 * decide whether the collect button shows. Callers attach click handlers with the chained setters
 * before showing the dialog. Exit and continue close the dialog and then run their handler.
 * Collect leaves the dialog open, so setCollectStatus can then swap its icon.
 */
package com.renvitix.aicompanion.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.constraintlayout.widget.ConstraintSet
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompanionExitDialog2Binding
import com.brararel.base.BaseDialogFragment
import com.brararel.util.animaClick
import com.brararel.util.loadLocalImage

class VideoExitDialogFragment : BaseDialogFragment() {

    /**
     * Assigned only in getLayoutView, so setCollectStatus called before the view is inflated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: AicompanionExitDialog2Binding

    /**
     * Plain fields, not saved in arguments: after the system recreates the fragment they are null,
     * and the buttons only dismiss.
     */
    private var exitCallback: (() -> Unit)? = null
    private var continueCallback: (() -> Unit)? = null
    private var collectCallback: (() -> Unit)? = null
    private var favorite = 0


    companion object {
        /**
         * The flag goes into arguments rather than a field so that it survives fragment
         * recreation.
         */
        fun create(favorite: Int): VideoExitDialogFragment {
            val bundle = Bundle().apply { putInt("favorite", favorite) }
            val dialog = VideoExitDialogFragment()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = AicompanionExitDialog2Binding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Returns this so the three setters can be chained after create.
     */
    fun onExitListenerCallback(block: () -> Unit): VideoExitDialogFragment {
        exitCallback = block
        return this
    }

    fun onContinueListenerCallback(block: () -> Unit): VideoExitDialogFragment {
        continueCallback = block
        return this
    }

    fun onCollectCallbackListenerCallback(block: () -> Unit): VideoExitDialogFragment {
        collectCallback = block
        return this
    }

    override fun getDimAmount() = 0.7f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key reads as 0, which is treated like any non-1 value and shows the collect
        // button.
        arguments?.let {
            favorite = it.getInt("favorite")
        }
        // With favorite 1, the collect button is GONE and the exit button's chain is set to
        // spread, so the remaining buttons space themselves without it; for example, favorite 0 or
        // 2 keeps all three buttons.
        if (favorite == 1) {
            binding.aicompanionCollection?.visibility = View.GONE
            ConstraintProperties(binding.aicompanionExit).apply {
                horizontalChainStyle(ConstraintSet.CHAIN_SPREAD)
                apply()
            }
        } else {
            binding.aicompanionCollection?.visibility = View.VISIBLE
        }
        // Dismisses first, then runs the handler; with no handler set, the click only closes the
        // dialog.
        binding.aicompanionExit?.animaClick {
            dismissAllowingStateLoss()
            exitCallback?.invoke()
        }
        binding.aicompanionContinue?.animaClick {
            dismissAllowingStateLoss()
            continueCallback?.invoke()
        }
        binding.aicompanionCollection?.animaClick {
            collectCallback?.invoke()
        }
    }

    /**
     * True loads the favorited drawable and false the unfavorited one; the image view is nullable
     * in the binding, so a layout without it makes this a no-op.
     */
    fun setCollectStatus(isCollect: Boolean) {
        if (isCollect) {
            binding.collectIv?.loadLocalImage(R.drawable.aicompanion_exit_hasfavorite)
        } else {
            binding.collectIv?.loadLocalImage(R.drawable.aicompanion_exit_unfavorite)
        }
    }
}
