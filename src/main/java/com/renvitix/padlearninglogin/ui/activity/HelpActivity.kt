/*
 * Shows the help screen with three entries. One opens a PDF document dialog behind a loading
 * indicator, and two route to a shared video player with different video URLs. Each tap also
 * records a click event.
 */
package com.renvitix.padlearninglogin.ui.activity

import android.os.Bundle
import com.renvitix.padlearninglogin.databinding.PadloginActivityHelpBinding
import com.renvitix.padlearninglogin.ui.fragment.PdfDocDialogFragment
import com.soldador.routerservice.AxxRouterManager
import com.brararel.base.BaseActivity
import com.brararel.util.strokeWidth
import com.solvadex.utils.upload.click

class HelpActivity : BaseActivity() {
    private lateinit var binding: PadloginActivityHelpBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PadloginActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Reads binding, so it must run after onCreate has inflated and assigned it.
     */
    override fun initView() {
        super.initView()
        clickEvent()
        binding.backIv.setOnClickListener {
            finish()
        }
    }

    private fun clickEvent() {
        binding.titleTv.strokeWidth(1f)
        binding.padlearningPadDoc.click {
            // The loading dialog stays up until the PDF dialog reports completion through the
            // listener below.
            showLoadingProgressDialog()
            PdfDocDialogFragment().apply {
                withListener(object : PdfDocDialogFragment.CompleteListener {
                    override fun onComlete() {
                        dismissLoadingProgressDialog()
                    }
                })
                showDialog(this@HelpActivity)
            }
            // Recorded right after the dialog is requested, not after it finishes loading.
            collectClickEvent("gdd-learning-pad_207")
        }
        binding.padlearningPadVideo.click {
            // Navigates by router path rather than by class, passing the video address under the
            // videoUrl key.
            AxxRouterManager.getInstance().build("/aicompanion/CommonVideoActivity")
                .withString(
                    "videoUrl",
                    "https://q-fe.learnhub.example/media/student-front/student-resource/video/bzwd-ybt.mp4"
                )
                .navigation()
            collectClickEvent("gdd-learning-pad_206")
        }
        // Same route as the entry above; only the video file differs.
        binding.padlearningPadFunction.click {
            AxxRouterManager.getInstance().build("/aicompanion/CommonVideoActivity")
                .withString(
                    "videoUrl",
                    "https://q-fe.learnhub.example/media/student-front/student-resource/video/bzwd-ybt2.mp4"
                )
                .navigation()
            collectClickEvent("gdd-learning-pad_206")
        }
    }
}
