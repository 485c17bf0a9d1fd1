/*
 * Adds or removes a course from the user's own courses through the learning API and reports each
 * success through one LiveData. Each method puts the course id into a one-entry map, sends the
 * request inside a flow launched in viewModelScope, and on success posts an EventCourseListBean
 * holding the course id, a status code and the caller's position. A failed response shows a system
 * toast with the server message, and thrown exceptions are logged instead of reaching the caller.
 */
package com.renvitix.padlearningmain.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearningmain.entity.coursesLectureListEntity.CollectResultData
import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brararel.bean.EventCourseListBean
import com.brararel.util.safeMethod
import com.brararel.util.showToastBySys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CourseSubjectListViewModel : BaseViewModel() {
    val TAG = this::class.java.simpleName
    /**
     * Both methods post here, so observers can tell the outcome only by the status code: 1 or -1
     * after an add, 0 after a removal.
     */
    val updateFavorite = MutableLiveData<EventCourseListBean>()

    fun addMyCourse(courseId: Int, position: Int? = 0) {
        viewModelScope.launch {
            flow {
                val params = HashMap<String, Any>()
                params["courseId"] = courseId
                val data = learningApiService.addMyCourse(params)
                emit(data)
            }.onEach {
                // A failed response posts no event, so observers keep their previous state.
                if (!it.isSuccess) {
                    withContext(Dispatchers.Main) {
                        showToastBySys(it.message)
                    }
                } else {
                    // An addExperienceResult of null or false both give -1, because the check is
                    // against true.
                    val resultData: CollectResultData = Gson().fromJson(
                        it.data,
                        object : TypeToken<CollectResultData>() {}.type
                    )
                    // 1 when the course was added with experience, otherwise -1
                    val f = if (resultData.addExperienceResult != true) -1 else 1
                    updateFavorite.value = EventCourseListBean(courseId, f, position)
                }
            }.catch {
                // This also catches parse errors thrown in onEach, so a malformed payload is only
                // logged and no event is posted.
                ReportLog.safeMethod(TAG, "addMyCourse", "addMyCourse error")
            }.launchIn(this)
        }
    }

    fun deleteMyCourse(courseId: Int, position: Int? = 0) {
        viewModelScope.launch {
            flow {
                val params = HashMap<String, Any>()
                params["courseId"] = courseId
                val data = learningApiService.deleteMyCourse(params)
                emit(data)
            }.onEach {
                if (!it.isSuccess) {
                    withContext(Dispatchers.Main) {
                        showToastBySys(it.message)
                    }
                } else {
                    // The response payload is not read here.
                    updateFavorite.value = EventCourseListBean(courseId, 0, position)
                }
            }.catch {
                ReportLog.safeMethod(TAG, "deleteMyCourse", "deleteMyCourse error")
            }.launchIn(this)
        }
    }
}
