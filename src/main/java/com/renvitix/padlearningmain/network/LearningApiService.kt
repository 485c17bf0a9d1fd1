/*
 * Declares the learning module's endpoints as Retrofit suspend functions, so every call must run
 * inside a coroutine. Each function maps a path under the base URL to a request and a typed
 * response. Bodies are either a prebuilt RequestBody or a HashMap that the converters registered
 * in LearningApi serialise; a few calls send only query parameters or nothing. Responses come back
 * either as WrapResponse or as LeaningMachineResponse with a concrete data type.
 * goActivateByCode's path begins with a slash, so Retrofit resolves it from the host root rather
 * than under any path in the base URL. getYoungCourseInfo and getQingkeInfo post to the same path,
 * one with a body and one without.
 */
package com.renvitix.padlearningmain.network

import com.renvitix.padlearningmain.entity.ActivityInfoBean
import com.renvitix.padlearningmain.entity.HomeCoursePackageData
import com.renvitix.padlearningmain.entity.StudentPopupData
import com.renvitix.padlearningmain.entity.WordCourseDetailData
import com.renvitix.padlearningmain.entity.WordCourseListData
import com.renvitix.padlearningmain.entity.WordLessonEntryData
import com.brararel.bean.CommonStaticDataBean
import com.brararel.bean.DownVideoListData
import com.brararel.bean.EquityDataResult
import com.brararel.bean.LeadCourseInfoData
import com.brararel.bean.LeadStudyBannerListData
import com.brararel.bean.LeadStudyClassListData
import com.brararel.bean.LeadStudyCourseItemData
import com.brararel.bean.LeadStudyLessonInfoData
import com.brararel.net.LeaningMachineResponse
import com.brararel.net.WrapResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The two getCategoryList overloads are chosen by argument type. A RequestBody goes to the
 * age-filtered path, and a HashMap, whose values may be null, goes to the grade-filtered path.
 */
interface LearningApiService {

	/**
	 * 获取课程列表的数据接口
	 */
	@Headers("Content-Type:application/json")
	@POST("fox/pad/course/list")
	suspend fun getCourseList(@Body requestBody: RequestBody): WrapResponse

	//获取首页推荐课程
	@Headers("Content-Type:application/json")
	@POST("fox/pad/home/course/list")
	suspend fun getFilterCourseList(@Body requestBody: HashMap<String, Any>): WrapResponse

	//首页-查询课程套餐信息
	@Headers("Content-Type:application/json")
	@POST("fox/pad/course/package/list")
	suspend fun getCoursePackage(): LeaningMachineResponse<HomeCoursePackageData>

	//教材分类接口（年龄筛选）
	@Headers("Content-Type:application/json")
	@POST("fox/pad/category/list")
	suspend fun getCategoryList(@Body requestBody: RequestBody): WrapResponse

	//教材分类接口（年级筛选）
	@Headers("Content-Type:application/json")
	@POST("fox/pad/source/category/list")
	suspend fun getCategoryList(@Body requestBody: HashMap<String, Any?>): WrapResponse

	/**
	 * A GET with no body and no Content-Type header, unlike most of the POST calls here.
	 */
	@GET("fox/pad/lead/learn/banner/list")
	suspend fun getLeadBannerList(): LeaningMachineResponse<LeadStudyBannerListData>

	//获取跟读课程信息
	@POST("fox/pad/lead/learn/class/list")
	suspend fun getLeadClassList(): LeaningMachineResponse<List<LeadStudyClassListData>>

	//获取跟读课程信息
	@POST("fox/pad/lead/learn/class/info")
	suspend fun getLeadClassInfo(@Body requestBody: HashMap<String, Any?>): LeaningMachineResponse<LeadStudyCourseItemData>

	//获取跟读课程信息
	@POST("fox/pad/lead/learn/lesson/info")
	suspend fun getLeadLessonInfo(@Body requestBody: HashMap<String, Any?>): LeaningMachineResponse<LeadStudyLessonInfoData>

