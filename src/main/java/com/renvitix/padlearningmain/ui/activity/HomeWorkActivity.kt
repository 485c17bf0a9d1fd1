/*
 * Hosts the homework page in a Flutter container and reports back presses and pauses to Flutter as
 * global events.
 */
package com.renvitix.padlearningmain.ui.activity

import com.soldador.hybridcontainer.HybridFlutterUtil
import com.soldador.hybridcontainer.base.AXXBaseFlutterActivity

/**
 * 作业
 */
class HomeWorkActivity: AXXBaseFlutterActivity() {
    /**
     * Doesn't call super, so back never closes the activity here.
     */
    override fun onBackPressed() {
        HybridFlutterUtil.mInstance.fireGlobalEventCallback("gestureCallback","")
    }

    override fun onPause() {
        super.onPause()
        HybridFlutterUtil.mInstance.fireGlobalEventCallback("frontToBack","")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun pageCnName(): String {
        return "作业"
    }


}
