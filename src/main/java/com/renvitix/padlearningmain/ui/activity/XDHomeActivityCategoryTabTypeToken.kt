/*
 * Subclassing keeps List<CategoryTabData> at runtime so Gson can parse category-tab arrays.
 */
package com.renvitix.padlearningmain.ui.activity

import com.renvitix.padlearningmain.entity.CategoryTabData
import com.google.gson.reflect.TypeToken

class XDHomeActivityCategoryTabTypeToken : TypeToken<List<CategoryTabData>>()
