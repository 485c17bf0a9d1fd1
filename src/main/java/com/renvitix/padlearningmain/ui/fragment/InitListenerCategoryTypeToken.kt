/*
 * Gson type token that keeps CategoryParcelData available for reflective parsing.
 */
package com.renvitix.padlearningmain.ui.fragment

import com.renvitix.padlearningmain.entity.CategoryParcelData
import com.google.gson.reflect.TypeToken

class InitListenerCategoryTypeToken :
    TypeToken<CategoryParcelData>()
