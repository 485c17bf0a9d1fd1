/*
 * Groups two URL strings, both defaulting empty, with a nullable category list.
 */
package com.renvitix.padlearningmain.entity

data class CategoryParcelData(var qrCodeUrl: String? = "",
                              var occupyImageUrl: String? = "",
                              var categoryList: List<CategoryCourseData>? = null)
