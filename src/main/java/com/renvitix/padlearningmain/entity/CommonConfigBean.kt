/*
 * Holds service QR code and mini-app URLs, both defaulting to empty.
 */
package com.renvitix.padlearningmain.entity

data class CommonConfigBean(var serviceQrCode: String? = "",
                              var gddMiniAppUrl: String? = "")
