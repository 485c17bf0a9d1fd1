/*
 * Posted by FakeLiveActivity.initData with a 2000 ms delay when teaSwitch is true. The two
 * requests run in sequence, and createVideoFragment runs even when the user list is null.
 */
package com.renvitix.aicompanion.live

import com.brararel.util.FakeLiveHelper

/**
 * 拉取分组用户信息与列表后创建视频页，失败时退出
 */
class InitDataRunnable(val activity: FakeLiveActivity): Runnable {
    override fun run() {
        FakeLiveHelper.getGroupUserInfo({
            FakeLiveHelper.getGroupUserList {
                if (FakeLiveHelper.groupUserList != null) {
                    activity.binding.liveTransView.firstEnter(FakeLiveHelper.groupUserList?.userList?: listOf())
                }
                activity.createVideoFragment()
            }
        },{
            activity.finish()
        })

    }
}
