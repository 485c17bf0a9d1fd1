package com.renvitix.padlearningmain.entity

import java.io.Serializable

// 分类列表

data class CategoryListBean(
        var gradeList: ArrayList<GradeBean>? = ArrayList(),
        var categoryList: ArrayList<CategoryBean>? = ArrayList()
) : Serializable{

}
