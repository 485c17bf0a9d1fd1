package com.renvitix.keyboard.bean

/**
 * Every field has a default; latexParams stays null unless set.
 */
data class KeyboardShowParams(
    //显示的公式 如：$$ \ \exists!  $$
    var text: String = "",
    //当前键盘显示时默认键盘分类
    var subjectType: Int = 3,
    //拍照识别相关需要的参数
    var latexParams: LatexParams? = null,
    //应用包名
    var appName: String = "",
    //OCR 完成后是否自动关闭
    var ocrFinishClose: Boolean = false,
)
