/*
 * Serializable immutable pair of a nullable integer id and uri string.
 */
package com.renvitix.aicompanion.entity

import java.io.Serializable

data class SelectId(
    val id: Int? = 0,
    val uri: String? = ""
):Serializable
