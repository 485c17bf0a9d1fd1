package com.renvitix.keyboard.bean

/**
 * Answer of the formula OCR service: the recognised LaTeX of the drawn image.
 */
data class MathOcrResponse(
    val reg_results: RegResults? = null,
) {
    data class RegResults(
        val latex_string: String? = null,
    )
}
