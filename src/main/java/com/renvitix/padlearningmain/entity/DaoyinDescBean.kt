/*
 * Wraps a mutable, nullable list of image strings that defaults to null rather than an empty list.
 */
package com.renvitix.padlearningmain.entity

data class DaoyinDescBean(var
                          images: ArrayList<String>? = null
)
