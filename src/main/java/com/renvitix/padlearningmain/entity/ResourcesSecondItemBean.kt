/*
 * Wraps a mutable list of XDResourcesItemInfoBookBean that starts empty and, being non-null, is
 * never null.
 */
package com.renvitix.padlearningmain.entity

data class ResourcesSecondItemBean(
    var infoList: ArrayList<XDResourcesItemInfoBookBean> = arrayListOf()
)
