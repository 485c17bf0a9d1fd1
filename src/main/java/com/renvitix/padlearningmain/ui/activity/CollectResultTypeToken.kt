/*
 * Subclassing TypeToken keeps CollectResultData's full type at runtime, so Gson can deserialise
 * into it.
 */
package com.renvitix.padlearningmain.ui.activity

import com.renvitix.padlearningmain.entity.coursesLectureListEntity.CollectResultData
import com.google.gson.reflect.TypeToken

class CollectResultTypeToken : TypeToken<CollectResultData>()
