/*
 * Runs a timed multiple-choice question with up to four fruit-themed option cards, each backed by
 * its own PAGView that plays chosen time windows of one randomly picked PAG file. On view creation
 * the countdown starts, the option lists are filled in A–D order and the idle animations begin. A
 * tap or a timeout sets isAnswer once, plays the cut-open segment and submits through doSubmit.
 * The server result then comes back through showScoreResult to play sounds, show coins and post an
 * EventAnswerInfoBean. Every list is indexed by the same option position, 0 to 3.
 */
package com.renvitix.aicompanion.ui.fragment.interactive

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompanionFragmentInteractiveAnswerBinding
import com.renvitix.aicompanion.entity.AiSubmitResult
import com.soldador.baselib.util.AxxUtil
import com.soldador.baselib.util.ext.click
import com.brararel.event.EventAnswerInfoBean
import com.brararel.util.SoundPoolUtil
import java.io.IOException
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import org.greenrobot.eventbus.EventBus
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView

class AnswerFragment : InteractiveBaseFragment() {
    private lateinit var binding: AicompanionFragmentInteractiveAnswerBinding

    /**
     * optionList, animList, popGroupList and successPopGroupList are parallel: index i is the same
     * option card in each.
     */
    private val optionList = arrayListOf<ConstraintLayout>()
    private val animList = arrayListOf<PAGView>()
    /**
     * Filled by fillContent in animList order, so pagFileList[i] is the file shown by animList[i];
     * later segment changes rely on that pairing.
     */
    private val pagFileList = arrayListOf<PAGFile>()

    /**
     * Length of the chosen PAG file as PAGFile.duration() reports it; every segment bound is a
     * fraction of it, e.g. 1,300,000 gives an intro ending at 199,940.
     */
    var duration: Long = 0

    //选项切开
    private val popGroupList = arrayListOf<Group>()
    private val successPopGroupList = arrayListOf<ImageView>()

    //已答题
    var answerIndex = -1
    /**
     * Set once, on the first tap or the timeout; it blocks further taps and lets getAnswer return
     * letters.
     */
    private var isAnswer = false
    private var startTime: Long? = null

    private var submitResult: AiSubmitResult? = null

    override fun initView(inflater: LayoutInflater, parent: ViewGroup?): View? {
        binding = AicompanionFragmentInteractiveAnswerBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startTime = System.currentTimeMillis()
        //开启倒计时
        interactiveScript?.params?.interactTime?.let {
            aiInteractiveViewModel.startCountdown(it.roundToInt())
            setTimeText(it.roundToLong())
        }

        aiInteractiveViewModel.countDownTime.observe(viewLifecycleOwner) {
            if (it == 0L) {
                binding.tvAnswerCountdown.text = "00:00"
                aiInteractiveViewModel.pauseCountdown()
                val script = interactiveScript
                // The timeout submits only if the script is not paused and nothing was answered.
                // isAnswer is still false during requestAnswer, so the submitted answer is " ".
                if (script?.pause == false && !isAnswer) {
                    requestAnswer(-1)
                    isAnswer = true

                    mHandler.postDelayed({
                        hideAnswerGroup()
                    }, 600)

                }
                return@observe
            }
            setTimeText(it!!)
        }

        // Adding in A, B, C, D order is what makes index 0..3 map to the letters in getAnswer.
        optionList.add(binding.answerGroupA)
        optionList.add(binding.answerGroupB)
        optionList.add(binding.answerGroupC)
        optionList.add(binding.answerGroupD)

        animList.add(binding.lottieAnswerA)
        animList.add(binding.lottieAnswerB)
        animList.add(binding.lottieAnswerC)
        animList.add(binding.lottieAnswerD)
        // Must run after animList is filled, since fillContent iterates it; otherwise no files are
        // loaded and pagFileList stays empty.
        setupResources()

        popGroupList.add(binding.popGroupA)
        popGroupList.add(binding.popGroupB)
        popGroupList.add(binding.popGroupC)
        popGroupList.add(binding.popGroupD)

        successPopGroupList.add(binding.popSuccessA)
        successPopGroupList.add(binding.popSuccessB)
        successPopGroupList.add(binding.popSuccessC)
        successPopGroupList.add(binding.popSuccessD)

        optionList.forEachIndexed { index, constraintLayout ->
            constraintLayout.click {
                if (isAnswer) {
                    return@click
                }
                aiInteractiveViewModel.pauseCountdown()
                binding.tvAnswerCountdown.visibility = View.GONE
                cutOpenOption(index)
            }
            // All cards start hidden; the next loop shows one card per topic option.
            constraintLayout.visibility = View.GONE
        }

        interactiveScript?.params?.topicOptionList?.forEachIndexed { index, _ ->
            if (index >= optionList.size) {
                // forEachIndexed is inline, so this returns from onViewCreated, ignoring options
                // beyond the fourth.
                return
            }
            optionList[index].visibility = View.VISIBLE
        }
    }

