/*
 * Popup flag and QR code URL, defaulting to not shown and an empty string.
 */
package com.renvitix.padlearningmain.entity

data class StudentPopupData(
    val showPopup: Boolean? = false,
    val popupQrCodeUrl: String? = ""
)
