package com.brararel.update

import android.app.ActivityManager
import android.content.Context

import com.solvadex.base.log.LogUtil
import com.brararel.base.BaseActivity

/**
 * 返回当前应用是否处于栈顶的界面
 */
@Suppress("DEPRECATION")
fun BaseActivity.isAppActivity(): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Only the topmost task is requested. Its top activity's package is compared with this app's.
    val runningTasks = activityManager.getRunningTasks(1)
    val componentInfo = runningTasks[0].topActivity
    if (componentInfo != null) {
        return when(componentInfo.packageName==this.packageName){
            true->{
                LogUtil.e("UpdateUtil2.0    是本app的页面")
                true
            }
            else->{
                LogUtil.e("UpdateUtil2.0    不是本app的页面")
                false
            }
        }
    }
    // No top activity counts as not this app.
    return false
}
