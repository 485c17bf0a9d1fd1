/*
 * Holds live-class state in a process-wide singleton and fetches the user's live group and its
 * member list through baseNetApiService. getGroupUserInfo sends classId and lessonId and stores
 * the result in groupUserInfo. getGroupUserList reads groupUserInfo's groupUUid, so it should run
 * only after a successful getGroupUserInfo. Both requests run in a GlobalScope coroutine on
 * Dispatchers.IO and post their results to mainHandler when the collector is off the main thread.
 * On failure the cached field is cleared and the error is logged through ReportLog; the info
 * request also dismisses the current BaseActivity's loading dialog and shows a toast.
 */
package com.brararel.util

import android.os.Looper
import com.renvitix.axxkibana.init.ReportLog
import com.callerex.gsl.common.utils.mainHandler
import com.brararel.base.BaseActivity
import com.brararel.bean.LiveGroupUserInfoData
import com.brararel.bean.LiveGroupUserItemData
import com.brararel.bean.LiveGroupUserListData
import com.brararel.net.baseNetApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object FakeLiveHelper {

    const val TAG = "FakeLiveHelper"

    /**
     * Replaced on every list response: the response data on success, null on failure, on exception
     * or on a missing groupUserInfo.
     */
    var groupUserList: LiveGroupUserListData? = null

    /**
     * Holds the response data after a successful info request and null after any failure;
     * getGroupUserList reads its groupUUid.
     */
    var groupUserInfo: LiveGroupUserInfoData? = null

    /**
     * Of these fields, the requests here send only classId and lessonId, the latter under the key
     * axgLessonId.
     */
    var classId = ""

    var className = ""

    var classTypeId = ""

    var lessonId = ""

    var aiLessonId = ""

    var lessonNum = ""

    var lessonName = ""

    var playPositionCache = HashMap<Int, Int>()

    fun getGroupUserInfo(
        onSuccess: ((LiveGroupUserInfoData?) -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        // GlobalScope is bound to no screen's lifecycle, so the request and its callbacks still
        // run after the calling activity has closed.
        GlobalScope.launch(Dispatchers.IO) {
            flow {
                val hashMap = HashMap<String, Any>()
                hashMap["classId"] = classId
                hashMap["axgLessonId"] = lessonId
                emit(baseNetApiService.getGroupUserInfo(hashMap))
            }
                .flowOn(Dispatchers.IO)
                .catch { cause ->
                    groupUserInfo = null
                    // catch handles exceptions thrown by the request in the flow block above and
                    // runs in the collector's IO context, which is why the UI work is posted.
                    ReportLog.timeLine(TAG,"获取直播组用户信息异常",cause.toString())
                    if (Looper.getMainLooper() != Looper.myLooper()) {
                        mainHandler.post {
                            (currentActivity as? BaseActivity)?.dismissLoadingProgressDialog()
                            showToastBySys("进入直播间失败，请稍候再试~")
                            onError?.let { it() }
                        }
                    } else {
                        (currentActivity as? BaseActivity)?.dismissLoadingProgressDialog()
                        showToastBySys("进入直播间失败，请稍候再试~")
                        onError?.let { it() }
                    }
                }
                .collect {
                        // The collector runs on the IO dispatcher launched above, so the
                        // main-looper check sends handling through mainHandler.
                        response ->
                    //主线程
                    if (Looper.getMainLooper() != Looper.myLooper()) {
                        mainHandler.post {
                            if (response.isSuccess) {
                                // assigned before onSuccess: a group-list request started there reads it
                                groupUserInfo = response.data
                                onSuccess?.let { it(response.data) }
                            } else {
                                // A response that is not a success is treated like an exception:
                                // the cache is cleared, the dialog is dismissed, a toast is shown
                                // and onError is called.
                                groupUserInfo = null
                                (currentActivity as? BaseActivity)?.dismissLoadingProgressDialog()
                                showToastBySys("进入直播间失败，请稍候再试~")
                                onError?.let { it() }
                                ReportLog.timeLine(TAG,"获取直播组用户信息异常",response.message)
                            }
                        }
                    } else {
                        if (response.isSuccess) {
                            groupUserInfo = response.data
                            onSuccess?.let { it(response.data) }
                        } else {
                            groupUserInfo = null
                            (currentActivity as? BaseActivity)?.dismissLoadingProgressDialog()
                            showToastBySys("进入直播间失败，请稍候再试~")
                            onError?.let { it() }
                            ReportLog.timeLine(TAG,"获取直播组用户信息异常",response.message)
                        }
                    }
                }
        }
    }

    fun getGroupUserList(
        position:Double = 0.0,
        onSuccess: ((List<LiveGroupUserItemData>) -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            flow {
                val map = HashMap<String, Any>()
                map["axgLessonId"] = lessonId
                // If groupUserInfo is null, the !! throws inside this flow block, so the catch
                // below clears groupUserList and still calls onFinish.
                map["groupUuid"] = groupUserInfo!!.groupUUid.orEmpty()
                map["position"] = "0"
                emit(baseNetApiService.getGroupUserList(map))
            }
                .flowOn(Dispatchers.IO)
                .catch { cause ->
                    groupUserList = null
                    // Every path calls onFinish: success, a response that is not a success, a null
                    // response and an exception. Callers can rely on it to end loading.
                    mainHandler.post { onFinish?.let { it() } }
                    ReportLog.timeLine(TAG,"获取直播组用户列表异常",cause.toString())
                }
                .collect {
                        response ->
                    if (response != null) {
                        if (Looper.getMainLooper() != Looper.myLooper()) {
                            // Results are applied on the main thread, so groupUserList is written
                            // there and onSuccess and onFinish are called there.
                            mainHandler.post {
                                if (response.isSuccess) {
                                    // onSuccess runs before groupUserList is updated, so it still
                                    // sees the previous list there. A null data or userList is
                                    // passed on as an empty list.
                                    onSuccess?.let { it(response.data?.userList.orEmpty()) }
                                    groupUserList = response.data
                                } else {
                                    groupUserList = null
                                }
                                onFinish?.let { it() }
                            }
                        } else {
                            if (response.isSuccess) {
                                onSuccess?.let { it(response.data?.userList.orEmpty()) }
                                groupUserList = response.data
                            } else {
                                groupUserList = null
                            }
                            onFinish?.let { it() }
                        }
                    }else{
                        onFinish?.let { it() }
                    }
                }
        }
    }

    /**
     * 进入直播：取个人信息后请求 initCk，按 liveStatus 打开直播间
     */
    fun initCK(liveStatus: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            // This is the launched coroutine's own scope, given to the launcher so that its steps
            // run within it.
            InitCkLauncher(liveStatus).run(this)
        }
    }
}
