/*
 * Scores image sharpness by redrawing the bitmap in grayscale, smoothing it with a 3x3 blur,
 * running a 5x5 Laplacian over it and returning the mean of the squared responses as an Int. Gray
 * levels are read only from the blue byte of each pixel, which works because zero saturation makes
 * red, green and blue equal. Both intermediate bitmaps are recycled before calculateImageVariance
 * returns, and the caller's bitmap is not recycled.
 */
package com.callerex.gsl.gsl_saas.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

object ImageQualityUtil {

    private const val TAG = "ImageQualityUtil"

    /**
     * 计算图片的拉普拉斯方差
     * @param bitmap 输入的位图
     * @return 图片的清晰度分数（拉普拉斯方差）
     */
    fun calculateImageVariance(bitmap: Bitmap): Int {
        val width = bitmap.width
        val height = bitmap.height

        // 如果图片尺寸太小，直接返回0
        if (width < 200 || height < 200) return 0

        // 创建灰度版本
        val grayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(grayBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // 转换为灰度图像
        val colorMatrix = ColorMatrix().apply {
            // 设置饱和度为0，将图像转换为灰度
            setSaturation(0f)
        }
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        // 对于更清晰的图像检测，可以先应用一个轻微的高斯模糊以减少噪声
        val blurredBitmap = applyGaussianBlur(grayBitmap)

        // 使用 5x5 拉普拉斯算子计算方差
        val laplacianKernel = intArrayOf(
            0, 0, -1, 0, 0,
            0, -1, -2, -1, 0,
            -1, -2, 16, -2, -1,
            0, -1, -2, -1, 0,
            0, 0, -1, 0, 0
        )
        // The kernel weights sum to 0, with 16 at the centre against -16 around it, so a uniform
        // region gives 0 and only local intensity changes raise the score.
        val variance = computeLaplacianVariance(blurredBitmap, laplacianKernel, 5)

        // 释放位图资源
        if (!grayBitmap.isRecycled) {
            grayBitmap.recycle()
        }
        // convolveBitmap always allocates a new bitmap, so this inequality holds and both
        // intermediates are freed.
        if (!blurredBitmap.isRecycled && blurredBitmap != grayBitmap) {
            blurredBitmap.recycle()
        }

        // The result is truncated toward zero; a single response is at most 16 × 255 = 4080 in
        // size, so its square and the mean both fit an Int.
        return variance.toInt()
    }



    /**
     * 将位图应用高斯模糊，减少图像噪点
     */
    private fun applyGaussianBlur(bitmap: Bitmap): Bitmap {
        val gaussianKernel = floatArrayOf(
            1f, 2f, 1f,
            2f, 4f, 2f,
            1f, 2f, 1f
        )
        // The weights sum to 16, so dividing by that sum keeps a flat gray of 100 at 100 after
        // blurring.
        val kernelSum = gaussianKernel.sum()

        return convolveBitmap(bitmap, gaussianKernel, 1, kernelSum)
    }

    /**
     * 计算拉普拉斯方差
     */
    private fun computeLaplacianVariance(bitmap: Bitmap, kernel: IntArray, kernelSize: Int): Double {
        val width = bitmap.width
        val height = bitmap.height

        // 获取像素数据
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        // 存储拉普拉斯结果
        var sum = 0.0
        var count = 0

        // 卷积计算
        val kernelRadius = kernelSize / 2

        // Skipping a border of kernelRadius + 1 keeps every kernel read inside the blurred area,
        // since the blur leaves the outermost pixel unwritten. That border is 3 px here, so count
        // is (width - 6) * (height - 6).
        val border = kernelRadius + 1
        for (y in border until height - border) {
            for (x in border until width - border) {
                var laplacianSum = 0

                for (ky in -kernelRadius..kernelRadius) {
                    for (kx in -kernelRadius..kernelRadius) {
                        val pixel = pixels[(y + ky) * width + (x + kx)]
                        // 对于灰度图像，RGB分量相等，取任一分量即可
                        val value = (pixel and 0xFF) // 取蓝色分量（灰度值）
                        laplacianSum += value * kernel[(ky + kernelRadius) * kernelSize + (kx + kernelRadius)]
                    }
                }

                // Squaring makes negative and positive responses count alike, and no mean is
                // subtracted before averaging.
                sum += laplacianSum * laplacianSum
                count++
            }
        }

        // 计算方差
        return if (count == 0) 0.0 else sum / count
    }


    /**
     * 对位图应用卷积核
     */
    private fun convolveBitmap(bitmap: Bitmap, kernel: FloatArray, radius: Int, divisor: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val result = Bitmap.createBitmap(width, height, bitmap.config)

        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        val kernelSize = radius * 2 + 1

        // Reads come only from the source array and writes go only to result, so each output uses
        // unblurred neighbours whatever the scan order.
        for (y in radius until height - radius) {
            for (x in radius until width - radius) {
                var sum = 0f

                for (ky in -radius..radius) {
                    for (kx in -radius..radius) {
                        val pixel = pixels[(y + ky) * width + (x + kx)]
                        // 对于灰度图像，RGB分量相等，取任一分量
                        val value = (pixel and 0xFF).toFloat()
                        sum += value * kernel[(ky + radius) * kernelSize + (kx + radius)]
                    }
                }

                // 规范化并设置结果像素（仅写入蓝色分量，后续只读取该分量）
                val normalizedSum = (sum / divisor).coerceIn(0f, 255f).toInt()
                // OR-ing in full alpha makes the pixel opaque, while red and green stay zero.
                result.setPixel(x, y, normalizedSum or 0xFF000000.toInt())
            }
        }

        return result
    }
}
