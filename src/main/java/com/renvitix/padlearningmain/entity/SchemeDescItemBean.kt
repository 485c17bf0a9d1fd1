/*
 * Serializable pair of a type name and its image strings, both defaulting to empty rather than
 * null.
 */
package com.renvitix.padlearningmain.entity

import java.io.Serializable

data class SchemeDescItemBean(var typeName: String? = "", var images: ArrayList<String>? = ArrayList()):Serializable {
}
