/*
 * Starts camera capture or gallery picking from an Activity and hands the chosen image Uri back to
 * a callback. pickFromCamera checks permissions, creates a temporary JPEG in the app's external
 * pictures directory, exposes it through a FileProvider Uri and keeps that Uri. pickFromGallery
 * launches an image picker. The host Activity must forward its onActivityResult to this helper,
 * which returns the stored Uri for camera results and the returned data Uri for gallery results.
 */
package com.callerex.gsl.whiteboard.picture

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.talkcloud.utils.DeviceUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class ImagePickerHelper(
    private val activity: Activity,
    private val permissionTip: (() -> Unit)? = null
) {
    /**
     * Set by doTakePhoto before the camera starts. Camera results depend on this same instance
     * still holding it.
     */
    private var currentPhotoUri: Uri? = null

    fun getCurrentPhotoUri(): Uri? = currentPhotoUri

    companion object {
        /**
         * Request codes that onActivityResult uses to tell the two flows apart.
         */
        const val REQ_CODE_CAMERA = 11021
        const val REQ_CODE_GALLERY = 11022
    }

    private fun hasCameraPermission(): Boolean {
        val camera = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        val storage = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            camera  // Android 10+ 仅需相机权限（使用分区存储）
        } else {
            camera && storage  // Android 9 及以下需要存储权限
        }
    }

    /**
     * Always true, so pickFromGallery never shows permissionTip.
     */
    private fun hasGalleryPermission(): Boolean {
        return true
    }

    /**
     * Without permission, only permissionTip runs, if one was given; no permission request is made
     * here.
     */
    fun pickFromCamera() {
        if (hasCameraPermission()) {
            doTakePhoto()
        } else {
           permissionTip?.invoke()
        }
    }

    fun pickFromGallery() {
        if (hasGalleryPermission()) {
            doPickGallery()
        } else {
            permissionTip?.invoke()
        }
    }

    private fun doTakePhoto() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoFile = createImageFile()
        // The authority is the package name plus ".fileprovider" and must match a FileProvider
        // that the app declares, or getUriForFile throws. The camera writes the image to this Uri.
        currentPhotoUri = FileProvider.getUriForFile(
            activity,
            "${DeviceUtils.getPackageName(activity)}.fileprovider",
            photoFile
        )
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentPhotoUri)
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivityForResult(takePictureIntent, REQ_CODE_CAMERA)
    }

    private fun createImageFile(): File {
        // The timestamp is precise to the second. createTempFile adds its own unique part, so
        // calls within the same second still get distinct files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        val storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    private fun doPickGallery() {

        val galleryIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        galleryIntent.type = "image/*"
        activity.startActivityForResult(galleryIntent, REQ_CODE_GALLERY)
    }

    /**
     * A non-OK result reports null. An OK result with an unknown request code calls nothing.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?,onImagePicked:(Uri?) -> Unit) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQ_CODE_CAMERA -> {
                    // The image was written to the Uri passed as EXTRA_OUTPUT, so the stored Uri
                    // is used instead of data.
                    onImagePicked(currentPhotoUri)
                }
                REQ_CODE_GALLERY -> {
                    onImagePicked(data?.data)
                }
            }
        }else{
            onImagePicked(null)
        }
    }

}
