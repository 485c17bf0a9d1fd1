/*
 * Home-screen view model that turns screen actions into backend requests and exposes each outcome
 * as a LiveData of ResultState. Most public methods pair with one field: they hand the base
 * class's request a suspending block and that field, and the block is either an API-service call
 * or a fetch helper. Because each field is reused, repeated or overlapping calls for the same data
 * all report through one LiveData. activateVIP and guideEnd pass a fresh LiveData that nothing
 * keeps, so their outcome cannot be observed. checkEquityStatusByBusiness and commonDictionary
 * bypass request and launch their own work on viewModelScope.
 */
package com.renvitix.padlearningmain.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.padlearningmain.entity.ActivityInfoBean
import com.renvitix.padlearningmain.entity.HomeCoursePackageData
import com.renvitix.padlearningmain.entity.StudentPopupData
import com.renvitix.padlearningmain.entity.WordCourseListData
import com.renvitix.padlearningmain.entity.WordLessonEntryData
import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseViewModel
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.net.base.paresException
import com.soldador.baselib.net.base.request
import com.brararel.base.STBaseConstants
import com.brararel.bean.DownVideoListData
import com.brararel.bean.EquityDataResult
import com.brararel.bean.LeadCourseInfoData
import com.brararel.bean.LeadStudyBannerListData
import com.brararel.bean.LeadStudyClassListData
import com.brararel.bean.LeadStudyCourseItemData
import com.brararel.bean.LeadStudyLessonInfoData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.renvitix.padlearningmain.viewmodel.getCourseTabList as fetchCourseTabList
import com.renvitix.padlearningmain.viewmodel.getDownVideoRes as fetchDownVideoRes
import com.renvitix.padlearningmain.viewmodel.getDyDescImg as fetchDyDescImg
import com.renvitix.padlearningmain.viewmodel.getEvaluateInfo as fetchEvaluateInfo
import com.renvitix.padlearningmain.viewmodel.getFilterCourseList as fetchFilterCourseList
import com.renvitix.padlearningmain.viewmodel.getGradleInfo as fetchGradleInfo
import com.renvitix.padlearningmain.viewmodel.getLastStudyInfo as fetchLastStudyInfo
import com.renvitix.padlearningmain.viewmodel.getLeadClassInfo as fetchLeadClassInfo
import com.renvitix.padlearningmain.viewmodel.getLeadLessonInfo as fetchLeadLessonInfo
import com.renvitix.padlearningmain.viewmodel.getSelfStudyInfo as fetchSelfStudyInfo
import com.renvitix.padlearningmain.viewmodel.getXDCategoryList as fetchXDCategoryList
import com.renvitix.padlearningmain.viewmodel.getYoungCourseInfo as fetchYoungCourseInfo

/**
 * Keeps no state apart from its LiveData fields, so every loaded result survives configuration
 * changes for as long as the view model does.
 */
class HomeViewModel : BaseViewModel() {

    /**
     * The payload is a plain String, so observers must read any structure themselves; the other
     * String-typed results in this class work the same way.
     */
    val lastStudyBean = MutableLiveData<ResultState<String>>()

    /**
     * pageNum is forwarded unchanged, and every page reports into lastStudyBean, so a later page's
     * state takes the place of an earlier one.
     */
    fun getLastStudyInfo(pageNum: Int) {
        request(
            block = {
                fetchLastStudyInfo(
                    pageNum
                )
            },
            uiLiveData = lastStudyBean
        )
    }

    /**
     * Unlike the String results, this one reaches observers already typed as
     * HomeCoursePackageData.
     */
    val homeCoursePackageResult = MutableLiveData<ResultState<HomeCoursePackageData>>()
    fun getCoursePackage() {
        request(
            block = { fetchCoursePackage() },
            uiLiveData = homeCoursePackageResult
        )
    }

    val selfStudyBean = MutableLiveData<ResultState<String>>()

    /**
     * Like getLastStudyInfo, it forwards pageNum as given and uses a single field for all pages.
     */
    fun getSelfStudyInfo(pageNum: Int) {
        request(
            block = { fetchSelfStudyInfo(pageNum) },
            uiLiveData = selfStudyBean
        )
    }

    val wordListResult = MutableLiveData<ResultState<WordCourseListData>>()
    /**
     * Calls the API service directly rather than going through a package-level fetch helper.
     */
    fun getWordCourseList() {
        request(
            block = {
                learningApiService.getWordCourseList()
            },
            uiLiveData = wordListResult
        )
    }


