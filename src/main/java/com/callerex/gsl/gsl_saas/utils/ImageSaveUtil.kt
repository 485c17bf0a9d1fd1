/*
 * Saves a bitmap as a JPEG in the public Pictures collection and reports the outcome through
 * OnImageSaveListener. saveImageToGallery checks permission and null input on the caller's thread.
 * It then starts a new thread that writes through MediaStore on Android 10 and above, or straight
 * into the Pictures directory below that, and asks the media scanner to index the result. Both
 * write paths encode through compressJpegBytes. Without a byte budget it encodes once at full
 * quality; with one, it lowers quality and then shrinks the image until the output fits or a floor
 * is reached.
 */
package com.callerex.gsl.gsl_saas.utils

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageSaveUtil {

    private const val JPEG_MAX_QUALITY = 100
    private const val JPEG_UPLOAD_START_QUALITY = 90
    private const val JPEG_MIN_QUALITY = 45
    private const val JPEG_QUALITY_STEP = 5
    private const val BITMAP_SCALE_STEP = 0.9f
    private const val MIN_COMPRESS_WIDTH = 480
    private const val MIN_COMPRESS_HEIGHT = 360

    interface OnImageSaveListener {
        fun onSaveSuccess(path: String)
        fun onSaveFailed(error: String)
    }

    /**
     * Treats Android 10 (Q) and above as granted; only older versions check
     * WRITE_EXTERNAL_STORAGE.
     */
    fun hasPermiss(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            true
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * @param maxBytes 传非 null 时进入压缩循环，这里需要有一定的耗时，要在子线程里执行
     */
    fun saveImageToGallery(context: Context, bitmap: Bitmap?, fileName: String, listener: OnImageSaveListener?, maxBytes: Int? = null) {
        if (!hasPermiss(context)) {
            listener?.onSaveFailed("未开启存储权限无法保存相册，请在设置中开启")
            return
        }
        if (bitmap == null) {
            listener?.onSaveFailed("Bitmap is null")
            return
        }

        // Compression and disk writes run on this new thread. Listener callbacks therefore come
        // from this thread or the scanner's callback, not necessarily the main thread.
        Thread {
            try {
                val imagePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveImageToGalleryQ(context, bitmap, fileName, maxBytes)
                } else {
                    saveImageToGalleryLegacy(bitmap, fileName, maxBytes)
                }

                // Use MediaScannerConnection to scan the new file
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(imagePath),
                    null
                ) { path, uri ->
                    if (uri != null) {
                        // Success requires a non-null scan uri. The reported path is whatever the
                        // save step returned, which on Q can be a content URI string when no file
                        // path was found.
                        listener?.onSaveSuccess(imagePath)
                    } else {
                        listener?.onSaveFailed("Media scan failed")
                    }
                }
            } catch (e: Exception) {
                GslSaasLog.e(e.message ?: "Unknown error")
                listener?.onSaveFailed(e.message ?: "Unknown error")
            }
        }.start()
    }

    /**
     * Inserts a MediaStore row under Pictures and writes the compressed bytes into it.
     */
    private fun saveImageToGalleryQ(context: Context, bitmap: Bitmap, fileName: String, maxBytes: Int?): String {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // 使用反射检查 MediaStore.Images.Media.RELATIVE_PATH 是否存在
            try {
                val relativePathField = MediaStore.Images.Media::class.java.getField("RELATIVE_PATH")
                // If the field lookup throws, the return in the catch exits saveImageToGalleryQ
                // itself, because apply is inline, so no MediaStore row is inserted.
                put(relativePathField.get(null) as String, Environment.DIRECTORY_PICTURES)
            } catch (e: Exception) {
                // 无 RELATIVE_PATH 时改用旧方式保存
                return saveImageToGalleryLegacy(bitmap, fileName, maxBytes)
            }
        }

        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            ?: throw IOException("Failed to create new MediaStore record")

        try {
            resolver.openOutputStream(uri).use { outputStream ->
                if (outputStream == null) throw IOException("Failed to open output stream")
                outputStream.write(compressJpegBytes(bitmap, maxBytes))
            }
        } catch (e: Exception) {
            // Removes the half-written row before rethrowing, so a failed write leaves no empty
            // gallery entry.
            resolver.delete(uri, null, null)
            throw e
        }

        // Falls back to the URI string when the DATA column gives no path.
        return getRealPathFromURI(context, uri) ?: uri.toString()
    }


    /**
     * Creates Pictures if needed. A file with the same name is overwritten, since FileOutputStream
     * truncates it.
     */
    private fun saveImageToGalleryLegacy(bitmap: Bitmap, fileName: String, maxBytes: Int?): String {
        val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (!picturesDir.exists() && !picturesDir.mkdirs()) {
            throw IOException("Failed to create directory")
        }
        val file = File(picturesDir, fileName)
        FileOutputStream(file).use { outputStream ->
            outputStream.write(compressJpegBytes(bitmap, maxBytes))
        }
        return file.absolutePath
    }

    /**
     * A null or non-positive maxBytes means no budget and a single encode at quality 100.
     * Otherwise quality starts at 90 and drops by 5 down to 45, which is at most ten encodes (90,
     * 85, …, 45). If the bytes still exceed the budget, the bitmap is scaled by 0.9 per side and
     * the quality search restarts. The result can still exceed maxBytes once all floors are
     * reached.
     */
    private fun compressJpegBytes(bitmap: Bitmap, maxBytes: Int?): ByteArray {
        if (maxBytes == null || maxBytes <= 0) {
            return compressJpegBytes(bitmap, JPEG_MAX_QUALITY)
        }

        var targetBitmap = bitmap
        var compressedBytes = compressJpegBytes(targetBitmap, JPEG_UPLOAD_START_QUALITY)
        var quality = JPEG_UPLOAD_START_QUALITY

        while (compressedBytes.size > maxBytes && quality > JPEG_MIN_QUALITY) {
            quality -= JPEG_QUALITY_STEP
            compressedBytes = compressJpegBytes(targetBitmap, quality)
        }

        // Each pass first checks that both sides are above 480x360. For example, 1000x800 becomes
        // 900x720 and then 810x648; 500x400 scales once to 450x360 and then stops.
        while (compressedBytes.size > maxBytes &&
            targetBitmap.width > MIN_COMPRESS_WIDTH &&
            targetBitmap.height > MIN_COMPRESS_HEIGHT
        ) {
            val scaledWidth = (targetBitmap.width * BITMAP_SCALE_STEP).toInt()
            val scaledHeight = (targetBitmap.height * BITMAP_SCALE_STEP).toInt()
            val scaledBitmap = Bitmap.createScaledBitmap(targetBitmap, scaledWidth, scaledHeight, true)
            // 回收上一轮缩放产生的中间图，原图不回收
            if (targetBitmap !== bitmap) {
                targetBitmap.recycle()
            }
            targetBitmap = scaledBitmap
            compressedBytes = compressJpegBytes(targetBitmap, JPEG_UPLOAD_START_QUALITY)

            quality = JPEG_UPLOAD_START_QUALITY
            while (compressedBytes.size > maxBytes && quality > JPEG_MIN_QUALITY) {
                quality -= JPEG_QUALITY_STEP
                compressedBytes = compressJpegBytes(targetBitmap, quality)
            }
        }

        // Frees the last scaled copy once its bytes are taken; the caller's bitmap is left alone.
        if (targetBitmap !== bitmap) {
            targetBitmap.recycle()
        }
        return compressedBytes
    }

    /**
     * One encode at the given quality, throwing if Bitmap.compress reports failure.
     */
    private fun compressJpegBytes(bitmap: Bitmap, quality: Int): ByteArray {
        val byteArrayOutputStream = java.io.ByteArrayOutputStream()
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)) {
            throw IOException("Failed to compress bitmap")
        }
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * Reads the file path from the DATA column; returns null when the cursor is null or has no
     * rows.
     */
    private fun getRealPathFromURI(context: Context, contentUri: Uri): String? {
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver.query(contentUri, filePathColumn, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                return it.getString(columnIndex)
            }
        }
        return null
    }
}
