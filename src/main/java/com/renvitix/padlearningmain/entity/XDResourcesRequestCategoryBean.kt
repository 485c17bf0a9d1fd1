package com.renvitix.padlearningmain.entity

//教辅资料
data class XDResourcesRequestCategoryBean(
    var categoryBean: CategoryBean?=null,
    var bookVersionBean: BookVersionBean?=null,
    var gradeBean: GradeBean?=null
)
