/*
 * Describes one list row; every property is a var with a default, so an instance can be built
 * empty and filled later.
 */
package com.renvitix.padlearningmain.entity

data class ResourcesSubjectItemBean(
    var itemType: Int = 0,
    var categoryBean: CategoryBean? = null,
    var secondList: ResourcesSecondItemBean? = null,
    var moreData: Boolean? = false,
    var selectedBookId: Int? = 0,
    var parentCategoryId: Int? = 0,
    var lastRow: Boolean? = false
)
