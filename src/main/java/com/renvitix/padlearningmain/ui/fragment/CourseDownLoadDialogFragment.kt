/*
 * Shows a dialog with a QR code for a download link. create stores the URL in the fragment
 * arguments, and onViewCreated reads it back and renders it as a bitmap into the image view.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvitix.padlearningmain.databinding.FoxmainCourseDownloadQrBinding
import com.brararel.base.BaseDialogFragment
import com.brararel.util.QRCodeUtils

class CourseDownLoadDialogFragment : BaseDialogFragment(){
    private lateinit var binding: FoxmainCourseDownloadQrBinding
    companion object{

        fun create(url:String):CourseDownLoadDialogFragment{

            val dialog = CourseDownLoadDialogFragment()
            val bundle = Bundle()
            bundle.putString("url",url)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding= FoxmainCourseDownloadQrBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
        val url=    it.getString("url")
            // The bitmap is always generated at 1000 by 1000 pixels. A missing "url" entry passes
            // null here.
            val qrCodeBitmap=QRCodeUtils.createQRCodeBitmap(url,1000,1000)
            binding.ivQrCode?.setImageBitmap(qrCodeBitmap)

        }
    }

    /**
     * Dim amount reported to the base dialog for the area behind it.
     */
    override fun getDimAmount(): Float {
        return 0.75f
    }

}
