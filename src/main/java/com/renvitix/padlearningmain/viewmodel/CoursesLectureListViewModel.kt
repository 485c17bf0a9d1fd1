/*
 * Calls learningApiService for a course's lecture list, word detail, adding or removing the
 * course, and a popup check and confirm. Each method builds its parameters inside a block and
 * hands that block, with one LiveData field, to the base class's request, so a screen watches the
 * field that matches the call it made. The fields share no state, and nothing here requires the
 * calls in any order.
 */
package com.renvitix.padlearningmain.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvitix.padlearningmain.entity.WordCourseDetailData
import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseViewModel
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.net.base.request
import com.brararel.base.createJsonRequest

class CoursesLectureListViewModel : BaseViewModel() {

    /**
     * Holds the lecture list result as a raw String wrapped in ResultState, so any parsing is left
     * to the observer.
     */
    var coursesLectureListEntity = MutableLiveData<ResultState<String>>()

    var addCourse = MutableLiveData<ResultState<String>>()

    var deleteCourse = MutableLiveData<ResultState<String>>()

    var wordDetailResult = MutableLiveData<ResultState<WordCourseDetailData>>()

    var popCheckResult = MutableLiveData<ResultState<Boolean>>()

    /**
     * Typed Any, so observers get the confirm result with no fixed shape.
     */
    var popConfirmResult = MutableLiveData<ResultState<Any>>()

    fun lectureData(courseId: String) {
        request({
            val params: HashMap<String, Any?> = HashMap()
            // Requests page 1 with up to 1000 entries in one call. No further pages are fetched
            // here.
            params["pageNum"] = "1"
            params["pageSize"] = "1000"
            params["courseId"] = courseId
            // Unlike the other methods, this one wraps its map with createJsonRequest instead of
            // passing the map directly.
            learningApiService.getMineClassRoomList(createJsonRequest(params))
        }, coursesLectureListEntity)
    }

    fun getWordDetail(classId: String) {
        request({
            val params: HashMap<String, Any> = HashMap()
            params["classId"] = classId
            learningApiService.getWordDetail(params)
        }, wordDetailResult)
    }


    fun addMyCourse(courseId: String) {
        request({
            val params: HashMap<String, Any> = HashMap()
            params["courseId"] = courseId
            learningApiService.addMyCourse(params)
        }, addCourse)
    }


    fun deleteMyCourse(courseId: String) {
        request({
            val params: HashMap<String, Any> = HashMap()
            params["courseId"] = courseId
            learningApiService.deleteMyCourse(params)
        }, deleteCourse)
    }

    fun popupCheck(classId: String) {
        request({
            val params: HashMap<String, Any> = HashMap()
            params["classId"] = classId
            learningApiService.popupCheck(params)
        }, popCheckResult)
    }

    fun popupConfirm(classId: String) {
        request({
            val params: HashMap<String, Any> = HashMap()
            params["classId"] = classId
            learningApiService.popupConfirm(params)
        }, popConfirmResult)
    }
}
