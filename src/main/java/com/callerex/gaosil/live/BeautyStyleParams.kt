/*
 * Immutable beauty-filter settings: every level defaults to 0 and the style to 1.
 */
package com.callerex.gaosil.live

class BeautyStyleParams(
    val beautyStyle: Int = 1,
    val beautyLevel: Int = 0, //美颜级别
    val whitenessLevel: Int = 0, // 美白级别
    val ruddinessLevel: Int = 0 // 红润级别
)
