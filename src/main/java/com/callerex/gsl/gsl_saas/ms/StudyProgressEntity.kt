package com.callerex.gsl.gsl_saas.ms

import java.io.Serializable

/**
 * @param progress 进度数据
 * @param progressType 进度类型
 * @param progressContext 进度类型外的属性,与progressType关联
 */
data class StudyProgressEntity(
    val progressType: Int,
    val msPushTopicId: String? = null,
    val progress: ProgressEntity? = null,
    val progressContext: String? = null
) : Serializable
