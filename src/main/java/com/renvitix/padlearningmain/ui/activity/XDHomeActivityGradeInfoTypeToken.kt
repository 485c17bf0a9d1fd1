/*
 * Keeps the GradeInfoData type for Gson when parsing grade-info JSON.
 */
package com.renvitix.padlearningmain.ui.activity

import com.google.gson.reflect.TypeToken
import com.brararel.bean.GradeInfoData

class XDHomeActivityGradeInfoTypeToken : TypeToken<GradeInfoData>()