    // 配置信息
    val commonConfigResult = MutableLiveData<ResultState<String>>()
    fun getCommonConfig() {
        request(
            block = { learningApiService.getCommonConfig() },
            uiLiveData = commonConfigResult
        )
    }

    //学生弹窗查询
    val studentPopupResult = MutableLiveData<ResultState<StudentPopupData>>()

    //弹窗检查
    fun checkStudentPopup() {
        // The outcome of the popup check lands in studentPopupResult; the method itself does not
        // show anything.
        request(
            block = { learningApiService.checkStudentPopup() },
            uiLiveData = studentPopupResult
        )
    }

    //权益激活查询
    val equityResultByBusiness = MutableLiveData<ResultState<EquityDataResult>>()
    fun checkEquityStatusByBusiness() {
        // Each call starts its own coroutine, so two quick calls both hit the network and both run
        // the handlers. Everything is cancelled with viewModelScope when the view model is
        // cleared.
        viewModelScope.launch {
            flow {
                // The request runs only once launchIn starts collecting, and the builder emits
                // exactly one value, so onEach runs at most once per call.
                val equityStatusByBusiness = learningApiService.checkEquityStatusByBusiness()
                emit(equityStatusByBusiness)
            }
                .onEach {
                    // Stores the equities, activates the VIP when needed and tells the tabs;
                    // viewModelScope's main dispatcher makes the direct value assignment legal.
                    handleEquityStatusResponse(it)
                }
                .catch {
                    // catch sits after onEach, so it receives failures from both the network call
                    // and the handling above.
                    handleEquityStatusError(it)
                }
                .launchIn(this)
        }
    }

    /**
     * 激活vip
     */
    fun activateVIP() {
        // The serial number and business user id are read when the block runs, not when
        // activateVIP is called. The result goes into a new LiveData that no one references, so
        // callers get no success or failure signal.
        request(
            block = {
                val sn = LogInit.getSN()
                val businessUserId = STBaseConstants.businessUserId
                learningApiService.activateVIP(sn!!, businessUserId!!)
            },
            uiLiveData = MutableLiveData()
        )
    }

    val gradeInfoResult = MutableLiveData<ResultState<String>>()
    fun getGradleInfo() {
        request(
            block = { fetchGradleInfo() },
            uiLiveData = gradeInfoResult
        )
    }

    val courseLiteInfoResult = MutableLiveData<ResultState<String>>()
    fun getYoungCourseInfo() {
        request(
            block = { fetchYoungCourseInfo() },
            uiLiveData = courseLiteInfoResult
        )
    }

    val categoryTabDataResult = MutableLiveData<ResultState<String>>()
    fun getCourseTabList() {
        request(
            block = { fetchCourseTabList() },
            uiLiveData = categoryTabDataResult
        )
    }

    val categoryParcelDataResult = MutableLiveData<ResultState<String>>()
    /**
     * Results for every categoryId share categoryParcelDataResult. If calls overlap, the stored
     * value need not belong to the id that was requested last.
     */
    fun getXDCategoryList(categoryId: Int) {
        request(
            block = { fetchXDCategoryList(categoryId) },
            uiLiveData = categoryParcelDataResult
        )
    }

    val myStudyPreviewResult = MutableLiveData<ResultState<String>>()
    /**
     * Takes no parameters and calls the API service directly, and the observer receives the
     * payload as a String.
     */
    fun getMyStudyPreviewInfo() {
        request(
            block = { learningApiService.getMyStudyPreviewInfo() },
            uiLiveData = myStudyPreviewResult
        )
    }

    val filterCourseResult = MutableLiveData<ResultState<String>>()
    /**
     * categoryId and parentCategoryId may be null and are forwarded as they are, while
     * bookVersionId and periodId are always required.
     */
    fun getFilterCourseList(categoryId: Int?, parentCategoryId: Int?, bookVersionId: Int, periodId: Int) {
        // Named arguments: the helper's parameter order differs from this method's.
        request(
            block = {
                fetchFilterCourseList(bookVersionId = bookVersionId, categoryId = categoryId, parentCategoryId = parentCategoryId, periodId = periodId)
            },
            uiLiveData = filterCourseResult
        )
    }

