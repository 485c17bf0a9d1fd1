/*
 * Shows a dialog with a QR code image loaded from the URL given to create; tapping the close area
 * dismisses it.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvitix.padlearningmain.databinding.FoxmainStudentPopupDialogBinding
import com.brararel.base.BaseDialogFragment
import com.brararel.util.animaClick
import com.brararel.util.loadNetImage

class StudentPopupDialogFragment : BaseDialogFragment() {

    companion object {

        private const val KEY_POPUP_QR_CODE_URL = "popupQrCodeUrl"

        fun create(popupQrCodeUrl: String?) = StudentPopupDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_POPUP_QR_CODE_URL, popupQrCodeUrl)
            }
        }
    }

    private lateinit var binding: FoxmainStudentPopupDialogBinding

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FoxmainStudentPopupDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The URL comes from the arguments as written by create and can be null, either because
        // create received null or because no arguments are present. It is passed to loadNetImage
        // unchanged.
        binding.qrCodeIv.loadNetImage(arguments?.getString(KEY_POPUP_QR_CODE_URL))
        binding.closeCl.animaClick { dismissAllowingStateLoss() }
    }
}