    private fun setupResources() {
        // One fruit is picked per question; all four cards use it, and the index also selects its
        // letter image set.
        when ((0..3).random()) {
            0 -> {
                val pagFile = PAGFile.Load(AxxUtil.getApp().assets, "pag/watermelon.pag")
                duration = pagFile.duration()
                fillContent(0, pagFile)
            }
            1 -> {
                val pagFile = PAGFile.Load(AxxUtil.getApp().assets, "pag/lemon.pag")
                duration = pagFile.duration()
                fillContent(1, pagFile)
            }
            2 -> {
                val pagFile = PAGFile.Load(AxxUtil.getApp().assets, "pag/blueberry.pag")
                duration = pagFile.duration()
                fillContent(2, pagFile)
            }
            3 -> {
                val pagFile = PAGFile.Load(AxxUtil.getApp().assets, "pag/strawberry.pag")
                duration = pagFile.duration()
                fillContent(3, pagFile)
            }
        }
    }

    private fun fillContent(index: Int, pagFile: PAGFile) {
        // Each view gets its own copy so that setStartTime and setDuration on one view do not move
        // the others. Views after the first have their image replaced by that fruit's letter
        // image.
        animList.forEachIndexed { i, pagView ->
            val file = pagFile.copyOriginal()
            if (i != 0) {
                replaceImage(file, pagView, index, i)
            }
            pagFileList.add(file)
            // First plays the intro window once, from 0 to 15.38% of the duration.
            pagView.setMinAndMaxProgress(file, 0L, (duration * 0.1538f).toLong())
            pagView.play()
            pagView.addListener(object : PAGView.PAGViewListener {
                override fun onAnimationStart(view: PAGView) {}
                override fun onAnimationEnd(view: PAGView) {
                    // The listener is removed before replaying so the looping segment's ends do
                    // not re-trigger it.
                    pagView.removeListener(this)
                    pagView.setMinAndMaxProgress(file, (duration * 0.1538f).toLong(), (duration * 0.4487).toLong())
                    // Repeat count 0 makes libpag loop this idle segment, 15.38% to 44.87%, until
                    // a later segment replaces the composition.
                    pagView.setRepeatCount(0)
                    pagView.play()
                }

                override fun onAnimationCancel(view: PAGView) {}

                override fun onAnimationRepeat(view: PAGView) {}
            })
        }

    }

    private fun cutOpenOption(index: Int) {
        answerIndex = index
        // Must be set before getAnswer is called, because getAnswer returns " " while isAnswer is
        // false.
        isAnswer = true
        //答案是否正确
        fun isRight(): Boolean {
            return interactiveScript?.params?.correctAnswer?.let {
                TextUtils.equals(
                    it,
                    getAnswer(index)
                )
            } ?: true
        }

        val isRight = isRight()
        SoundPoolUtil.playSound("audio/excitation_interactive_answer_correct.mp3", false)
        if (isRight) {
            // Right: plays 44.87% to 60% once and shows that card's success image after 800 ms.
            animList[index].setMinAndMaxProgress(pagFileList[index], (duration * 0.4487F).toLong(), (duration * 0.6f).toLong())
            mHandler.postDelayed({
                successPopGroupList[index].visibility = View.VISIBLE
            }, 800)
        } else {
            mHandler.postDelayed({
                SoundPoolUtil.playSound("audio/excitation_interactive_answer_fail.mp3", false)
            }, 1200)
            // Wrong: plays 61.53% to 77% once, and the fail sound follows 1200 ms after the sound
            // played above.
            animList[index].setMinAndMaxProgress(pagFileList[index], (duration * 0.6153F).toLong(), (duration * 0.77f).toLong())
        }
        requestAnswer(if (isRight) 1 else 0)
        animList[index].setRepeatCount(1)
        animList[index].play()


    }

