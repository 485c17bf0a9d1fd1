/*
 * Data class holding one integer field, test, defaulting to zero.
 */
package com.renvitix.padlearningmain.entity

data class KnowledgeMapResult(
    var test: Int = 0
) {

}
