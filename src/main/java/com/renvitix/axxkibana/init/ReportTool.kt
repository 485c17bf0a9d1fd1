package com.renvitix.axxkibana.init

/**
 * 日志附加字段的常用组合
 */
object ReportTool {

    fun status(status: Int, code: String?, message: String?): Array<Pair<String, String?>> = arrayOf(
        "status" to status.toString(),
        "code" to code,
        "message" to message
    )

    fun lesson(
        classId: String?, courseId: String?, lessonId: String?, knowledgeId: String?,
        topicModelId: String?, parentQuestionId: String?, questionId: String?
    ): Array<Pair<String, String?>> = arrayOf(
        "classId" to classId,
        "courseId" to courseId,
        "lessonId" to lessonId,
        "knowledgeId" to knowledgeId,
        "topicModelId" to topicModelId,
        "parentQuestionId" to parentQuestionId,
        "questionId" to questionId
    )

    fun pp1IntValue(value: Long): Array<Pair<String, String?>> = arrayOf("pp1IntValue" to value.toString())
}
