package com.renvitix.keyboard.handwriting.google

/**
 * sdk 初始化完成
 */
class InkSdkInitOver {
}
