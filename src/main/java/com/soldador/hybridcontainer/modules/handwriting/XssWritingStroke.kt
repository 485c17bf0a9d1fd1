/*
 * A stroke record; deepCopy copies the point list and every point, so edits leave the original
 * untouched.
 */
package com.soldador.hybridcontainer.modules.handwriting

/**
 * 单条笔迹。
 */
internal data class XssWritingStroke(
    val id: Long,
    val color: Int,
    val width: Float,
    val points: MutableList<XssWritingPoint>,
) {
    fun deepCopy(): XssWritingStroke {
        return copy(points = points.map { it.copy() }.toMutableList())
    }
}
