/*
 * Holds a title that is always set, plus description text and a list of images that may be null.
 */
package com.renvitix.padlearningmain.entity.coursesLectureListEntity

data class DescriptionBean(
    var title: String,
    var description: String?,
    var imgList: List<ImgItem>?
)
