/*
 * Shows a dialog holding a QR code for the current business user: the text "axx-user=" plus the id
 * is encrypted with DESUtil and drawn as a 1000x1000 bitmap. The bitmap is built lazily, on first
 * use in onViewCreated, which also reads the binding that getLayoutView sets.
 */
package com.renvitix.padlearninglogin.ui.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvitix.keys.utils.DESUtil
import com.brararel.util.QRCodeUtils
import com.renvitix.padlearninglogin.databinding.PadstudentDialogQrcodeBinding
import com.brararel.base.BaseDialogFragment
import com.brararel.base.STBaseConstants

/**
 * 绑定二维码弹窗
 */
class BindQrCodeDialogFragment: BaseDialogFragment() {
    companion object {
        fun create(): BindQrCodeDialogFragment =
            BindQrCodeDialogFragment()
    }

    private lateinit var binding: PadstudentDialogQrcodeBinding


    /**
     * Lazy, so encoding runs at most once per fragment instance; if it yields null, the image view
     * keeps its layout default.
     */
    private val mQRBitmap: Bitmap? by lazy {
        QRCodeUtils.createQRCodeBitmap(
            content = DESUtil.encrypt("axx-user=${STBaseConstants.businessUserId}", "KEY_HERE"),
            widthPix = 1000,
            heightPix = 1000
        )
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Must run before onViewCreated, since the lateinit binding is read there.
        binding = PadstudentDialogQrcodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mQRBitmap?.let {
            binding.qrcodeIv?.setImageBitmap(it)
        }
    }
}
