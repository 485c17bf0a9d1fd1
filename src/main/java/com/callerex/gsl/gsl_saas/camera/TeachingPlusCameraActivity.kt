/*
 * Runs a capture screen that takes one photo, uploads it, asks a remote recognition service to
 * correct it and propose a question region, lets the user adjust a crop window, and hands the
 * results back through static callbacks. Control goes from the shutter click through
 * takePhotoSuccess, showPreview, uploadImageAndStartAiCut, aiCutPic and paperAiCut, then either
 * straight to callbackResult or through the save button to cutImage, uploadCutScreenshot and
 * callbackResult. The preview image, the overlay and the crop math share scaleRate and
 * imageBitmap, so adjustImageViewSize must run before drawCutArea and cutImage. Local video is
 * paused in onCreate and restored in onDestroy, and the companion's callback slots are cleared
 * once a result or cancel is delivered.
 */
package com.callerex.gsl.gsl_saas.camera

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.Log
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.renvitix.axxkibana.init.ReportTool
import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.show
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.callerex.gaosil.util.ToastUtil
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.common.utils.parse
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.GSLLiveBaseActivity
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.ms.MsNetworkUtils
import com.callerex.gsl.gsl_saas.utils.BitmapUtil
import com.callerex.gsl.gsl_saas.utils.GlideCompressionUtils
import com.callerex.gsl.gsl_saas.utils.GslPermissUtil
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.animClick
import com.callerex.gsl.gsl_saas.view.WarnDialog
import com.callerex.gsl.whiteboard.picture.UploadManager
import com.yanzhenjie.album.Action
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject

/**
 * 拍照页
 */
class TeachingPlusCameraActivity : GSLLiveBaseActivity() {
    // 是否在拍照中
    private var isTakeIng = false
    /**
     * Handle returned by pauseLocalVideoForCamera in onCreate; onDestroy passes it back to
     * restoreLocalVideoAfterCamera and then drops it.
     */
    private var localVideoPauseState: StuLinkManagerNew.LocalVideoPauseState? = null
    private var takePicBitmap: Bitmap? = null
    /**
     * Set from the corrected image downloaded in aiCutPic, so cutImage crops in that bitmap's
     * pixel space.
     */
    internal var imageBitmap: Bitmap? = null // 切图前原图
    /**
     * Parsed from the launching intent's params extra; only its topicId is read, for the service
     * requests and the duration report.
     */
    internal var params: JSONObject? = null

    /**
     * 默认false：整页上传；true：切图
     */
    internal var isHasCropWindow = false
    internal val TAG = TeachingPlusCameraActivity::class.java.simpleName
    /**
     * Set only when the service corrected the image but no region remained to draw; the save
     * button then returns the corrected URL without cropping, and a retake resets it.
     */
    internal var isCutFinish = false
    /**
     * Created only after camera permission is granted, so every use goes through ?. and does
     * nothing before that.
     */
    internal var mCameraView: AxxCameraXView? = null
    /**
     * Local path of the captured photo; empty means nothing has been taken yet, which the cancel
     * button uses to choose between leaving and retaking.
     */
    internal var filePath = ""

    // 默认后摄
    private var cameraType = CAMERA_TYPE_BACK
    private val CODE_PERMISSION_IMAGE = 1
    /**
     * Preference key under which callbackCancel stores the current lens in the hbdPicture store.
     */
    private val CAMERA_TYPE = "camera_type"
    /**
     * Start time of the service call, used to report how long correction took in milliseconds.
     */
    internal var cutImageStartTime: Long = 0
    /**
     * URL of the corrected image from the service, returned as the before-cut image when the user
     * saves or when no region was found.
     */
    internal var imageUrlAfterCut: String = ""

