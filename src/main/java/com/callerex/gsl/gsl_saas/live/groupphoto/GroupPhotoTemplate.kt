/*
 * Describes one group-photo template by its top image and frame URLs.
 */
package com.callerex.gsl.gsl_saas.live.groupphoto

data class GroupPhotoTemplate(
    val id: String,
    val topImageUrl: String,
    val frameUrls: List<String>
)
