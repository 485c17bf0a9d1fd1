package com.soldador.hybridcontainer.utils

import android.content.Intent

/**
 * Base of every JS-callable module. GSModuleManager creates it with the no-arg constructor, binds
 * it to the calling HybridInstance and forwards the container's lifecycle to it.
 */
open class AXXJSModule {

    var mInstance: HybridInstance? = null

    open fun getModuleName(): String = javaClass.simpleName

    open fun onActivityCreate() {}

    open fun onActivityStart() {}

    open fun onActivityPause() {}

    open fun onActivityResume() {}

    open fun onActivityStop() {}

    open fun onActivityDestroy() {}

    open fun onActivityBack(): Boolean = false

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) {}
}
