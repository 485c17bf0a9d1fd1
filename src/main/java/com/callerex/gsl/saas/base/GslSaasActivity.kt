package com.callerex.gsl.saas.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the playback screens: sets the given layout as the content view, when one is given.
 */
abstract class GslSaasActivity(private val layout: Int? = null) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout?.let { setContentView(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
