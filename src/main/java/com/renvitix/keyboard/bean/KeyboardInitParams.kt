package com.renvitix.keyboard.bean

import com.alibaba.fastjson.JSONArray

/**
 * Only appName and keyboardTypes are required; the flags have defaults.
 */
data class KeyboardInitParams(
    //应用包名
    val appName: String,
    //键盘分类
    val keyboardTypes: JSONArray,
    //点击确认是否关闭，默认是 true
    val autoClose: Boolean = true,
    //隐藏 keyboard_menu_done
    val hideEditTextDone: Boolean = false,
)
