/*
 * Holds one home list row; getItemType hands layoutType to the multi-type adapter to pick its
 * layout.
 */
package com.renvitix.padlearningmain.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class HomeTreasureListItemBean(
    val categoryId: Int? = null,
    var courseCount: String? = null,
    var layoutType: Int = 0, // 布局类型
    var readCourse: Boolean = true,
    var lastStudyBean: LastLearnLessonBean? = null
) : MultiItemEntity {
    override fun getItemType(): Int {
        return layoutType
    }
}
