/*
 * Flutter page activity that titles itself "Flutter：" plus the page name and leaves the back key
 * with no effect.
 */
package com.soldador.hybridcontainer.activity

import com.soldador.hybridcontainer.base.AXXBaseFlutterActivity

class AXXFlutterActivity : AXXBaseFlutterActivity() {

    override fun pageCnName(): String {
        return "Flutter：$mPageName"
    }

    override fun onBackPressed() {
        //屏蔽物理返回键
    }
}
