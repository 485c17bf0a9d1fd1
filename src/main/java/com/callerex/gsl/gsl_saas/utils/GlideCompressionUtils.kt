package com.callerex.gsl.gsl_saas.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Environment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

object GlideCompressionUtils {

    private val fileCounter = AtomicInteger()

    /**
     * 使用 Glide 压缩图片
     * @param context 上下文
     * @param imagePath 图片路径
     * @param targetWidth 目标宽度
     * @param targetHeight 目标高度
     * @param quality 质量 0-100
     * @param callback 压缩结果回调
     */
    fun compressImageWithGlide(
        context: Context,
        imagePath: String,
        targetWidth: Int,
        targetHeight: Int,
        quality: Int,
        callback: (Bitmap?, String?) -> Unit
    ) {
        // The override asks Glide for a bitmap sized for targetWidth x targetHeight. Skipping the
        // memory cache makes every call decode afresh. Results arrive on the main thread, so the
        // JPEG encode, decode and file write below also run there.
        Glide.with(context)
            .asBitmap()
            .load(imagePath)
            .applyOptionsCompat(RequestOptions.overrideOf(targetWidth, targetHeight))
            .applyOptionsCompat(RequestOptions.skipMemoryCacheOf(true)) // 跳过内存缓存
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // 压缩 Bitmap
                    val compressedBitmap = compressBitmap(resource, quality)

                    // 保存压缩后的图片
                    val compressedPath = saveCompressedBitmap(context, compressedBitmap, quality)

                    // The bitmap is non-null here even when saving failed and compressedPath is
                    // null.
                    callback(compressedBitmap, compressedPath)
                }

                // Clearing the request reports (null, null).
                override fun onLoadCleared(placeholder: Drawable?) {
                    callback(null, null)
                }

                // A failed load also reports (null, null).
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback(null, null)
                }
            })
    }

    /**
     * 批量压缩图片
     * @param context 上下文
     * @param imagePaths 图片路径列表
     * @param targetWidth 目标宽度
     * @param targetHeight 目标高度
     * @param quality 质量 0-100
     * @param callback 压缩结果回调
     */
    fun batchCompressImages(
        context: Context,
        imagePaths: List<String>,
        targetWidth: Int,
        targetHeight: Int,
        quality: Int,
        callback: (Int, String, String?) -> Unit
    ) {
        // Requests run independently, so callbacks arrive in completion order. Index and path tell
        // which input each result belongs to. The bitmap is not passed on.
        imagePaths.forEachIndexed { index, path ->
            compressImageWithGlide(
                context, path, targetWidth, targetHeight, quality
            ) { bitmap, compressedPath ->
                callback(index, path, compressedPath)
            }
        }
    }

    /**
     * 压缩 Bitmap
     * @param bitmap 原始图片
     * @param quality 质量 0-100
     * @return 压缩后的图片
     */
    fun compressBitmap(bitmap: Bitmap, quality: Int): Bitmap {
        // This is a round trip through JPEG, so the returned bitmap shows the artefacts of quality
        // and has no alpha.
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        val compressedData = outputStream.toByteArray()
        return BitmapFactory.decodeByteArray(compressedData, 0, compressedData.size)
    }

    /**
     * 保存压缩后的图片
     * @param context 上下文
     * @param bitmap 压缩后的图片
     * @param quality 质量 0-100
     * @return 保存的文件路径
     */
    fun saveCompressedBitmap(context: Context, bitmap: Bitmap, quality: Int): String? {
        return try {
            // The name combines the second with a running counter, so saves within the same
            // second get distinct files.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
            val file = File(storageDir, "compressed_${timeStamp}_${fileCounter.incrementAndGet()}.jpg")

            val outputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            outputStream.flush()
            outputStream.close()

            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including a missing directory, returns null.
            null
        }
    }

    /**
     * 获取图片尺寸
     * @param imagePath 图片路径
     * @return 宽高信息
     */
    fun getImageDimensions(imagePath: String): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds only the size is read and no pixels are allocated. An unreadable
        // file leaves both values at -1.
        BitmapFactory.decodeFile(imagePath, options)
        return Pair(options.outWidth, options.outHeight)
    }

    /**
     * 获取图片文件大小
     * @param filePath 文件路径
     * @return 文件大小（字节）
     */
    fun getFileSize(filePath: String): Long {
        val file = File(filePath)
        // A missing file reports 0, the same as an empty one.
        return if (file.exists()) file.length() else 0
    }

    /**
     * 计算压缩比例
     * @param originalSize 原始大小
     * @param compressedSize 压缩后大小
     * @return 压缩比例百分比
     */
    fun calculateCompressionRatio(originalSize: Long, compressedSize: Long): Int {
        // Example: 1000 and 250 give 75. A larger compressed size goes negative, so 1000 and 1200
        // give -20. A non-positive originalSize gives 0.
        return if (originalSize > 0) {
            ((originalSize - compressedSize) * 100 / originalSize).toInt()
        } else {
            0
        }
    }

    /**
     * 自适应压缩（根据目标大小自动调整质量）
     * @param context 上下文
     * @param imagePath 图片路径
     * @param targetSizeKB 目标大小（KB）
     * @param maxWidth 最大宽度
     * @param maxHeight 最大高度
     * @param callback 压缩结果回调
     */
    fun adaptiveCompress(
        context: Context,
        imagePath: String,
        targetSizeKB: Int,
        maxWidth: Int,
        maxHeight: Int,
        callback: (Bitmap?, String?, Int) -> Unit
    ) {
        // Quality steps down 90, 80, ... 10. Every attempt reloads the source through Glide and
        // writes a new file, and files from earlier attempts stay on disk.
        val quality = 90
        var compressedBitmap: Bitmap? = null
        var compressedPath: String? = null

        fun tryCompress(quality: Int) {
            compressImageWithGlide(context, imagePath, maxWidth, maxHeight, quality) { bitmap, path ->
                if (bitmap != null && path != null) {
                    // Integer division truncates, so 103,000 bytes counts as 100 KB and passes a
                    // target of 100.
                    val fileSize = getFileSize(path) / 1024 // 转换为KB

                    // Quality 10 is the last attempt and is accepted whatever the size.
                    if (fileSize <= targetSizeKB || quality <= 10) {
                        compressedBitmap = bitmap
                        compressedPath = path
                        callback(compressedBitmap, compressedPath, quality)
                    } else {
                        val nextQuality = quality - 10
                        if (nextQuality >= 10) {
                            tryCompress(nextQuality) // 降低质量再试
                        } else {
                            callback(bitmap, path, quality)
                        }
                    }
                } else {
                    // A failed load or save ends the loop, reporting the quality that failed.
                    callback(null, null, quality)
                }
            }
        }

        tryCompress(quality)
    }
}