	//获取课程包信息
	@POST("fox/pad/lead/learn/course/info")
	suspend fun getLeadCourseInfo(): LeaningMachineResponse<LeadCourseInfoData>


	/**
	 * Both codes are sent as URL query parameters. The Content-Type header has no body to
	 * describe.
	 */
	@GET("fox/pad/student/sn/activate/equities")
	@Headers("Content-Type:application/json")
	suspend fun activateVIP(@Query("snCode") snCode: String, @Query("userId") userId: String): LeaningMachineResponse<Any>

	/**
	 * Takes no parameters and returns the shared dictionary data typed as CommonStaticDataBean.
	 */
	@GET("fox/pad/common/dictionary")
	@Headers("Content-Type:application/json")
	suspend fun commonDictionary(): LeaningMachineResponse<CommonStaticDataBean>
	/**
	 * 季节优选课
	 */
	@Headers("Content-Type:application/json")
	@POST("fox/pad/home/alltype/course/list")
	suspend fun getSelfStudyInfo(@Body requestBody: HashMap<String, Any>): WrapResponse

	/**
	 * 轻课详情
	 */
	@Headers("Content-Type:application/json")
	@POST("fox/pad/qingke/info")
	suspend fun getYoungCourseInfo(@Body requestBody: HashMap<String, Any>): WrapResponse

	/**
	 * Has no explicit Content-Type header, so the body's media type comes from whichever converter
	 * serialises the HashMap.
	 */
	@POST("fox/pad/lesson/video/resource")
	suspend fun getDownVideoRes(@Body requestBody: HashMap<String, Any>): LeaningMachineResponse<List<DownVideoListData>>

	/**
	 * Posts a HashMap body to the student grade path and returns WrapResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("fox/pad/student/grade")
	suspend fun getGradleInfo(@Body requestBody: HashMap<String, Any>): WrapResponse
	//新版接口
	/**
	 * 获取切换的 tab 列表（大数据）
	 */
	@Headers("Content-Type:application/json")
	@POST("fox/pad/home/tab/list")
	suspend fun getXDCourseTabList(): WrapResponse

	/**
	 * 获取切换的 tab 列表（培优）
	 */
	@Headers("Content-Type:application/json")
	@POST("fox/pad/source/tab/list")
	suspend fun getXdResourcesTabList(): WrapResponse

	/**
	 * 获取课程分类信息（大数据）
	 */
	@Headers("Content-Type:application/json")
	@POST("fox/pad/home/category/list")
	suspend fun getXDCategoryList(@Body requestBody: HashMap<String, Any>): WrapResponse

	/**
	 * 获取我的课程列表（大数据）
	 */
	@Headers("Content-Type:application/json")
	@POST("fox/pad/lesson/list")
	suspend fun getMineClassRoomList(@Body requestBody: RequestBody): WrapResponse

	/**
	 * 获取我的课程列表（培优）
	 */
	@Headers("Content-Type:application/json")
	@POST("fox/pad/source/course/list")
	suspend fun getXDResourcesCourseList(@Body requestBody: HashMap<String, Any>): WrapResponse

	/**
	 * 查询是否有课程
	 */
	@Headers("Content-Type:application/json")
	@POST("fox/pad/learn/course/empty")
	suspend fun isHaveCourse(): WrapResponse

	@Headers("Content-Type:application/json")
	@POST("fox/pad/data/overview/info")
	suspend fun getMyStudyPreviewInfo(): WrapResponse

	@Headers("Content-Type:application/json")
	@POST("fox/pad/learn/history")
	suspend fun getLastStudyInfo(@Body requestBody: HashMap<String, Any>): WrapResponse

	/**
	 * 获取分类图文介绍
	 */
	@Headers("Content-Type:application/json")
	@POST("fox/pad/category/intro/infos")
	suspend fun getDyDescImg(@Body requestBody: HashMap<String, Any>): WrapResponse

	/**
	 * 获取个人信息
	 */
	@Headers("Content-Type:application/json")
	@POST("fox/pad/my/info")
	suspend fun getMyPersonInfo(): WrapResponse

