package com.soldador.hybridcontainer.modules.handwriting

/**
 * The blank a draft belongs to: one user, one content unit, one topic and one blank of it.
 * rawKey starts with KEY_PREFIX + ownerId + "_" + unitAppContentId + "_", the prefix by which
 * XssWritingDraftStore clears a unit's drafts.
 */
internal data class XssWritingTarget(
    val unitAppContentId: String,
    val topicIndex: Int,
    val blankIndex: Int,
    val ownerId: String,
) {
    val rawKey: String
        get() = "${XssWritingDraftStore.KEY_PREFIX}${ownerId}_${unitAppContentId}_${topicIndex}_$blankIndex"

    fun logInfo(): String =
        "userId=$ownerId，unitAppContentId=$unitAppContentId，topicIndex=$topicIndex，blankIndex=$blankIndex"
}
