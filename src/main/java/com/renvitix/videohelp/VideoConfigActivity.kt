/*
 * Screen for switching four of the playback options. It checks one radio button of each open/close
 * pair from PlayHelp.mPlayConfigOptions. On save it copies the open buttons' states back into that
 * same object, saves it with PlayHelp.update and closes. isDebug is not shown here and is saved
 * unchanged. Because the shared object is changed directly, the new values take effect in memory
 * at once as well as in storage.
 */
package com.renvitix.videohelp

import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * 播放配置页面
 */
class VideoConfigActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_config)
        initView()
    }

    private fun initView() {
        val pushOptions = PlayHelp.mPlayConfigOptions

        // 初始化选择项
        if (pushOptions != null && pushOptions.freeSeek) {
            findViewById<RadioButton>(R.id.playFreeOpen).setChecked(true)
        } else {
            findViewById<RadioButton>(R.id.playFreeClose).setChecked(true)
        }

        if (pushOptions != null && pushOptions.interactiveFast) {
            findViewById<RadioButton>(R.id.quickInteractionOpen).setChecked(true)
        } else {
            findViewById<RadioButton>(R.id.quickInteractionClose).setChecked(true)
        }

        if (pushOptions != null && pushOptions.touchSpeed) {
            findViewById<RadioButton>(R.id.touchSpeedOpen).setChecked(true)
        } else {
            findViewById<RadioButton>(R.id.touchSpeedClose).setChecked(true)
        }

        if (pushOptions != null && pushOptions.checkWhiteApp) {
            findViewById<RadioButton>(R.id.checkWhiteOpen).setChecked(true)
        } else {
            findViewById<RadioButton>(R.id.checkWhiteClose).setChecked(true)
        }

        // Only the Open button of each pair is read, so a switch counts as off whenever its Open
        // button is unchecked.
        findViewById<TextView>(R.id.tvSave)?.setOnClickListener {

            // 自由seek开关
            val freeSeek = findViewById<RadioButton>(R.id.playFreeOpen).isChecked()

            // 快速互动开关
            val interactiveFast = findViewById<RadioButton>(R.id.quickInteractionOpen).isChecked()

            // 倍速拖动开关
            val touchSpeed = findViewById<RadioButton>(R.id.touchSpeedOpen).isChecked()

            // 白名单校验开关
            val checkWhiteApp = findViewById<RadioButton>(R.id.checkWhiteOpen).isChecked()

            // These writes go into the instance that PlayHelp itself holds, not into a copy.
            pushOptions.checkWhiteApp = checkWhiteApp
            pushOptions.freeSeek = freeSeek
            pushOptions.interactiveFast = interactiveFast
            pushOptions.touchSpeed = touchSpeed

            PlayHelp.update(pushOptions)

            finish()
        }

        // Going back closes without writing, so unsaved choices are discarded.
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { finish() }
    }



}