    val daoyinResult = MutableLiveData<ResultState<String>>()
    /**
     * Takes the same single parentCategoryId as getEvaluateInfo, but writes to its own field, so
     * the two results never overwrite each other.
     */
    fun getDyDescImg(parentCategoryId: Int) {
        request(
            block = { fetchDyDescImg(parentCategoryId) },
            uiLiveData = daoyinResult
        )
    }

    //主动激活
    val activateInfoResult = MutableLiveData<ResultState<String>>()
    /**
     * keyCode is forwarded without checks, so an empty or malformed code reaches the helper and
     * its outcome appears in activateInfoResult.
     */
    fun goActivateByCode(keyCode: String) {
        request(
            block = { homeViewModelGoActivateByCode(keyCode) },
            uiLiveData = activateInfoResult
        )
    }

    // 字典表
    fun commonDictionary() {
        // The dictionary is stored in STBaseConstants.commonStaticData; a failure is only logged.
        viewModelScope.launchCommonDictionary()
    }

    val evaluateInfoResult = MutableLiveData<ResultState<String>>()
    /**
     * parentCategoryId is forwarded unchanged, and its result is delivered as a String.
     */
    fun getEvaluateInfo(parentCategoryId: Int) {
        request(
            block = { fetchEvaluateInfo(parentCategoryId) },
            uiLiveData = evaluateInfoResult
        )
    }

    val guideInfoResult = MutableLiveData<ResultState<ActivityInfoBean>>()
    /**
     * The result is typed as ActivityInfoBean, so observers get a decoded object rather than a
     * String.
     */
    fun guideInfo() {
        request(
            block = { homeViewModelGuideInfo() },
            uiLiveData = guideInfoResult
        )
    }

    /**
     * type defaults to 1 when omitted. As with activateVIP, the result goes into a LiveData that
     * nothing holds, so completion is not observable.
     */
    fun guideEnd(type: Int = 1) {
        request(
            block = { homeViewModelGuideEnd(type) },

            uiLiveData = MutableLiveData()
        )
    }

    //方案
    val leadCourseInfoResult = MutableLiveData<ResultState<LeadCourseInfoData>>()
    fun getLeadCourseInfo() {
        request(
            block = { learningApiService.getLeadCourseInfo() },
            uiLiveData = leadCourseInfoResult
        )
    }

    val leadStudyBannerListDResult = MutableLiveData<ResultState<LeadStudyBannerListData>>()
    fun getLeadBannerList() {
        request(
            block = { learningApiService.getLeadBannerList() },
            uiLiveData = leadStudyBannerListDResult
        )
    }

    val wordLessonEntryResult = MutableLiveData<ResultState<WordLessonEntryData>>()
    fun getWordLessonEntry() {
        request(
            block = { learningApiService.getWordLessonEntry() },
            uiLiveData = wordLessonEntryResult
        )
    }

    val leadStudyCourseItemResult = MutableLiveData<ResultState<LeadStudyCourseItemData>>()
    /**
     * classId is forwarded as given, and every class reports into leadStudyCourseItemResult.
     */
    fun getLeadClassInfo(classId: String) {
        request(
            block = { fetchLeadClassInfo(classId) },
            uiLiveData = leadStudyCourseItemResult
        )
    }

    val leadLessonInfoResult = MutableLiveData<ResultState<LeadStudyLessonInfoData>>()
    /**
     * The three ids are passed positionally, in the same order this method receives them, so
     * callers must keep classId, axgLessonId and aiLessonId in that order.
     */
    fun getLeadLessonInfo(classId: String, axgLessonId: String, aiLessonId: String) {
        request(
            block = { fetchLeadLessonInfo(classId, axgLessonId, aiLessonId) },
            uiLiveData = leadLessonInfoResult
        )
    }

    /**
     * Holds a whole list, so an empty list is a successful result, distinct from a failed request.
     */
    val leadClassListResult = MutableLiveData<ResultState<List<LeadStudyClassListData>>>()

    fun getLeadClassList() {
        request(
            block = { learningApiService.getLeadClassList() },
            uiLiveData = leadClassListResult
        )
    }

    val downVideoListDataResult = MutableLiveData<ResultState<List<DownVideoListData>>>()
    /**
     * The id list is handed over as is, and an empty list is not skipped here but still triggers a
     * request.
     */
    fun getDownVideoRes(aiLessonIds: List<String>) {
        request(
            block = { fetchDownVideoRes(aiLessonIds) },
            uiLiveData = downVideoListDataResult
        )
    }

}
