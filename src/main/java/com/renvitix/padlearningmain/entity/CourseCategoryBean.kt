/*
 * Wraps category items with status, message, timestamp and two untyped error-code fields.
 */
package com.renvitix.padlearningmain.entity

data class CourseCategoryBean(
        val data: List<CategoryItemBean>,
        val erroCode: Any,
        val errorCode: Any,
        val message: String,
        val status: Int,
        val timestamp: Any
)
