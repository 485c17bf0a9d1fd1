package com.soldador.hybridcontainer.modules.handwriting

/**
 * 笔迹上的一个点（画布坐标）。
 */
internal data class XssWritingPoint(val x: Float, val y: Float)
