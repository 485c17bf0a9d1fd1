/*
 * Wraps an optional ArrayList of HeadItemData entries, null by default.
 */
package com.brararel.bean

import java.util.ArrayList

data class CommonStaticDataBean(
    var headImgs: ArrayList<HeadItemData>? = null,
)
