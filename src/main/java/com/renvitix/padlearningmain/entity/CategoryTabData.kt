package com.renvitix.padlearningmain.entity

/**
 * 讲义分类-tab
 */
data class CategoryTabData(var name: String? = "",
                           var id: Int? = 0,
                           var courseCount: Int? = 0,
                           var subjectId: Int? = 0,
                           var needScheme: Int? = 0,
                           var type: Int? = 3)
