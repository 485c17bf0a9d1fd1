/*
 * Embeds a CameraX preview and still-capture pipeline inside a ConstraintLayout inflated from a
 * layout resource. A host sets the lens facing and a TakePhotoCallback, then calls startCamera.
 * startCamera fetches the process camera provider asynchronously on the main thread and binds
 * preview and capture use cases to the hosting activity's lifecycle. switchCamera flips the facing
 * and rebinds through the same path. takePhoto writes a JPEG into the cache directory and reports
 * the saved Uri or a failure through the callback, the camera handle from binding drives the
 * torch, and clear or unbindAll release the bound use cases.
 */
package com.callerex.gsl.gsl_saas.camera

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.callerex.gsl.gsl_saas.R
import java.io.File

class AxxCameraXView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Preview target inside the inflated layout; its surface provider feeds the Preview use case
     * built in startCamera.
     */
    private var cameraPreview: PreviewView? = null

    /**
     * Cached after the first future resolution, so later startCamera calls reuse it instead of
     * reading the future again.
     */
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Root of the inflated layout; its foreground is flashed black after each capture request.
     */
    private var cameraXRootView: ConstraintLayout? = null

    /**
     * Rebuilt on every startCamera; it stays null until the first binding listener runs, and
     * takePhoto returns silently while it is null.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Handle returned by binding; it stays null if the first bind fails, which makes switchFlush
     * do nothing.
     */
    private var camera: Camera? = null
    private var takePhotoCallback: TakePhotoCallback? = null

    //是否使用前置摄像头
    private var mFacingFront = false//默认后置摄像头

    /**
     * True from the moment a capture is issued until its callback fires, whether on success, a
     * null Uri or an error.
     */
    private var isTakeIng = false

    init {
        initView()
    }

    private fun initView() {
        // Inflated with attachToRoot false and then added, so the layout's root becomes a single
        // child of this view.
        val inflate = LayoutInflater.from(context).inflate(R.layout.activity_carmera_x_view, this, false)
        addView(inflate)
        cameraPreview = inflate.findViewById(R.id.cameraPreview)
        cameraXRootView = inflate.findViewById(R.id.cameraXRootView)

    }

    /**
     * Takes effect only on the next startCamera, because the lens selector is built there.
     */
    fun setFacingFront(isFacingFront:Boolean) {
        this.mFacingFront = isFacingFront
    }

    fun setTakePhotoCallback(takePhotoCallback: TakePhotoCallback) {
        this.takePhotoCallback = takePhotoCallback
    }

    /**
     * Drops the callback before unbinding, so a capture still in flight finishes without notifying
     * anyone.
     */
    fun clear() {
        takePhotoCallback = null
        cameraProvider?.unbindAll()
    }

    fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // The listener runs on the main executor, so binding and view access happen on the UI
        // thread once the provider future completes.
        cameraProviderFuture.addListener({
            // Used to bind the lifecycle of cameras to the lifecycle owner
            if (cameraProvider == null) {
                cameraProvider = cameraProviderFuture.get()
            } else {
                cameraProvider?.unbindAll()
            }
            // Display rotation at bind time, so preview output is oriented to the current screen.
            val rotation =
                (this@AxxCameraXView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
            // Preview
            val preview = Preview.Builder()
                .setTargetRotation(rotation)
                .setTargetAspectRatio(AspectRatio.RATIO_16_9)
                .build()
            // Select camera, back is default, unless in forced front selfie mode
            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(if (!mFacingFront) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT)
                .build()
            cameraPreview?.scaleType = PreviewView.ScaleType.FILL_CENTER
            // Take photo
            imageCapture = ImageCapture
                .Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setTargetAspectRatio(AspectRatio.RATIO_16_9)
                .setJpegQuality(70)
                .build()
            try {
                // Unbind use cases before rebinding
                cameraProvider?.unbindAll()

                // Binding needs the context to be an AppCompatActivity; any other context throws
                // ClassCastException, which the catch below logs, leaving the camera unbound.
                camera = cameraProvider?.bindToLifecycle(
                    (context as AppCompatActivity),
                    cameraSelector,
                    imageCapture,
                    preview
                )

                // Attach the viewfinder's surface provider to preview use case
                preview.setSurfaceProvider(cameraPreview?.surfaceProvider)
            } catch (exc: Exception) {
                Log.e(TAG, "Use case binding failed", exc)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    fun unbindAll() {
        cameraProvider?.unbindAll()
    }

    fun takePhoto() {
        // Local copy, so this capture keeps using the instance that was current when it began even
        // if startCamera replaces the field.
        val imageCapture = imageCapture ?: return
        //防止同一个拍照拍两次
        if (isTakeIng) {
            return
        }

        //设置反转效果
        val metadata = ImageCapture.Metadata()
        // Front-camera shots are saved mirrored horizontally; back-camera shots are saved
        // unmirrored.
        metadata.isReversedHorizontal = mFacingFront

        // Named from the millisecond clock; overlapping captures cannot share a name because the
        // busy flag blocks a second request.
        val photoFile = File(context.cacheDir,"camerax_" + System.currentTimeMillis() + ".jpg")
        //指定输出文件
        val outputOption = ImageCapture.OutputFileOptions.Builder(photoFile)
            .setMetadata(metadata)
            .build()


        // Set before takePicture, so a second tap arriving before any callback is rejected by the
        // check above.
        isTakeIng = true
        imageCapture.takePicture(
            outputOption, ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Log.e(TAG, "Photo capture failed: ${exc.message}", exc)
                    takePhotoCallback?.onError()
                    isTakeIng = false
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // A null Uri is reported through onError rather than as success.
                    val savedUri = output.savedUri
                    Log.d("AxxCameraXView", "Photo capture succeeded: $savedUri")
                    if (savedUri != null) {
                        takePhotoCallback?.takePhotoSuccess(savedUri)
                        isTakeIng = false
                    } else {
                        takePhotoCallback?.onError()
                        isTakeIng = false
                    }
                }
            })
        // After ANIMATION_SLOW_MILLIS (100 ms) the root's foreground turns black, then clears
        // ANIMATION_FAST_MILLIS (50 ms) later; this runs whether or not the capture succeeds.
        cameraXRootView?.postDelayed(//Display flash animation to indicate that photo was captured
            {
                cameraXRootView?.foreground = ColorDrawable(Color.BLACK)
                cameraXRootView?.postDelayed(
                    { cameraXRootView?.foreground = null }, ANIMATION_FAST_MILLIS
                )
            }, ANIMATION_SLOW_MILLIS
        )
    }

    fun switchCamera() {
        // Called before the flag flips, so the message is chosen from the facing currently in use.
        checkCameraAndToast()

        mFacingFront = !mFacingFront
        // Rebinds with the new selector; the asynchronous listener reuses the cached provider.
        startCamera()
    }

    fun checkCameraAndToast() {
        when (mFacingFront) {
            true -> ToastUtils.showShort("已切至后置摄像头")
            false -> ToastUtils.showShort("已切至前置摄像头")
        }
    }

    fun switchFlush(isFlash: Boolean) {
        // Turns the torch on or off on the bound camera, and does nothing before a successful
        // bind.
        camera?.cameraControl?.enableTorch(isFlash)
    }

    /**
     * Both methods are invoked on the main executor passed to takePicture.
     */
    interface TakePhotoCallback {
        //拍照成功返回
        fun takePhotoSuccess(saveUri: Uri)

        //拍照失败
        fun onError()
    }

    companion object {
        private const val TAG = "AxxCameraXView"
    }
}