    // 屏幕宽高
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Ratio from image pixels to displayed pixels, set by adjustImageViewSize; drawCutArea
     * multiplies by it and cutImage divides by it, so all three must see the same value.
     */
    private var scaleRate = 1f
    /**
     * Holds at most one four-corner list in corrected-image pixels, rebuilt by cutImage and passed
     * on by callbackResult; it stays as it was on paths that return without cropping.
     */
    internal val newPointList: ArrayList<ArrayList<Point>> = ArrayList()
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * Pauses local video before anything else and keeps the handle for onDestroy, reads the lens
     * and params, wires the clicks, then checks permissions; initCamera runs only on grant, and a
     * refusal cancels through callbackCancel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localVideoPauseState = StuLinkManagerNew.getInstance().pauseLocalVideoForCamera()
        // 获取屏幕尺寸
        screenWidth = ScreenUtils.getScreenWidth()
        screenHeight = ScreenUtils.getScreenHeight()
        setContentView(R.layout.teaching_plus_activity_camera)
        //获取参数
        if (savedInstanceState == null) {
            // A first launch requires extras; the !! throws if the activity is started without
            // any.
            val extras = intent.extras!!
            // getInt returns 0 when the key is missing, which matches neither lens constant; since
            // only CAMERA_TYPE_FRONT turns on the front camera, 0 behaves like the back lens.
            cameraType = extras.getInt(INSTANCE_CAMERA_TYPE)
            // A missing params extra falls back to "{}", while malformed text makes the JSONObject
            // constructor throw a JSONException.
            val paramsStr = extras.getString("params", "{}")
            params = JSONObject(paramsStr)
        } else {
            // Restores the lens chosen before recreation, as written by onSaveInstanceState.
            cameraType =
                savedInstanceState.getInt(INSTANCE_CAMERA_TYPE)
            // Only the camera type is written in onSaveInstanceState, so params is read again from
            // the launching intent, which is kept across recreation.
            val paramsStr = intent.extras?.getString("params", "{}") ?: "{}"
            params = JSONObject(paramsStr)
        }
        // Listeners are set before the camera exists; their camera calls use ?. so taps before
        // permission is granted do nothing on the camera.
        initListener()
        //初始化拍照
        GslPermissUtil.check(
            this@TeachingPlusCameraActivity,
            com.yanzhenjie.album.mvp.BaseActivity.PERMISSION_TAKE_PICTURE.asList()
        ) { permissGranted, _, _ ->
            if (permissGranted.not()) {
                // A refusal ends the screen through callbackCancel, which also fires sCancel and
                // stores the lens.
                ToastUtil.shortCenter("您拒绝了必要权限，无法拍照")
                callbackCancel()
                return@check
            }
            initCamera()
        }
    }

    /**
     * 判断权限集合，是否有权限：未授权，返回false;  已授权返回true
     */
    private fun allPermissionsGranted(): Boolean {
        // Returns false at the first take-picture permission not yet granted, and true when every
        // entry is granted, including when the list is empty.
        for (permission in com.yanzhenjie.album.mvp.BaseActivity.PERMISSION_TAKE_PICTURE) {
            if (((ContextCompat.checkSelfPermission(
                    baseContext,
                    permission
                ) == PackageManager.PERMISSION_GRANTED)).not()
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Builds the camera view with the chosen lens, makes it fill the container, and installs the
     * capture callback that moves the screen from live preview into the processing flow.
     */
    private fun initCamera() {
        mCameraView = AxxCameraXView(this)
        mCameraView?.setFacingFront(cameraType == CAMERA_TYPE_FRONT)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        mCameraView?.layoutParams = params
        mCameraView?.setTakePhotoCallback(object : AxxCameraXView.TakePhotoCallback {
            override fun takePhotoSuccess(saveUri: Uri) {
                // A capture can complete while the activity is closing; the result is then dropped
                // so no views are touched.
                if (isDestroyed || isFinishing) {
                    return
                }
                // Keeps only the path part of the Uri; later steps open it as a local file.
                filePath = saveUri.path.toString()
                GslBuriedPointExpress.post(
                    TAG, "takePhotoSuccess",
                    "info" to "拍照成功，照片路径：$filePath"
                )
                //隐藏拍照按钮，摄像头
                isTakeIng = false
                // Shows the local photo at once while the upload and correction run in the
                // background.
                findViewById<AppCompatImageView>(R.id.iv_preview).setImageURI(saveUri);
                // showPreview starts the upload and unbinds the camera; hideTakeBtn then swaps the
                // capture controls for the preview layout.
                showPreview()
                hideTakeBtn()
            }

            // A failed capture releases the shutter guard and puts the capture controls back.
            override fun onError() {
                isTakeIng = false
                showTakeBtn()
            }
        })
        val container = findViewById<LinearLayoutCompat>(R.id.camera_container)
        container?.addView(mCameraView)
    }

    /**
     * 压缩图片
     */
    private fun compressImage(
        filePath: String,
        success: (compressFilePath: String) -> Unit,
        error: () -> Unit
    ) {
        // Writes a compressed copy; a null result path calls error and keeps the source, otherwise
        // the source file is deleted before success receives the new path.
        GlideCompressionUtils.adaptiveCompress(
            this,
            filePath,
            150,
            1920,
            1280
        ) { _, compressFilePath, _ ->
            if (compressFilePath == null) {
                error()
                return@adaptiveCompress
            }
            deletPath(filePath)
            GslBuriedPointExpress.post(
                TAG, "compressImage",
                "info" to "压缩成功 $compressFilePath"
            )
            success(compressFilePath)
        }
    }

    /**
     * Opens the loading dialog that later steps of the correction flow dismiss, hides the tip
     * text, and uploads the photo.
     */
    private fun showPreview() {
        showLoadingProgressDialog("图片裁剪中...")
        val iv_preview = findViewById<AppCompatImageView>(R.id.iv_preview)
        // Unbinding is posted to the preview view, so it runs after the current message, once the
        // captured image has been handed to the view.
        iv_preview?.post {
            mCameraView?.unbindAll()
        }
        val tvImageTips = findViewById<AppCompatTextView>(R.id.tvImageTips)
        tvImageTips?.hide()

        // 直接启动AI切图服务
        uploadImageAndStartAiCut(filePath)
    }

    /**
     * Inverse of showTakeBtn for the processing phase: hides the camera, shutter, lens switch and
     * guide, and shows the preview layout.
     */
    private fun hideTakeBtn() {
        val containers = findViewById<LinearLayoutCompat>(R.id.camera_container)
        containers.hide()
        val iv_takePic = findViewById<AppCompatImageView>(R.id.iv_take_pic)
        iv_takePic.hide()
        val iv_takePic_switch_camera =
            findViewById<AppCompatImageView>(R.id.iv_take_pic_swich_camera)
        iv_takePic_switch_camera.hide()
        val cl_preview = findViewById<ConstraintLayout>(R.id.cl_preview)
        cl_preview.show()
        val cl_take_pic_guide = findViewById<ConstraintLayout>(R.id.cl_take_pic_guide)
        cl_take_pic_guide.hide()
    }

    /**
     * 显示拍照按钮
     */
    internal fun showTakeBtn() {
        // Restores the capture layout; it also hides the save button, so that button appears again
        // only after a new correction finishes.
        val tvImageTips = findViewById<AppCompatTextView>(R.id.tvImageTips)
        tvImageTips.hide()
        val container = findViewById<LinearLayoutCompat>(R.id.camera_container)
        container.show()
        val iv_takePic = findViewById<AppCompatImageView>(R.id.iv_take_pic)
        iv_takePic.show()
        val iv_takePic_switch_camera =
            findViewById<AppCompatImageView>(R.id.iv_take_pic_swich_camera)
        iv_takePic_switch_camera.show()

        val cl_preview = findViewById<ConstraintLayout>(R.id.cl_preview)
        cl_preview.hide()
        val iv_takePic_save = findViewById<AppCompatImageView>(R.id.iv_take_pic_save)
        iv_takePic_save.hide()
        val cl_take_pic_guide = findViewById<ConstraintLayout>(R.id.cl_take_pic_guide)
        cl_take_pic_guide.show()
    }

    private fun initListener() {
        // isTakeIng blocks a second capture until takePhotoSuccess, onError or onResume resets it.
        findViewById<AppCompatImageView>(R.id.iv_take_pic).animClick {
            if (isTakeIng) {
                return@animClick
            }
            isTakeIng = true
            mCameraView?.takePhoto()
        }
        // Lens switching is ignored during a capture; cameraType is toggled as well so
        // onSaveInstanceState and callbackCancel keep the current lens.
        findViewById<AppCompatImageView>(R.id.iv_take_pic_swich_camera).animClick {
            if (isTakeIng) {
                return@animClick
            }
            cameraType = if (cameraType == CAMERA_TYPE_FRONT) CAMERA_TYPE_BACK else CAMERA_TYPE_FRONT
            mCameraView?.switchCamera()
        }
        // With no photo yet, leaves the screen; otherwise drops crop state and the path and
        // returns to live capture.
        findViewById<AppCompatImageView>(R.id.iv_take_pic_cancel).animClick {
            if (TextUtils.isEmpty(filePath)) {
                callbackCancel()
                finish()
            } else {
                isCutFinish = false
                isHasCropWindow = false
                findViewById<CropOverlayView>(R.id.col_view).removeAllCropWindow()
                mCameraView?.startCamera()
                filePath = ""
                showTakeBtn()
            }
        }
        // Three states: an overlay window exists, so crop and upload; correction finished without
        // a region, so return the corrected URL; neither, so nothing is ready to save yet.
        findViewById<AppCompatImageView>(R.id.iv_take_pic_save).animClick {
            if (isHasCropWindow) {
                // Disabled to stop repeated saves; each failure path in cutImage enables it again.
                findViewById<AppCompatImageView>(R.id.iv_take_pic_save).isEnabled = false
                cutImage()
            } else if (isCutFinish) {
                callbackResult(imageUrlAfterCut, imageUrlAfterCut, newPointList)
            } else {
                ToastUtil.shortCenter("请先进行图片拍摄")
                GslBuriedPointExpress.post(
                    TAG, "ivTakePicSave点击",
                    "info" to "请先进行图片矫正"
                )
            }
        }
        findViewById<ConstraintLayout>(R.id.cl_take_pic_guide).animClick {
            TeachingPlusCameraGuideDialogFragment.newInstance()
                .showDialog(this@TeachingPlusCameraActivity)
        }
    }

    /**
     * Uploads the local photo as it is and passes the returned URL to aiCutPic; on failure it
     * closes the dialog and resets to live capture with an empty path.
     */
    private fun uploadImageAndStartAiCut(localFilePath: String) {
        uploadCutScreenshotFile(localFilePath, onSuccess = { _, url ->
            GslBuriedPointExpress.post(
                TAG, "uploadImageAndStartAiCut",
                "info" to "压缩图上传成功 $url"
            )
            // 启动AI切图服务
            aiCutPic(url)
        }, onFail = { exc ->
            dismissLoadingProgressDialog()
            GslBuriedPointExpress.post(
                TAG, "uploadImageAndStartAiCut",
                "info" to "压缩图上传失败 ${exc.message}"
            )
            ToastUtil.shortCenter("图片上传失败，请重试")
            mCameraView?.startCamera()
            filePath = ""
            showTakeBtn()
        })
    }

    /**
     * Interprets the service reply: a null reply, a blank corrected URL or a failed download each
     * return the uploaded URL unchanged; selectedIndex -1 asks the user whether to submit or
     * retake; any other value downloads the corrected image and sets up the crop overlay.
     */
    private fun aiCutPic(imageUrl: String) {
        cutImageStartTime = System.currentTimeMillis()
        //获取智能反馈
        paperAiCut(imageUrl) { pagerAiCutEntity ->
            if (pagerAiCutEntity == null) {
                dismissLoadingProgressDialog()
                ToastUtil.shortCenter("图片矫正失败，已经将原图返回进行保存")
                GslBuriedPointExpress.post(
                    TAG, "aiCutPic",
                    "info" to "图片矫正失败，返回数据为空"
                )
                // Both URLs are the uploaded original, and newPointList is passed as it stands, so
                // no fresh crop corners accompany this result.
                callbackResult(imageUrl, imageUrl, newPointList)
                return@paperAiCut
            } else {
                if (pagerAiCutEntity.imageUrlCorrection.isNullOrBlank()) {
                    dismissLoadingProgressDialog()
                    ToastUtil.shortCenter("图片矫正失败，已经将原图返回进行保存")
                    GslBuriedPointExpress.post(
                        TAG, "aiCutPic",
                        "info" to "图片矫正失败，返回的imageUrlCorrection为空"
                    )
                    callbackResult(imageUrl, imageUrl, newPointList)
                    return@paperAiCut
                }
                // A null selectedIndex also takes this branch.
                if (pagerAiCutEntity.selectedIndex != -1) {
                    Glide.with(this@TeachingPlusCameraActivity)
                        .asBitmap()
                        .load(pagerAiCutEntity.imageUrlCorrection)
                        .into(object : SimpleTarget<Bitmap?>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap?>?
                            ) {
                                // The downloaded corrected image becomes the crop source;
                                // cutImage's coordinates are in its pixels.
                                imageBitmap = resource
                                imageUrlAfterCut = pagerAiCutEntity.imageUrlCorrection ?: ""
                                // Must run before drawCutArea so scaleRate matches this bitmap.
                                adjustImageViewSize(resource)
                                runCatching {
                                    val itemMap = JSONObject()
                                    itemMap.put("topicId", params?.optString("topicId", "") ?: "")
                                    itemMap.put(
                                        "duration",
                                        System.currentTimeMillis() - cutImageStartTime
                                    )
                                    // Reports the correction duration in milliseconds through
                                    // ReportTool.pp1IntValue.
                                    GslBuriedPointExpress.post(
                                        TAG, "aiCutPic",
                                        "info" to "矫正完成",
                                        *ReportTool.pp1IntValue(System.currentTimeMillis() - cutImageStartTime)
                                    )

                                }
                                // -2 means the service corrected the page without picking a
                                // region.
                                if (pagerAiCutEntity.selectedIndex == -2) {
                                    GslBuriedPointExpress.post(
                                        TAG, "aiCutPic",
                                        "info" to "没有切题，只有矫正"
                                    )
                                    // 没有切题，只有矫正
                                    val imageWidth = resource.width.toFloat()
                                    val imageHeight = resource.height.toFloat()
                                    val defaultScale = 0.75f
                                    // With a scale of 0.75 the margin is 0.125, so a 1000×2000
                                    // image gives a default window from (125, 250) to (875, 1750).
                                    val margin =
                                        ((1 - defaultScale) / 2f) // 上下左右各留12.5%的空白，剩余75%
                                    val cropRect = RectF(
                                        imageWidth * margin,           // left
                                        imageHeight * margin,            // top
                                        imageWidth * (1 - margin),    // right
                                        imageHeight * (1 - margin)      // bottom
                                    )
                                    // 获取切图区域，拿到pointList，那就是有效数据
                                    if (pagerAiCutEntity.sectionList.isNullOrEmpty()) {
                                        // Only when no sections came back: one section holding the
                                        // centered rectangle, corners clockwise from top-left, is
                                        // inserted.
                                        pagerAiCutEntity.sectionList = ArrayList<PagerAiSectionListEntity>()
                                        pagerAiCutEntity.sectionList?.add(
                                            PagerAiSectionListEntity().apply {
                                                imageBase64 = null
                                                pointList =
                                                    arrayListOf<PagerAiPointEntity>().apply {
                                                        add(
                                                            PagerAiPointEntity(
                                                                cropRect.left.toInt(),
                                                                cropRect.top.toInt()
                                                            )
                                                        )
                                                        add(
                                                            PagerAiPointEntity(
                                                                cropRect.right.toInt(),
                                                                cropRect.top.toInt()
                                                            )
                                                        )
                                                        add(
                                                            PagerAiPointEntity(
                                                                cropRect.right.toInt(),
                                                                cropRect.bottom.toInt()
                                                            )
                                                        )
                                                        add(
                                                            PagerAiPointEntity(
                                                                cropRect.left.toInt(),
                                                                cropRect.bottom.toInt()
                                                            )
                                                        )
                                                    }
                                            }
                                        )
                                        // Selecting index 0 lets drawCutArea pick the inserted
                                        // section.
                                        pagerAiCutEntity.selectedIndex = 0
                                    }
                                }
                                // Empty here means the reply carried no sections; the corrected
                                // image is shown without a window, and save returns its URL
                                // through isCutFinish.
                                if (pagerAiCutEntity.sectionList.isNullOrEmpty()) {
                                    GslBuriedPointExpress.post(
                                        TAG, "aiCutPic",
                                        "info" to "图片矫正完成，但没有检测到边框"
                                    )
                                    dismissLoadingProgressDialog()
                                    // 没有检测到切题区域，使用原图
                                    isCutFinish = true
                                    findViewById<AppCompatImageView>(R.id.iv_preview).setImageBitmap(
                                        imageBitmap
                                    )
                                    findViewById<AppCompatImageView>(R.id.iv_take_pic_save).show()
                                } else {
                                    // 有切题数据，显示切题区域
                                    findViewById<AppCompatImageView>(R.id.iv_preview).setImageBitmap(
                                        imageBitmap
                                    )
                                    // drawCutArea returns true only when it placed a window, which
                                    // is what the save button checks.
                                    isHasCropWindow = drawCutArea(pagerAiCutEntity)
                                    findViewById<AppCompatImageView>(R.id.iv_take_pic_save).show()
                                    showTips(
                                        findViewById(R.id.iv_crop_tips),
                                        "框选题干及答案，判题更精准"
                                    )
                                    // The dialog is closed only after the overlay has been drawn.
                                    dismissLoadingProgressDialog()
                                }
                            }

                            // A download failure falls back to the uploaded URL, as the other
                            // failure paths do.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                dismissLoadingProgressDialog()
                                ToastUtil.shortCenter("图片矫正失败，已经将原图返回进行保存")
                                GslBuriedPointExpress.post(
                                    TAG, "aiCutPic",
                                    "info" to "矫正图加载失败"
                                )
                                callbackResult(imageUrl, imageUrl, newPointList)
                            }
                        })
                } else {
                    dismissLoadingProgressDialog()
                    // The left button keeps the uploaded image as the result; any other button
                    // restarts the preview and clears the path for a new capture.
                    WarnDialog.create()
                        .setTitle("未框选完整")
                        .setContent("把题干和答案一定要框完整哦～")
                        .setBtnLeftText("继续提交")
                        .setBtnRightText("重新拍照")
                        .apply {
                            setBtnActionListener {
                                when (it) {
                                    WarnDialog.ButtonType.LEFT -> {
                                        GslBuriedPointExpress.post(
                                            this@TeachingPlusCameraActivity.TAG, "aiCutPic",
                                            "info" to "用户点击了继续判题，保存原图"
                                        )
                                        callbackResult(imageUrl, imageUrl, newPointList)
                                    }

                                    else -> {
                                        mCameraView?.startCamera() //开始预览
                                        filePath = ""
                                        showTakeBtn()
                                        GslBuriedPointExpress.post(
                                            this@TeachingPlusCameraActivity.TAG, "aiCutPic",
                                            "info" to "用户点击了重试，重新拍照"
                                        )
                                    }
                                }
                            }
                        }.showDialog(this@TeachingPlusCameraActivity)
                }
            }
        }
    }

    /**
     * Posts topicId, a fixed function value, the business user id and the image URL to the cut
     * endpoint; the callback gets the parsed body only when status is 1 and a body is present,
     * otherwise null. If building or posting the request throws, the error is only reported and
     * the callback is not called.
     */
    private fun paperAiCut(imageUrl: String, callback: ((PagerAiCutEntity?) -> Unit)? = null) {
        runCatching {
            val itemMap = JSONObject()
            itemMap.put("topicId", params?.optString("topicId", "") ?: "")
            itemMap.put("function", "2")
            itemMap.put(
                "studentUserId", GslGlobalConfigurator.getInstance().globalInfo?.businessUserId ?: ""
            )
            itemMap.put("imageUrl", imageUrl)
            MsNetworkUtils.post(
                "https://api.service.example/recognition/api/paperAi/cut",
                itemMap,
                object : MsNetworkUtils.Callback {
                    override fun onSuccess(code: Int, body: String) {
                        val resultMap = JSON.parseObject(body)
                        val status = resultMap.getIntValue("status")
                        val errorMessage = resultMap.getString("errorMessage") ?: ""
                        val bodyObject = resultMap.getJSONObject("body")
                        if (status == 1 && bodyObject != null) {
                            // The body object is serialized back to text and parsed into
                            // PagerAiCutEntity by the parse extension.
                            val imageMarkingInfo = bodyObject.toJSONString()
                            callback?.invoke(
                                imageMarkingInfo?.parse(PagerAiCutEntity::class)
                            )
                        } else {
                            GslBuriedPointExpress.post(
                                TAG, "paperAiCut",
                                "info" to "图片矫正失败：$errorMessage"
                            )
                            callback?.invoke(null)
                        }
                    }

                    override fun onError(code: Int, message: String) {
                        GslBuriedPointExpress.post(
                            TAG, "paperAiCut",
                            "info" to "图片矫正失败：code:$code|message:$message"
                        )
                        callback?.invoke(null)
                    }
                })
        }.onFailure {
            GslBuriedPointExpress.post(
                TAG, "paperAiCut",
                "info" to "图片矫正失败 ${it.message}"
            )
        }
    }

    /**
     * Sends the crop outcome code, the first corner list as JSON text when one exists, and the
     * result URL; the reply is only logged, so callers never wait on it.
     */
    private fun uploadCutInfo(
        change: Int,
        applyLocation: ArrayList<ArrayList<Point>>?,
        applyImageUrl: String
    ) {
        val itemMap = JSONObject()
        itemMap.put(
            "studentUserId",
            GslGlobalConfigurator.getInstance().globalInfo?.businessUserId ?: ""
        )
        itemMap.put("topicId", params?.optString("topicId", "") ?: "")
        itemMap.put("change", change.toString())
        // Only the first list is sent; a null or empty list leaves applyLocation out of the
        // request.
        if (applyLocation != null && applyLocation.isNotEmpty()) {
            itemMap.put("applyLocation", JSON.toJSONString(applyLocation[0]))
        }
        itemMap.put("applyImageUrl", applyImageUrl)

        MsNetworkUtils.post(
            "https://api.service.example/recognition/api/paperAi/cutInfo",
            itemMap,
            object : MsNetworkUtils.Callback {
                override fun onSuccess(code: Int, body: String) {
                    val resultMap = JSON.parseObject(body)
                    val status = resultMap.getIntValue("status")
                    val errorMessage = resultMap.getString("errorMessage") ?: ""
                    if (status == 1)
                        GslBuriedPointExpress.post(
                            TAG, "paperCutInfo",
                            "info" to "上传切图信息成功"
                        )
                    else
                        GslBuriedPointExpress.post(
                            TAG, "paperCutInfo",
                            "info" to "上传切图信息失败：$errorMessage"
                        )
                }

                override fun onError(code: Int, message: String) {
                    GslBuriedPointExpress.post(
                        TAG, "paperCutInfo",
                        "info" to "上传切图信息失败：code$code||message:$message"
                    )
                }
            })
    }

    /**
     * Fits the bitmap inside the screen keeping its aspect ratio and sizes the preview and the
     * overlay to the same box, so overlay coordinates map to the image through one scaleRate. For
     * a 1080×2340 screen and a 2000×3000 image, rateX is 0.54 and rateY 0.78, so scaleRate is 0.54
     * and both views become 1080×1620.
     */
    internal fun adjustImageViewSize(bitmap: Bitmap) {
        // 原始图片尺寸
        val imageWidth = bitmap.width
        val imageHeight = bitmap.height
        // 计算缩放比例，确保图片FitCenter在屏幕中
        val rateX = screenWidth.toFloat() / imageWidth
        val rateY = screenHeight.toFloat() / imageHeight
        scaleRate = rateX.coerceAtMost(rateY)
        // 计算缩放后图片在屏幕上的显示尺寸
        val finalWidth = (imageWidth * scaleRate).toInt()
        val finalHeight = (imageHeight * scaleRate).toInt()

        val previour = findViewById<AppCompatImageView>(R.id.iv_preview)
        previour.layoutParams.width = finalWidth
        previour.layoutParams.height = finalHeight

        val colView = findViewById<CropOverlayView>(R.id.col_view)
        colView.layoutParams.width = finalWidth
        colView.layoutParams.height = finalHeight

        // 记录调试信息
        GslBuriedPointExpress.post(
            TAG, "adjustImageViewSize",
            "info" to "图片信息 宽：$imageWidth , 高：$imageHeight \n\r布局信息 宽：$screenWidth , 高：$screenHeight \n\r缩放比例：$scaleRate \n\r新的宽高 宽：$finalWidth , 高：$finalHeight"
        )
    }

    /**
     * 绘制切题区域
     */
    internal fun drawCutArea(pagerAiCutEntity: PagerAiCutEntity?): Boolean {
        // Replaces any earlier window; returns false without drawing when the entity, the
        // sections, a valid selected index or a corner list is missing.
        findViewById<CropOverlayView>(R.id.col_view).removeAllCropWindow()
        val sectionList = pagerAiCutEntity?.sectionList
        if (pagerAiCutEntity == null || sectionList.isNullOrEmpty()
            || ((pagerAiCutEntity.selectedIndex ?: 0) >= sectionList.size)
        ) {
            return false
        }
        val sectionEnable =
            sectionList[pagerAiCutEntity.selectedIndex ?: 0]
        val pointEntities = sectionEnable.pointList ?: return false
        // Only four-corner lists are drawn; lists of any other length return false.
        if (pointEntities.size == 4) {
            //获取宽高
            // 计算四个顶点之间的横纵差值，取最大值
            val widthTop = pointEntities[1].x - pointEntities[0].x
            val widthBottom = pointEntities[2].x - pointEntities[3].x
            val widthLeft = pointEntities[2].x - pointEntities[0].x
            val widthRight = pointEntities[1].x - pointEntities[3].x
            // Takes the largest of four x differences between corners; for corners (100,200),
            // (500,200), (500,800), (100,800) every difference is 400.
            val windowWidth = Math.max(Math.max(widthTop, widthBottom), Math.max(widthLeft, widthRight))
            
            val heightLeft = pointEntities[2].y - pointEntities[0].y
            val heightRight = pointEntities[3].y - pointEntities[1].y
            val heightTop = pointEntities[2].y - pointEntities[1].y
            val heightBottom = pointEntities[3].y - pointEntities[0].y
            // Heights are taken the same way, giving 600 for the example above.
            val windowHeight = Math.max(Math.max(heightLeft, heightRight), Math.max(heightTop, heightBottom))
            // 计算切题区域
            val left = Math.min(pointEntities[0].x, pointEntities[1].x)
            val top = Math.min(pointEntities[0].y, pointEntities[1].y)
            val right = left + windowWidth
            val bottom = top + windowHeight
            val cropRect = RectF(
                left * scaleRate,
                top * scaleRate,
                right * scaleRate,
                bottom * scaleRate
            )
            // 添加裁剪窗口
            GslSaasLog.d("$TAG windowWidth-> $windowWidth windowHeight-> $windowHeight")
            findViewById<CropOverlayView>(R.id.col_view).addCropWindow(cropRect)
            return true
        }
        return false
    }

    /**
     * Accepts exactly one overlay window, maps it back to corrected-image pixels, records its
     * corners, crops, and uploads the crop as base64; the save button is enabled again on each
     * early return and on failure.
     */
    private fun cutImage() {
        try {
            val cropWindows = findViewById<CropOverlayView>(R.id.col_view).cropWindows
            // 检查裁剪区域
            if (cropWindows.isEmpty()) {
                ToastUtil.shortCenter("没有裁剪区域，请调整拍摄角度重新进行拍摄！")
                GslBuriedPointExpress.post(
                    TAG, "cropImage",
                    "info" to "没有裁剪区域，请调整拍摄角度重新进行拍摄！"
                )
                findViewById<AppCompatImageView>(R.id.iv_take_pic_save).isEnabled = true
                return
            }
            if (cropWindows.size > 1) {
                ToastUtil.shortCenter("请拖动一个进行选中之后再保存！")
                GslBuriedPointExpress.post(
                    TAG, "cropImage",
                    "info" to "请拖动一个进行选中之后再保存！"
                )
                findViewById<AppCompatImageView>(R.id.iv_take_pic_save).isEnabled = true
                return
            }
            // 获取原始图片
            imageBitmap?.let { bitmap ->
                // 获取第一个裁剪窗口
                val rect = cropWindows[0].rect
                // 坐标映射回原图
                val cropCoords = floatArrayOf(
                    rect.left / scaleRate,
                    rect.top / scaleRate,
                    rect.right / scaleRate,
                    rect.bottom / scaleRate
                )
                // 验证坐标有效性（针对每次裁剪前的坐标验证）
                val coordMinX = cropCoords[0].coerceIn(0f, bitmap.width.toFloat())
                val coordMinY = cropCoords[1].coerceIn(0f, bitmap.height.toFloat())
                val coordMaxX = cropCoords[2].coerceIn(0f, bitmap.width.toFloat())
                val coordMaxY = cropCoords[3].coerceIn(0f, bitmap.height.toFloat())
                // 检查坐标有效性
                if (coordMaxX <= coordMinX || coordMaxY <= coordMinY) {
                    ToastUtil.shortCenter("存在无效的裁剪区域，请重新拖动后尝试！")
                    findViewById<AppCompatImageView>(R.id.iv_take_pic_save).isEnabled = true
                    GslBuriedPointExpress.post(
                        TAG, "cropImage",
                        "info" to "存在无效的裁剪区域，请重新拖动后尝试！"
                    )
                    return
                }
                // 记录坐标点
                newPointList.clear()
                // Corners go clockwise from top-left, truncated to whole pixels, and replace any
                // earlier list.
                val pointList = ArrayList<Point>().apply {
                    add(Point(coordMinX.toInt(), coordMinY.toInt()))
                    add(Point(coordMaxX.toInt(), coordMinY.toInt()))
                    add(Point(coordMaxX.toInt(), coordMaxY.toInt()))
                    add(Point(coordMinX.toInt(), coordMaxY.toInt()))
                }
                newPointList.add(pointList)
                GslBuriedPointExpress.post(
                    TAG, "cutImage",
                    "info" to "points: ${JSON.toJSONString(newPointList)}"
                )
                // 裁剪图片
                showLoadingProgressDialog("图片保存中...")
                // Width and height are truncated differences, so x from 100.6 to 500.2 gives a
                // width of 399.
                val croppedBitmap = Bitmap.createBitmap(
                    bitmap,
                    coordMinX.toInt(),
                    coordMinY.toInt(),
                    (coordMaxX - coordMinX).toInt(),
                    (coordMaxY - coordMinY).toInt()
                )
                val base64 = BitmapUtil.bitmapToBase64(croppedBitmap)
                if (croppedBitmap.isRecycled) {
                    croppedBitmap.recycle()
                }
                // On success the cropped image's URL and the corrected image's URL are returned
                // together with newPointList.
                uploadCutScreenshot(
                    base64,
                    onSuccess = { _, afterImageUrl ->
                        dismissLoadingProgressDialog()
                        callbackResult(afterImageUrl, imageUrlAfterCut, newPointList)
                    },
                    onFail = {
                        ToastUtil.shortCenter("保存失败，请点击重试")
                        dismissLoadingProgressDialog()
                        GslBuriedPointExpress.post(
                            TAG, "cropImage",
                            "info" to "保存失败，请点击重试"
                        )
                        findViewById<AppCompatImageView>(R.id.iv_take_pic_save).isEnabled = true
                    }
                )
            } ?: {
                findViewById<AppCompatImageView>(R.id.iv_take_pic_save).isEnabled = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            dismissLoadingProgressDialog()
            findViewById<AppCompatImageView>(R.id.iv_take_pic_save).isEnabled = true
        }
    }

    /**
     * Uploads the base64 data under a millisecond-timestamp .jpg name and forwards the URL as the
     * second argument with an empty first; upload failures and thrown exceptions both reach
     * onFail.
     */
    private fun uploadCutScreenshot(
        bitmapToBase64: String,
        onSuccess: (String, String) -> Unit,
        onFail: (Throwable) -> Unit,
    ) {
        try {
            UploadManager.uploadBase64File(
                bitmapToBase64,
                "${System.currentTimeMillis()}.jpg",
                { url ->
                    GslBuriedPointExpress.post(
                        TAG,
                        "uploadCutScreenshot",
                        "info" to "上传图片到阿里云成功,图片url:$url"
                    )
                    onSuccess("", url)
                },
                { it ->
                    GslBuriedPointExpress.post(
                        TAG,
                        "uploadCutScreenshot",
                        "info" to "上传图片到阿里云失败:$it"
                    )
                    onFail(Exception(it))
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            onFail(e)
            GslBuriedPointExpress.post(
                TAG,
                "uploadCutScreenshot",
                "info" to "压缩图片失败,e:${Log.getStackTraceString(e)}"
            )
        }
    }

    // 直接上传本地文件到阿里云
    private fun uploadCutScreenshotFile(
        localFilePath: String,
        onSuccess: (String, String) -> Unit,
        onFail: (Throwable) -> Unit,
    ) {
        // Same contract as uploadCutScreenshot, but uploads the file at the local path unchanged.
        try {
            UploadManager.uploadFile(
                File(localFilePath),
                "${System.currentTimeMillis()}.jpg",
                { url ->
                    GslBuriedPointExpress.post(
                        TAG,
                        "uploadCutScreenshotFile",
                        "info" to "上传图片到阿里云成功,图片url:$url"
                    )
                    onSuccess("", url)
                },
                { it ->
                    GslBuriedPointExpress.post(
                        TAG,
                        "uploadCutScreenshotFile",
                        "info" to "上传图片到阿里云失败"
                    )
                    onFail(Exception(it))
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            onFail(e)
            GslBuriedPointExpress.post(
                TAG,
                "uploadCutScreenshotFile",
                "info" to "压缩图片失败,e:${Log.getStackTraceString(e)}"
            )
        }
    }

    /**
     * 返回结果
     * path 图片路径（切图后的路径）
     * imageUrlBeforeCut 原图
     * points 切图点位
     */
    internal fun callbackResult(
        path: String,
        imageUrlBeforeCut: String,
        points: List<List<Point>>
    ) {
        // Reports the crop outcome, then fires the before-cut, points and result actions in that
        // order, clears all slots and finishes.
        GslBuriedPointExpress.post(
            TAG, "callbackResult",
            "info" to "points: ${JSON.toJSONString(points)}"
        )

        // 上传切图信息
        var isCut = if (isHasCropWindow) 0 else -2
        // Outcome code: -2 with no overlay window, 0 with a window the overlay does not report as
        // dragging, and 1 when isDragging is true.
        if (isHasCropWindow) {
            val isDraging = findViewById<CropOverlayView>(R.id.col_view).isDragging
            if (isDraging) {
                isCut = 1
            }
        }
        // Every callbackResult call shown passes newPointList as points, so the list sent here
        // matches the one handed to sCutImagePoints.
        uploadCutInfo(isCut, newPointList, path)
        sImageUrlBeforeCut?.onAction(imageUrlBeforeCut)
        sCutImagePoints?.onAction(points)
        sResult?.onAction(path)
        // Clearing after invoking means each action fires at most once for this screen.
        clearPendingCallbacks()
        finish()
    }

    /**
     * Stores the current lens in preferences, fires sCancel with a fixed message, clears all
     * slots, and closes without an exit animation.
     */
    private fun callbackCancel() {
        SPUtils.getInstance("hbdPicture").put(CAMERA_TYPE, cameraType)
        sCancel?.onAction("User canceled.")
        clearPendingCallbacks()
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * 删除单个文件
     * @param   filePathName    被删除文件的文件名
     * @return 文件删除成功返回true,否则返回false
     */
    internal fun deletPath(filePathName: String): Boolean? {
        // Returns false for an empty path, and true only when an existing regular file was
        // removed.
        if (TextUtils.isEmpty(filePathName)) return false
        val file = File(filePathName)
        // 如果filePathName所指的文件存在并且是一个文件，则删除该文件
        return file.exists() && file.isFile && file.delete()
    }

    /**
     * Fades the view in over 300 ms and posts a fade-out 3.5 s later on mainHandler; only alpha
     * changes, never visibility.
     */
    internal fun showTips(view: AppCompatTextView, text: String) {
        view.text = text
        // 显示动画
        view.animate()
            .alpha(1f)
            .setDuration(300)
            .start()

        // 延迟3.5秒后隐藏
        mainHandler.postDelayed({
            view.animate()
                .alpha(0f)
                .setDuration(300)
                .start()
        }, 3500)
    }


    /**
     * Both overloads save the lens, so onCreate can restore it whichever one the platform calls.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        outState.putInt(INSTANCE_CAMERA_TYPE, cameraType)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(INSTANCE_CAMERA_TYPE, cameraType)
        super.onSaveInstanceState(outState)
    }

    /**
     * Releases a capture guard left set across a pause and restarts the preview that onPause
     * unbinds; before permission is granted mCameraView is null and nothing happens.
     */
    override fun onResume() {
        super.onResume()
        if (isTakeIng) {
            isTakeIng = false
        }
        mCameraView?.startCamera()
    }

    override fun onPause() {
        super.onPause()
        mCameraView?.unbindAll() //关闭摄像头
    }

    /**
     * Callbacks are cleared only when finishing, so a recreation keeps them for the new instance;
     * then the camera view is released and local video is restored with the handle from onCreate.
     */
    override fun onDestroy() {
        if (isFinishing) {
            clearPendingCallbacks()
        }
        takePicBitmap?.let {
            if (it.isRecycled) {
                it.recycle()
            }
        }
        imageBitmap?.let {
            if (it.isRecycled) {
                it.recycle()
            }
        }
        mCameraView?.clear()
        mCameraView = null
        StuLinkManagerNew.getInstance().restoreLocalVideoAfterCamera(localVideoPauseState)
        localVideoPauseState = null
        super.onDestroy()
    }

    /**
     * Static result slots read by callbackResult and callbackCancel and emptied by
     * clearPendingCallbacks; they are shared by every instance, so the last assignment wins.
     */
    companion object {
        /**
         * INSTANCE_CAMERA_TYPE = 1 后摄
         * INSTANCE_CAMERA_TYPE = 2 前摄
         */
        const val INSTANCE_CAMERA_TYPE = "INSTANCE_CAMERA_TYPE"
        /**
         * Lens codes stored in cameraType and the saved state; only CAMERA_TYPE_FRONT turns on the
         * front camera.
         */
        val CAMERA_TYPE_BACK = 1
        val CAMERA_TYPE_FRONT = 2

        // 成功回调
        @JvmField
        var sResult: Action<String>? = null
        @JvmField
        var sCancel: Action<String>? = null
        @JvmField
        var sCutImagePoints: Action<List<List<Point>>>? = null
        @JvmField
        var sImageUrlBeforeCut: Action<String>? = null

        /**
         * Empties all four slots; called after a result or cancel is delivered and from onDestroy
         * when finishing.
         */
        private fun clearPendingCallbacks() {
            sResult = null
            sCancel = null
            sCutImagePoints = null
            sImageUrlBeforeCut = null
        }

    }
}
