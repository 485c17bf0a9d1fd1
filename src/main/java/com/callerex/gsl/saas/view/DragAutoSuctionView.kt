package com.callerex.gsl.saas.view

/**
 * 可拖动、松手吸边的按钮（与 brararel 同一个实现）
 */
typealias DragAutoSuctionView = com.brararel.view.DragAutoSuctionView
