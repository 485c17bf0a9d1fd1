/*
 * Describes one image by its URL, width, height and an order index.
 */
package com.renvitix.padlearningmain.entity.coursesLectureListEntity

data class ImgItem(
    var height: Int,
    var orderIndex: Int,
    var url: String,
    var width: Int
)
