/*
 * Full-screen single-image preview that takes a URL from the intent and closes when the image is
 * tapped. onCreate inflates the layout, reads the "url" extra into mUrl, then loads it. URLs
 * containing the latex render path are fetched as text with OkGo and decoded from base64 into a
 * bitmap. Every other URL is loaded through Glide. URLs from the listed hosts also get a white
 * background.
 */
package com.soldador.hybridcontainer.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Window
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.soldador.hybridcontainer.R
import com.soldador.hybridcontainer.databinding.HybridPreviewLayoutBinding
import com.solvadex.base.log.LogUtil
import com.solvadex.utils.BitmapUtil
import com.brararel.base.BaseActivity
import com.brararel.util.showToastBySys
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.model.Response

class AXXImagePreviewActivity : BaseActivity() {
    private lateinit var binding: HybridPreviewLayoutBinding

    /**
     * Set once by getIntentData. It is null or empty when the extra is missing, and that stops
     * showPreviewImage.
     */
    private var mUrl: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content view is set, so this call comes
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        binding = HybridPreviewLayoutBinding.inflate(layoutInflater)
        setContentView(binding.rootview)
        // Order matters: mUrl must be filled before showPreviewImage reads it.
        getIntentData()
        showPreviewImage()
    }

    override fun initView() {
        super.initView()
        // A tap anywhere on the image closes the preview.
        binding.photoView.setOnClickListener { finish() }
    }

    private fun getIntentData() {
        intent?.apply {
            mUrl = getStringExtra("url")
        }
    }

    private fun showPreviewImage() {
        // A missing or empty URL only shows a toast and leaves the view blank. The activity stays
        // open.
        if (mUrl.isNullOrEmpty()) {
            showToastBySys("图片地址为空")
            return
        }

        // Images from these hosts get a white background instead of the layout's default.
        if (mUrl!!.contains("static-cdn.example") || mUrl!!.contains("res-cdn.example") || mUrl!!.contains(
                "render.example/coco/student/latexToSvg"
            )
        ) {
            binding.rootview.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
        }

        LogUtil.i("$TAG ->showPreviewImage: $mUrl")
        // The render endpoint returns base64 text, not image bytes, so it cannot go through Glide.
        if (mUrl!!.contains("render.example/coco/student/latexToSvg")) {
            base64ToBitmapAndShow()
        } else {
            Glide.with(this)
                .load(mUrl)
                .into(object : SimpleTarget<Drawable>() {
                    // Only the success path is handled. A failed Glide load leaves the view empty
                    // and shows no message.
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        binding.photoView.setImageDrawable(resource)
                    }
                })
        }
    }

    private fun base64ToBitmapAndShow() {
        OkGo.get<Any>(mUrl)
            .execute(object : AbsCallback<Any>() {
                // Passes the raw body text on to onSuccess. It is null when there is no response
                // or no body.
                override fun convertResponse(response: okhttp3.Response?): Any? {
                    return response?.body?.string()
                }

                override fun onSuccess(response: Response<Any>?) {
                    // Any exception thrown while decoding the text or setting the bitmap ends in
                    // the same retry toast as a network error.
                    try {
                        val bitmap: Bitmap =
                            BitmapUtil.base64ToBitmap(response?.body().toString())
                        binding.photoView.setImageBitmap(bitmap)
                    } catch (e: Exception) {
                        showToastBySys("图片加载失败，请重试！")
                    }
                }

                override fun onError(response: Response<Any>?) {
                    super.onError(response)
                    showToastBySys("图片加载失败，请重试！")
                }
            })
    }


}
