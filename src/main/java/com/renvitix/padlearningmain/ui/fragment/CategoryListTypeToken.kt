package com.renvitix.padlearningmain.ui.fragment

import com.renvitix.padlearningmain.entity.CategoryListBean
import com.google.gson.reflect.TypeToken

/**
 * Gives Gson the CategoryListBean type to deserialize into.
 */
class CategoryListTypeToken : TypeToken<CategoryListBean>()
