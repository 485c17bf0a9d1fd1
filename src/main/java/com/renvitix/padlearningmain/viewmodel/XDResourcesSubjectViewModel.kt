/*
 * Holds the filter state for a resource subject screen and runs two requests whose results request
 * posts into LiveData. getCategoryList sends a grade and the parent category. getCourseList_2
 * sends the same parentCategoryId plus the book version, category, grade and seat number taken
 * from requestCategoryBean, so that bean must be set before it is called. Missing ids are sent as
 * 0.
 */
package com.renvitix.padlearningmain.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvitix.padlearningmain.entity.CategoryListBean
import com.renvitix.padlearningmain.entity.GradeBean
import com.renvitix.padlearningmain.entity.ResourcesSecondItemBean
import com.renvitix.padlearningmain.entity.XDResourcesRequestCategoryBean
import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseViewModel
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.net.base.request
import com.solvadex.base.log.LogUtil
import java.util.ArrayList
import java.util.HashMap

class XDResourcesSubjectViewModel : BaseViewModel(){

    //   分类列表
    var categoryListResult = MutableLiveData<ResultState<String>>()
    var gradeId: Int? = 0
    var gradeList: ArrayList<GradeBean> = arrayListOf()
    var categoryListBean: CategoryListBean? = null
    /**
     * Both requests read this value when they are called, so a change applies to the next request.
     * Null is sent as 0.
     */
    var parentCategoryId: Int? = 0

    //    课程list
    var courseList = MutableLiveData<ResultState<String>>()
    var secondListMap: HashMap<Int, ArrayList<ResourcesSecondItemBean>> = hashMapOf()
    var requestCategoryBean: XDResourcesRequestCategoryBean? = null

    /**
     * Filters by the gradeId argument, not by the gradeId field.
     */
    fun getCategoryList( gradeId: Int? = 0){
        request( {
            learningApiService.getCategoryList(HashMap<String,Any?>().apply {
                // a grade id of 0 means no grade filter
                if (gradeId != 0){
                    // A null argument passes the check above, so it is sent as 0.
                    this["gradeId"] = gradeId ?: 0
                }
                this["parentCategoryId"] = parentCategoryId?:0
            })
        },categoryListResult)
    }

    fun getCourseList_2(){
        // With no selection set, nothing is requested and courseList keeps its last state.
        requestCategoryBean?:return
        LogUtil.e("请求数据:${requestCategoryBean?.categoryBean?.name}")
        request({ learningApiService.getXDResourcesCourseList(HashMap<String,Any>().apply {
            this["bookVersionId"] = requestCategoryBean?.bookVersionBean?.id?:0
            this["categoryId"] = requestCategoryBean?.categoryBean?.id?: 0
            this["gradeId"] = requestCategoryBean?.gradeBean?.id?:0
            this["parentCategoryId"] = parentCategoryId?:0
            this["seatNum"] = requestCategoryBean?.categoryBean?.seatNum?:0
        }) },courseList)
    }

}
