/*
 * Sorts each given permission into granted or denied by its current grant state, without
 * requesting any, and hands both lists to the optional callback synchronously.
 */
package com.callerex.gsl.gsl_saas.utils

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

object GslPermissUtil {

    /**
     * 检查权限
     */
    fun check(context: FragmentActivity, permissions: List<String>,
              callBack:((allGranted:Boolean, grant:List<String>, denied:List<String>) -> Unit)? = null){
        val grantPermission = mutableListOf<String>()
        val deniedPermission = mutableListOf<String>()

        permissions.forEach {
            if (ContextCompat.checkSelfPermission(context, it)
                == PackageManager.PERMISSION_GRANTED) {
                //用户之前已经授权
                grantPermission.add(it)
            } else {
                deniedPermission.add(it)
            }
        }
        // allGranted is true whenever nothing was denied, which includes an empty permission list;
        // with no callback nothing is reported.
        callBack?.invoke(deniedPermission.isEmpty(), grantPermission, deniedPermission)

    }

}
