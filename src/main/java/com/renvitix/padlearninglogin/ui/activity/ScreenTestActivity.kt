/*
 * Shows a screen-test layout whose only wired control is the back view, which closes the activity;
 * it extends plain AppCompatActivity rather than BaseActivity.
 */
package com.renvitix.padlearninglogin.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renvitix.padlearninglogin.databinding.ActivityScreenTestBinding
import com.soldador.baselib.util.ext.click

class ScreenTestActivity : AppCompatActivity() {
    private lateinit var binding: ActivityScreenTestBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScreenTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.run {
            padstudentScreenTestBack.click { finish() }
        }
    }
}
