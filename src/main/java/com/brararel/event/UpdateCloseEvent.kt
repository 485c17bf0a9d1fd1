package com.brararel.event

/**
 * 手动关闭升级窗口的事件
 */
class UpdateCloseEvent
