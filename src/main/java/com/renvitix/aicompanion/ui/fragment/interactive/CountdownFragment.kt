/*
 * Runs a timed study break. The script's duration in seconds starts a countdown in the interactive
 * view model, and each remaining time it emits is shown as mm:ss until it reaches zero. Tapping
 * the music icon toggles a looping asset track and a spinning icon. Lifecycle callbacks pause and
 * resume the countdown and music, and onDestroy releases the player. The continue button submits
 * an answer stamped with the time the view was created, then closes.
 */
package com.renvitix.aicompanion.ui.fragment.interactive

import android.animation.ObjectAnimator
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompanionFragmentInteractiveCountdownBinding
import com.soldador.baselib.util.ext.click
import com.brararel.util.loadLocalImage
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/** 倒计时互动 */
class CountdownFragment : InteractiveBaseFragment() {
    private lateinit var binding: AicompanionFragmentInteractiveCountdownBinding
    /**
     * True from the end of startAnim until the user taps pause; onResume reads it to decide
     * whether to restart the music.
     */
    private var isPlayer = false
    private var mediaPlayer: MediaPlayer? = null
    private var rotationAnim: ObjectAnimator? = null

    /**
     * Set when the view is created and sent as the start time in doSubmit.
     */
    var interactiveStartTime: Long? = null

    override fun initView(inflater: LayoutInflater, parent: ViewGroup?): View {
        binding = AicompanionFragmentInteractiveCountdownBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun initObserveListener() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        interactiveStartTime = System.currentTimeMillis()
        binding.ivMusic.loadLocalImage(R.drawable.aicompanion_icon_interactive_countdown_music_pause)
        aiInteractiveViewModel.countDownTime.observe(viewLifecycleOwner) {
            // At zero the countdown is paused in the view model and the label stays at 00:00.
            if (it == 0L) {
                aiInteractiveViewModel.pauseCountdown()
                binding.tvMusicCountdown.text = "00:00"
            } else {
                setTimeText(it)
            }
        }
        interactiveScript?.let { script ->
            script.params?.duration?.let {
                // The duration is rounded for the label so the full time shows before the first
                // emission; for example, 90.4 shows 01:30 and the countdown starts at 90.
                setTimeText(it.roundToLong())
                aiInteractiveViewModel.startCountdown(it.roundToInt())
            }
        }
        binding.tvKeepOnStudy.click {
            requestSubmit(false)
            closeInteractive()
        }
        binding.ivMusic.setOnClickListener {
            if (isPlayer) {
                isPlayer = false
                binding.ivMusic.loadLocalImage(R.drawable.aicompanion_icon_interactive_countdown_music_pause)
                rotationAnim?.pause()
                mediaPlayer?.pause()
            } else {
                binding.ivMusic.loadLocalImage(R.drawable.aicompanion_icon_interactive_countdown_music_play)
                playerMusic()
                startAnim()
                mediaPlayer?.start()
            }
        }
    }

    override fun doSubmit() {
        aiVideosViewModel.requestSubmitAnswer(
                interactiveScript,
                null,
                null,
                interactiveStartTime,
                System.currentTimeMillis()
        )
    }

    /**
     * Splits seconds into minutes and seconds, so 125 gives 02:05; minutes do not wrap into hours,
     * so 6000 gives 100:00.
     */
    private fun setTimeText(time: Long) {
        val min = time / 60
        val s = time % 60
        binding.tvMusicCountdown.text = "${min.toFormatStr()}:${s.toFormatStr()}"
    }

    private fun startAnim() {
        if (rotationAnim == null) {
            // Built once and reused: one full turn every 5000 ms at constant speed, repeating
            // until paused or cancelled.
            rotationAnim = ObjectAnimator.ofFloat(binding.ivMusic, "rotation", 0f, 360f)
            rotationAnim?.duration = 5000
            rotationAnim?.repeatCount = ObjectAnimator.INFINITE
            rotationAnim?.interpolator = LinearInterpolator()
        }
        rotationAnim?.start()
        isPlayer = true
    }

    private fun playerMusic() {
        // The player is created on first play from the bundled asset, set to loop and prepared
        // synchronously; later calls only resume it.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
            val afd = activity?.assets?.openFd("padaistudy_time_music.mp3")
            afd?.use {
                mediaPlayer?.setDataSource(it.fileDescriptor, it.startOffset, it.length)
                mediaPlayer?.isLooping = true
                mediaPlayer?.prepare()
                mediaPlayer?.start()
            }
        } else {
            mediaPlayer?.start()
        }
    }

    private fun pauseMusic() {
        mediaPlayer?.apply {
            if (isPlaying) {
                pause()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Music resumes only if the user had it on, but the countdown always resumes.
        if (isPlayer) {
            playerMusic()
        }
        aiInteractiveViewModel.resumeCountdown()
    }

    override fun onPause() {
        super.onPause()
        pauseMusic()
        aiInteractiveViewModel.pauseCountdown()
    }

    override fun onDestroy() {
        // The player and animator are released and set to null, so any later play would build new
        // ones.
        pauseMusic()
        mediaPlayer?.release()
        mediaPlayer = null
        rotationAnim?.removeAllListeners()
        rotationAnim?.cancel()
        rotationAnim = null
        super.onDestroy()
    }
}
