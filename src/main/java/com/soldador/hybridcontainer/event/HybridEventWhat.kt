/*
 * Integer event codes, each a distinct value telling one event from another.
 */
package com.soldador.hybridcontainer.event

object HybridEventWhat {
    /**
     * 击落飞机
     */
    const val SHOOTDOWNAIRPLANE = 1

    /**
     * 展示二维码弹窗
     */
    const val SHOW_QRCODE_DIALOG = 2001_00
}
