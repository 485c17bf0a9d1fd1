package com.callerex.gsl.gslsaascore.player.record

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.callerex.gaosil.recordplayer.controller.GslHybridStandardController
import com.callerex.gaosil.recordplayer.view.GslHybridPlayView
import com.callerex.gaosil.recordplayer.view.model.GslHybridDataSource
import com.callerex.gsl.gslsaascore.router.GslRouterActivity

/**
 * Legacy record playback: the hybrid player (web page + native videos) of the room given in the
 * extra RecordPlayerParams, full screen.
 */
class GslRecordPlayerActivity : AppCompatActivity() {

    private var playView: GslHybridPlayView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dataSource = intent.getSerializableExtra(GslRouterActivity.RECORD_PLAYER_PARAMS) as? GslHybridDataSource
        if (dataSource == null) {
            finish()
            return
        }
        playView = GslHybridPlayView(this).also {
            setContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            it.setRoominfo(dataSource.title)
            it.setVideoController(GslHybridStandardController(this))
            it.setDataSource(dataSource)
            it.start()
        }
    }

    override fun onPause() {
        super.onPause()
        playView?.pause()
    }

    override fun onDestroy() {
        playView?.release()
        super.onDestroy()
    }
}
