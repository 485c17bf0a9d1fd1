/*
 * Minimal activity that only shows the camera test layout, with no logic of its own.
 */
package com.soldador.hybridcontainer.activity

import android.os.Bundle
import com.soldador.hybridcontainer.R
import com.brararel.base.BaseActivity

class AXXTestCameraActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.hybrid_camera_test_layout)
    }

}
