/*
 * Mutable record of a rare tree id, a type and a scene, each defaulting to zero but nullable.
 */
package com.renvitix.padlearningmain.entity

data class SceneRecordBean(
    var rareTreeId: Int? = 0,
    var type: Int? = 0,
    var scene: Int? = 0
)
