/*
 * Demo screen with three buttons that each start their loading animation on click and end it four
 * seconds later through a main-thread handler; the first button also opens an AxxModel1 dialog.
 * The handler is shared by all three buttons, so onDestroy clears every pending end-of-animation
 * post at once.
 */
package com.renvitix.jzxcomponent

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.renvitix.jzxcomponent.databinding.JzxComponentTestBinding
import com.renvitix.jzxcomponent.modal.AxxModel1

class TestActivity : AppCompatActivity() {


    private lateinit var binding: JzxComponentTestBinding

    private var mLoopHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = JzxComponentTestBinding.inflate(layoutInflater)

        setContentView(binding.root)

        initListener()
    }

    private fun initListener() {

        binding.aBtn1b.setOnClickListener {
            binding.aBtn1b.playLoadingAnim()
            // The end call is posted rather than run inline, so the animation stays visible for
            // 4000 ms; a second click within that window posts a further end.
            mLoopHandler.postDelayed({
                binding.aBtn1b.endLoadingAnim()
            }, 4000)
            AxxModel1.newInstance(
                "团团提醒您！",
                "hahahahahhah",
                "取消",
                "确认"
            ).show(supportFragmentManager, "AxxModel1")
        }

        binding.aBtn2b.setOnClickListener {
            binding.aBtn2b.playLoadingAnim()
            mLoopHandler.postDelayed({
                binding.aBtn2b.endLoadingAnim()
            }, 4000)
        }

        binding.aBtn3b.setOnClickListener {
            binding.aBtn3b.playLoadingAnim()
            mLoopHandler.postDelayed({
                binding.aBtn3b.endLoadingAnim()
            }, 4000)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null drops all pending runnables, so no delayed endLoadingAnim touches the
        // binding after the activity is gone.
        mLoopHandler.removeCallbacksAndMessages(null)
    }
}
