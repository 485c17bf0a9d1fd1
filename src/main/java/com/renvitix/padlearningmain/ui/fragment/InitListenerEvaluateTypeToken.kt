/*
 * Gson type token that carries the EvaluateInfoData type for parsing at runtime.
 */
package com.renvitix.padlearningmain.ui.fragment

import com.renvitix.padlearningmain.entity.EvaluateInfoData
import com.google.gson.reflect.TypeToken

class InitListenerEvaluateTypeToken :
    TypeToken<EvaluateInfoData>()
