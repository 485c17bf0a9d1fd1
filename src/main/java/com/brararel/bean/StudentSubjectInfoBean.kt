package com.brararel.bean

import java.io.Serializable

/**
 * 学生的学科与课程数
 */
class StudentSubjectInfoBean : Serializable {
    var subjectId: Int = 0
    var subjectName: String? = null
    var courseCount: Int = 0
}
