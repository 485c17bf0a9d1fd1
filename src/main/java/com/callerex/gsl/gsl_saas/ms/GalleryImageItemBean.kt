/*
 * Describes one gallery image by URL, key and file, each nullable.
 */
package com.callerex.gsl.gsl_saas.ms

data class GalleryImageItemBean(
    var imgUrl: String? = null,
    var key: String? = null,
    var file: String? = null
)
