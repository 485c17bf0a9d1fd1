package com.brararel.util

/**
 * 全屏页面软键盘顶起布局（与 hybridcontainer 同一个实现）
 */
typealias AndroidBug5497Workaround = com.soldador.hybridcontainer.utils.AndroidBug5497Workaround
