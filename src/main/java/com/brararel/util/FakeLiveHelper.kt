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
     * This cache is set to null whenever a list request throws or returns a non-success response.
     */
    var groupUserList: LiveGroupUserListData? = null

    /**
     * This holds the last successful group info and is set to null on any failure.
     * getGroupUserList depends on it.
     */
    var groupUserInfo: LiveGroupUserInfoData? = null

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
        collectGroupUserInfo(GlobalScope, { onSuccess?.invoke(it) }, { onError?.invoke() })
    }

    fun getGroupUserList(
        position:Double = 0.0,
        onSuccess: ((List<LiveGroupUserItemData>) -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ) {
        collectGroupUserList(GlobalScope, position, onSuccess, onFinish)
    }

    /**
     * 进入直播：取个人信息后请求 initCk，按 liveStatus 打开直播间
     */
    fun initCK(liveStatus: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            InitCkLambda(liveStatus).run(this)
        }
    }
}