    /**
     * Runs the base handling first, then the on-screen result for this question.
     */
    override fun showScoreResult(result: AiSubmitResult) {
        super.showScoreResult(result)
        showResult(result)
    }


    private fun showResult(result: AiSubmitResult) {
        // Kept so playFailAnim can read the coin count when its animation ends.
        submitResult = result
        binding.answerResultLayout.ivAnswerResult.visibility = View.INVISIBLE
        binding.answerResultLayout.answerErrorGroup.visibility = View.GONE
        interactiveScript?.params?.correctAnswer?.let {
            if (result.result != 1) {
                // Timeout case: with no chosen card, shows the no-answer image and posts code -2
                // after 600 ms.
                if (answerIndex == -1) {
                    SoundPoolUtil.playSound("audio/excitation_wrong_answer.mp3", false)
                    mHandler.postDelayed({
                        binding.ivNoAnswer.visibility = View.VISIBLE
                        EventBus.getDefault().post(EventAnswerInfoBean(-2, result.coins ?: 0))
                    }, 600)

                } else {
                    // A wrong chosen card reveals the correct one; showAnswerFail's animation
                    // later posts code 2.
                    showAnswerFail()
                    SoundPoolUtil.playSound("audio/excitation_wrong_answer.mp3", false)
                }
            } else {
                SoundPoolUtil.playSound("audio/excitation_answer_the_question_correctly.mp3", false)
                mHandler.postDelayed({
                    hideAnswerGroup()
                    // Correct result posts code 1 after 1600 ms, once the group has started
                    // sliding out.
                    EventBus.getDefault().post(EventAnswerInfoBean(1, result.coins ?: 0))
                }, 1600)
            }

            if ((result.coins ?: 0) > 0) {
                binding.answerResultLayout.llHasCoin.visibility = View.VISIBLE
                // For example, 5 coins shows "+5"; zero or null hides the coin row.
                binding.answerResultLayout.tvCoinCount.text = "+" + result.coins.toString()
            } else {
                binding.answerResultLayout.llHasCoin.visibility = View.GONE
            }

        }

    }

    private fun requestAnswer(answerResult: Int) {
        // The submitted answer comes from answerIndex and isAnswer in doSubmit, not from the value
        // passed here.
        requestNet(answerResult)
    }

    //显答案为选项错误
    private fun showAnswerFail() {
        // Scans all four letters and keeps the last one equal to correctAnswer, e.g. "C" gives 2.
        // This works because isAnswer is already true here.
        var rightAnswerIndex = -1
        optionList.forEachIndexed { index, _ ->
            interactiveScript?.params?.correctAnswer?.let {
                if (TextUtils.equals(it, getAnswer(index))) {
                    rightAnswerIndex = index
                }
            }
        }
        playFailAnim(rightAnswerIndex)
    }

