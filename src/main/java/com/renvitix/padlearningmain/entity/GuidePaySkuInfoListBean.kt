/*
 * Wraps the list of products; the list is null unless it is set.
 */
package com.renvitix.padlearningmain.entity

data class GuidePaySkuInfoListBean(
    var productList: ArrayList<GuidePaySkuInfoDataBean>? = null
)
