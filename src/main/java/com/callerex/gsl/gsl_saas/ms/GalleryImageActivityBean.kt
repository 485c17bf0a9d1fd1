/*
 * Holds an image list, a current position and a review flag.
 */
package com.callerex.gsl.gsl_saas.ms

data class GalleryImageActivityBean(
    var currentPosition: Int? = 0,
    var isReview: Boolean? = false,
    var imageList: ArrayList<GalleryImageItemBean>? = arrayListOf()
)