    private fun playFailAnim(index: Int) {
        // Shows the cut group on the correct card, plays 77.12% to 84.83% once, then loops 84.87%
        // to 99.74%.
        popGroupList[index].visibility = View.VISIBLE
        animList[index].setMinAndMaxProgress(pagFileList[index], (duration * 0.7712F).toLong(), (duration * 0.8483F).toLong())
        animList[index].setRepeatCount(1)
        animList[index].addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(pagView: PAGView) {}

            override fun onAnimationEnd(pagView: PAGView) {
                animList[index].removeListener(this)
                animList[index].setMinAndMaxProgress(pagFileList[index], (duration * 0.8487F).toLong(), (duration * 0.9974F).toLong())
                animList[index].setRepeatCount(0)
                animList[index].play()
                // 600 ms into the final loop, slides the group out and posts code 2 with the
                // stored coin count, or 0.
                mHandler.postDelayed({
                    hideAnswerGroup()
                    EventBus.getDefault().post(EventAnswerInfoBean(2, submitResult?.coins ?: 0))
                }, 600)
            }

            override fun onAnimationCancel(pagView: PAGView) {}

            override fun onAnimationRepeat(pagView: PAGView) {}
        })
        animList[index].play()
    }

    private fun requestNet(answerResult: Int) {
        doSubmit()

    }

    override fun doSubmit() {
        // Sends the chosen letter (" " when none) with the start and end timestamps, from which
        // the answer time can be derived.
        aiVideosViewModel.requestSubmitAnswer(interactiveScript, getAnswer(answerIndex), 0, startTime, System.currentTimeMillis())
    }

    private fun hideAnswerGroup() {
        val bottomOutAnimation: Animation = AnimationUtils.loadAnimation(activity, R.anim.aicompanion_anim_bottom_out)
        // fillAfter keeps the group at the animation's end position instead of snapping back into
        // view.
        bottomOutAnimation.fillAfter = true
        binding.contentGroup.animation = bottomOutAnimation
        bottomOutAnimation.start()
    }

    private fun getAnswer(index: Int? = -1): String {
        if (!isAnswer) {
            // Before an answer, and for any index outside 0..3 including -1, the result is " ".
            return " "
        }

        return when (index) {
            0 -> {
                "A"
            }
            1 -> {
                "B"
            }
            2 -> {
                "C"
            }
            3 -> {
                "D"
            }
            else -> {
                " "
            }
        }
    }

    private fun getContent(index: Int? = 0): String {
        // Used only to build image names; index 3 and any other value fall through to "D".
        return when (index) {
            0 -> {
                "A"
            }
            1 -> {
                "B"
            }
            2 -> {
                "C"
            }
            else -> {
                "D"
            }
        }
    }

    private fun setTimeText(time: Long) {
        // For example, 125 gives second 5 and minute 2, each formatted by toFormatStr.
        val second = time % 60
        val minute = (time - second) / 60
        binding.tvAnswerCountdown.text = "${minute.toFormatStr()}:${second.toFormatStr()}"
    }

    override fun onStop() {
        super.onStop()
        // The countdown is paused while the fragment is stopped and resumed in onResume, so
        // background time is not counted.
        aiInteractiveViewModel.pauseCountdown()
    }

    override fun onResume() {
        super.onResume()
        aiInteractiveViewModel.resumeCountdown()
    }
    /**
     * Shows only the window from startTime to endTime by wrapping the file in a composition of the
     * same size. Shifting the file by -startTime puts startTime at composition time 0. For
     * example, 200,000 to 580,000 plays 380,000 units.
     */
    fun PAGView.setMinAndMaxProgress(pagFile: PAGFile?, startTime: Long, endTime: Long) {
        if (pagFile == null) {
            return
        }
        val pagComposition = PAGComposition.Make(pagFile.width(), pagFile.height())
        // libpag's None stretch mode, so setDuration cuts the clip at endTime instead of rescaling
        // it.
        pagFile.setTimeStretchMode(0)
        pagFile.setStartTime(-startTime)
        pagFile.setDuration(endTime)
        pagComposition.removeAllLayers()
        pagComposition.addLayer(pagFile)

        composition = pagComposition
    }
    fun replaceImage(pagFile: PAGFile?, pagView: PAGView?, index: Int, contentIndex: Int) {
        if (pagFile == null || pagView == null) {
            return
        }
        // Only files that contain images get their image at index 1 replaced; otherwise the file's
        // own image stays.
        if (pagFile.numImages() > 0) {
            pagFile.replaceImage(1, createPAGImage(index, contentIndex))
        }
    }

    /**
     * Builds the asset path from fruit and letter, e.g. fruit 1 with contentIndex 2 gives
     * "intertiveimg/lemonC.png".
     */
    private fun createPAGImage(index: Int, contentIndex: Int): PAGImage? {
        var fileName = ""
        when (index) {
            0 -> {
                fileName = "intertiveimg/watermelon" + getContent(contentIndex) + ".png"
            }
            1 -> {
                fileName = "intertiveimg/lemon" + getContent(contentIndex) + ".png"
            }
            2 -> {
                fileName = "intertiveimg/blueberry" + getContent(contentIndex) + ".png"
            }
            3 -> {
                fileName = "intertiveimg/strawberry" + getContent(contentIndex) + ".png"
            }
        }

        val inputStream = try {
            AxxUtil.getApp().assets.open(fileName)
        } catch (e: IOException) {
            // A missing asset is logged and treated as no image.
            e.printStackTrace()
            null
        }
        // use closes the stream after decoding; a decode that yields null also returns null.
        val bitmap = inputStream?.use { BitmapFactory.decodeStream(it) } ?: return null
        return PAGImage.FromBitmap(bitmap)
    }
}
