/*
 * Name and url pair, both nullable and null by default.
 */
package com.renvitix.aicompanion.entity

data class ForestVideoItemBean(
    var name: String? = null,
    var url: String? = null
)