	/**
	 * 获取个人信息-青课信息
	 */
	@Headers("Content-Type:application/json")
	@POST("fox/pad/qingke/info")
	suspend fun getQingkeInfo(): WrapResponse

	/**
	 * 获取个人信息页面配置
	 */
	@GET("fox/pad/common/config/info")
	@Headers("Content-Type:application/json")
	suspend fun getCommonConfig(): WrapResponse

	/**
	 * Like getDownVideoRes, this sets no Content-Type header, so the converter decides the media
	 * type of the HashMap body.
	 */
	@POST("fox/pad/lesson/detail")
	suspend fun requestAIVideoJsInfo(@Body requestBody: HashMap<String, Any>): WrapResponse

	/**
	 * Posts to the video token path with the same header-less HashMap body and returns
	 * WrapResponse.
	 */
	@POST("fox/pad/lesson/video/token")
	suspend fun getAliVideoToken(@Body requestBody: HashMap<String, Any>):WrapResponse
	/**
	 * Posts with no body and returns a typed EquityDataResult rather than WrapResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("fox/pad/student/getJurisdiction")
	suspend fun checkEquityStatusByBusiness():LeaningMachineResponse<EquityDataResult>

	@Headers("Content-Type:application/json")
	@POST("fox/pad/assessment/evaluate")
	suspend fun getEvaluateInfo(@Body requestBody: HashMap<String, Any>):WrapResponse

	/**
	 * Pairs with deleteMyCourse: both post a HashMap to the favorite paths and return
	 * WrapResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("fox/pad/favorite/add")
	suspend fun addMyCourse(@Body requestBody: HashMap<String, Any>):WrapResponse

	@Headers("Content-Type:application/json")
	@POST("fox/pad/favorite/delete")
	suspend fun deleteMyCourse(@Body requestBody: HashMap<String, Any>):WrapResponse

	/**
	 * 检查和 阿福 是否需要弹框
	 */
	@GET("fox/pad/student/studentPopup/check")
	@Headers("Content-Type:application/json")
	suspend fun checkStudentPopup(): LeaningMachineResponse<StudentPopupData>

	/**
	 * 激活码
	 */
	@Headers("Content-Type:application/json")
	@POST("/fox/pad/student/code/activate/equities")
	suspend fun goActivateByCode(@Body requestBody: HashMap<String, Any>): WrapResponse

	/**
	 * 待办事项
	 */
	@POST("fox/pad/activity/info")
	@Headers("Content-Type:application/json")
	suspend fun guideInfo(): LeaningMachineResponse<ActivityInfoBean>

	/**
	 * Returns LeaningMachineResponse<Any>, so the payload is given no type here.
	 */
	@POST("fox/pad/activity/guide/end")
	@Headers("Content-Type:application/json")
	suspend fun guideEnd(@Body requestBody: HashMap<String, Any>): LeaningMachineResponse<Any>

	/**
	 * The word-course calls from here to the end set no Content-Type header. This list call takes
	 * no body.
	 */
	@POST("fox/pad/online/word/class/list")
	suspend fun getWordCourseList(): LeaningMachineResponse<WordCourseListData>

	/**
	 * Posts a HashMap body and returns the lesson list typed as WordCourseDetailData.
	 */
	@POST("fox/pad/online/word/lesson/list")
	suspend fun getWordDetail(@Body requestBody: HashMap<String, Any>): LeaningMachineResponse<WordCourseDetailData>

	@POST("fox/pad/online/word/lesson/entry")
	suspend fun getWordLessonEntry(): LeaningMachineResponse<WordLessonEntryData>

	/**
	 * Returns a Boolean payload. popupConfirm below posts to the matching confirm path.
	 */
	@POST("fox/pad/online/word/popup/check")
	suspend fun popupCheck(@Body requestBody: HashMap<String, Any>): LeaningMachineResponse<Boolean>

	@POST("fox/pad/online/word/popup/confirm")
	suspend fun popupConfirm(@Body requestBody: HashMap<String, Any>): LeaningMachineResponse<Any>

}
