/*
 * Drives a full-screen overlay that plays a character's animations and shows a speech bubble, top
 * tips and three kinds of answer panels above a host screen. show routes a PartnerBean by scene to
 * an APNG clip when a raw resource matches the name, to a Spine skeleton otherwise, or to a
 * layered result sequence. showText, showOptions, showOptionLoading and showFlexibleOptions swap
 * which panel is visible. Each start clears the previous animation and raises animationGeneration,
 * and every delayed callback, Spine listener and APNG callback compares its captured generation
 * first, so stale work from an earlier call does nothing. hideAll resets everything and detaches
 * the view, so it must be added to a parent again before it can be seen.
 */
package com.soldador.hybridcontainer.modules.partner

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.esotericsoftware.spine.AnimationState.AnimationStateListener
import com.esotericsoftware.spine.AnimationState.TrackEntry
import com.esotericsoftware.spine.Event
import com.esotericsoftware.spine.android.SpineController
import com.esotericsoftware.spine.android.SpineView
import com.soldador.hybridcontainer.R
import com.soldador.hybridcontainer.databinding.HybridXssPartnerOverlayBinding
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.brararel.util.SoundPoolUtil
import kotlin.math.roundToInt
import kotlin.random.Random

public class XssPartnerOverlayView(context: Context) : FrameLayout(context) {
    /**
     * Inflated straight into this FrameLayout (attach = true), so every view in the layout is a
     * descendant of this overlay.
     */
    private val binding = HybridXssPartnerOverlayBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The single non-result Spine animation in play: its controller, the view it drives and the
     * listener added to it. showSpine sets all three, and clearSpineAnimation removes the listener
     * and nulls them together.
     */
    private var spineController: SpineController? = null
    private var activeSpineView: SpineView? = null
    private var spineListener: AnimationStateListener? = null
    // Bumped on every clear; delayed callbacks holding an older value do nothing.
    private var animationGeneration = 0L
    /**
     * Raised by hideBubble and showWords; the auto-hide timer from showWords acts only while its
     * captured value is still current, so a newer bubble is not hidden early.
     */
    private var bubbleGeneration = 0L
    /**
     * Set only for the partner scene; the click area and playDefaultPartnerAnimation read it, so
     * both do nothing after a transition, finger or result scene, or after hideAll.
     */
    private var currentPartnerBean: PartnerBean? = null
    private var onPartnerClick: ((PartnerBean) -> Unit)? = null
    /**
     * Pending option feedback, kept so showOptions and hideOptionPanel can cancel it before it
     * hides the panel or re-enables the buttons.
     */
    private var optionFeedbackRunnable: Runnable? = null
    /**
     * Delayed confetti start from showResult; clearResultAnimation removes it so a cleared result
     * screen does not start confetti later.
     */
    private var resultConfettiRunnable: Runnable? = null
    /**
     * The APNG currently on screen. The one-shot end callback compares against it by identity, so
     * a loop state starts only for the drawable still shown.
     */
    private var apngDrawable: APNGDrawable? = null
    /**
     * Raised by each showApng and by clearApngAnimation; the delayed hide of the old image view
     * runs only when no newer switch or clear happened in the meantime.
     */
    private var apngSwitchGeneration = 0L
    // Two image views take turns so the new APNG is shown before the old one is hidden.
    private var apngViewShowingBuffer = false

    /**
     * Scene of the last show call, or null after hideAll; hideScene compares against it.
     */
    var currentScene: String? = null
        private set

    /**
     * Order matters: scene and bean are stored, then clearPartnerAnimation raises the generation,
     * and only that new value is captured and passed on, so callbacks of the previous animation
     * are already stale. onAnimationEnd fires when a non-looping APNG or Spine clip ends, or when
     * a one-shot Spine animation fails to start; the result scene never calls it, and a scene
     * other than the four listed leaves the overlay cleared without calling it.
     */
    public fun show(bean: PartnerBean, onPartnerClick: ((PartnerBean) -> Unit)? = null, onAnimationEnd: () -> Unit) {
        currentScene = bean.scene
        currentPartnerBean = bean.takeIf { it.scene == "partner" }
        this.onPartnerClick = onPartnerClick
        clearPartnerAnimation()
        val generation = animationGeneration
        hideBubble()
        hideTopTips()
        when (bean.scene) {
            "partner" -> showPartner(bean, generation, onAnimationEnd)
            "transition" -> if (bean.name == NAME_HAND_SEND_CARDS) {
                // The hand-send-cards transition reuses the finger skeleton with a fixed position
                // and loop = 1; showSpine places it on fingerSpine, and because it loops, the
                // completion listener never reports its end.
                showSpine(bean.copy(loop = 1, position = FingerPosition(x = 923.5173740386963, y = 49.82291603088379)), "spine/xiaokuohu_shouzhi.atlas", "spine/xiaokuohu_shouzhi.skel", generation, onAnimationEnd)
            } else {
                showSpine(bean, "spine/xiaokuohu_zhuanchang.atlas", "spine/xiaokuohu_zhuanchang.skel", generation, onAnimationEnd)
            }
            "finger" -> showSpine(bean, "spine/xiaokuohu_shouzhi.atlas", "spine/xiaokuohu_shouzhi.skel", generation, onAnimationEnd)
            "result" -> showResult(bean, generation)
        }
    }

    /**
     * Blank or null text returns before anything changes, so the panels stay as they were. A blank
     * button text hides the button. Tapping the button hides the panel first and then runs
     * onButtonClick, so the callback may open another panel right away.
     */
    public fun showText(bean: PartnerTextBean, onButtonClick: () -> Unit) {
        val text = bean.text?.takeIf { it.isNotBlank() } ?: return
        hideAllPanels()
        binding.panelText.text = text
        binding.panelButton.apply {
            val buttonText = bean.buttonText?.takeIf { it.isNotBlank() }
            visibility = if (buttonText == null) View.GONE else View.VISIBLE
            this.text = buttonText.orEmpty()
            setOnClickListener {
                hideOneButtonPanel()
                onButtonClick()
            }
        }
        binding.oneButtonPanel.visibility = View.VISIBLE
    }

    /**
     * Raising bubbleGeneration here also voids any pending auto-hide from showWords.
     */
    public fun hideBubble() {
        bubbleGeneration += 1
        binding.partnerBubble.visibility = View.GONE
        binding.bubbleText.text = null
    }

    /**
     * The button listener is dropped too, so a stale onButtonClick cannot run later.
     */
    public fun hideOneButtonPanel() {
        binding.oneButtonPanel.visibility = View.GONE
        binding.panelText.text = null
        binding.panelButton.setOnClickListener(null)
    }

    /**
     * Also cancels pending option feedback, so a delayed onCorrect no longer fires once the panel
     * has been hidden this way.
     */
    public fun hideOptionPanel() {
        optionFeedbackRunnable?.let(::removeCallbacks)
        optionFeedbackRunnable = null
        binding.optionPanel.visibility = View.GONE
        binding.optionLoading.visibility = View.GONE
        binding.optionLeft.setOnClickListener(null)
        binding.optionRight.setOnClickListener(null)
    }

    /**
     * Removes the built buttons, which showFlexibleOptions creates anew on each call.
     */
    public fun hideFlexibleOptionsPanel() {
        binding.flexibleOptionsPanel.visibility = View.GONE
        binding.flexibleButtons.removeAllViews()
    }

    /**
     * Shows the option panel in a waiting state. Title and buttons are INVISIBLE rather than GONE,
     * so they keep their space while the loading indicator shows, and both buttons are disabled.
     * showOptions later restores them through resetOptionUi.
     */
    public fun showOptionLoading() {
        hideAllPanels()
        binding.optionTitle.visibility = View.INVISIBLE
        binding.optionLeft.apply {
            text = ""
            visibility = View.INVISIBLE
            isEnabled = false
        }
        binding.optionRight.apply {
            text = ""
            visibility = View.INVISIBLE
            isEnabled = false
        }
        binding.optionLoading.visibility = View.VISIBLE
        binding.optionPanel.visibility = View.VISIBLE
    }

    /**
     * Hides only the other two panels, not the option panel, so a loading state from
     * showOptionLoading turns into the choices in place. resetOptionUi then hides the loading
     * indicator and re-enables both buttons.
     */
    public fun showOptions(correctText: String, wrongText: String, onWrong: () -> Unit, onCorrect: () -> Unit) {
        optionFeedbackRunnable?.let(::removeCallbacks)
        optionFeedbackRunnable = null
        hideOneButtonPanel()
        hideFlexibleOptionsPanel()
        // The correct answer lands on a random side. Example: leftIsCorrect = false puts wrongText
        // on the left and correctText on the right, and the right listener passes isCorrect =
        // true.
        val leftIsCorrect = Random.nextBoolean()
        binding.optionLeft.text = if (leftIsCorrect) correctText else wrongText
        binding.optionRight.text = if (leftIsCorrect) wrongText else correctText
        resetOptionUi()
        binding.optionLeft.setOnClickListener { handleOptionClick(binding.optionLeft, leftIsCorrect, onWrong, onCorrect) }
        binding.optionRight.setOnClickListener { handleOptionClick(binding.optionRight, !leftIsCorrect, onWrong, onCorrect) }
        binding.optionPanel.visibility = View.VISIBLE
    }

    /**
     * Both buttons are disabled first, so a second tap during the one-second feedback is ignored.
     * A correct pick shows a random praise title, then after OPTION_FEEDBACK_DURATION_MS hides the
     * panel and calls onCorrect. A wrong pick calls onWrong at once and, after the same delay,
     * re-enables the choices only if the panel is still visible.
     */
    private fun handleOptionClick(clickedView: TextView, isCorrect: Boolean, onWrong: () -> Unit, onCorrect: () -> Unit) {
        binding.optionLeft.isEnabled = false
        binding.optionRight.isEnabled = false
        // Any earlier feedback is cancelled here; each new runnable is stored right after posting
        // so hideOptionPanel or showOptions can cancel it.
        optionFeedbackRunnable?.let(::removeCallbacks)
        if (isCorrect) {
            binding.optionTitle.text = CORRECT_OPTION_TITLES.random()
            clickedView.setBackgroundResource(R.drawable.hybrid_bg_xss_partner_option_correct)
            val runnable = Runnable {
                optionFeedbackRunnable = null
                hideOptionPanel()
                onCorrect()
            }
            postDelayed(runnable, OPTION_FEEDBACK_DURATION_MS)
            optionFeedbackRunnable = runnable
        } else {
            binding.optionTitle.text = "不对哦，再试一次吧～"
            clickedView.setBackgroundResource(R.drawable.hybrid_bg_xss_partner_option_wrong)
            onWrong()
            val runnable = Runnable {
                optionFeedbackRunnable = null
                if (binding.optionPanel.visibility == View.VISIBLE) {
                    resetOptionUi()
                }
            }
            postDelayed(runnable, OPTION_FEEDBACK_DURATION_MS)
            optionFeedbackRunnable = runnable
        }
    }

    /**
     * Returns the panel to its ready state: plain button backgrounds replace the correct and wrong
     * ones, and both buttons become visible and enabled again.
     */
    private fun resetOptionUi() {
        binding.optionLoading.visibility = View.GONE
        binding.optionTitle.apply {
            text = "选哪个呢？"
            visibility = View.VISIBLE
        }
        binding.optionLeft.apply {
            setBackgroundResource(R.drawable.hybrid_bg_xss_partner_option_button)
            visibility = View.VISIBLE
            isEnabled = true
        }
        binding.optionRight.apply {
            setBackgroundResource(R.drawable.hybrid_bg_xss_partner_option_button)
            visibility = View.VISIBLE
            isEnabled = true
        }
    }

    /**
     * Buttons are built in list order inside flexibleButtons, after hideAllPanels has removed any
     * earlier ones. Sizes follow scaleToScreenHeight; on a 1080 px high screen the text is 40 *
     * 1080 / 1600 = 27 px and each button 128 * 1080 / 1600 = 86.4, rounded to 86 px high. An
     * empty list still shows the empty panel.
     */
    public fun showFlexibleOptions(buttons: List<PartnerButton>, onClick: (PartnerButton) -> Unit) {
        hideAllPanels()
        buttons.forEach { button ->
            val buttonView = TextView(context).apply {
                text = button.text
                gravity = Gravity.CENTER
                setTextColor(Color.rgb(49, 49, 49))
                setTypeface(typeface, android.graphics.Typeface.BOLD)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreenHeight(40).toFloat())
                background = context.getDrawable(R.drawable.hybrid_bg_xss_partner_option_button)
                val horizontalPadding = scaleToScreenHeight(24)
                setPadding(horizontalPadding, scaleToScreenHeight(8), horizontalPadding, scaleToScreenHeight(8))
                setOnClickListener { onClick(button) }
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    scaleToScreenHeight(128),
                ).apply {
                    marginEnd = scaleToScreenHeight(16)
                }
            }
            binding.flexibleButtons.addView(buttonView)
        }
        binding.flexibleOptionsPanel.visibility = View.VISIBLE
    }

    /**
     * Works only after a partner scene has set currentPartnerBean. The stored bean becomes a
     * looping default that is not clickable and shows no top tips, so later taps on the click area
     * are ignored. The APNG listed for the default name is preferred; without a matching raw
     * resource, the Spine skeleton plays the animation named by NAME_DEFAULT.
     */
    public fun playDefaultPartnerAnimation() {
        val bean = currentPartnerBean ?: return
        hideTopTips()
        currentPartnerBean = bean.copy(name = NAME_DEFAULT, clickAble = 0, loop = 1, showTopTips = 0)
        clearPartnerAnimation()
        val generation = animationGeneration
        val resId = findApngResId(NAME_DEFAULT)
        if (resId != null) {
            showApng(resId, loop = true, state = null, generation = generation, onAnimationEnd = {})
        } else {
            // currentPartnerBean was assigned just above, so the !! holds here.
            showSpine(currentPartnerBean!!, "spine/xiaokuohu_kezhong.atlas", "spine/xiaokuohu_kezhong.skel", generation) {}
        }
    }

    /**
     * Resets stored state, animations, bubble, panels and tips, then detaches this view from its
     * parent; nothing shows again until the view is added back.
     */
    public fun hideAll() {
        currentScene = null
        currentPartnerBean = null
        onPartnerClick = null
        clearPartnerAnimation()
        hideBubble()
        hideAllPanels()
        hideTopTips()
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * Acts only when the given scene is the one last shown; hideScene("finger") while a partner
     * scene is up leaves that scene running.
     */
    public fun hideScene(scene: String) {
        if (currentScene == scene) {
            hideAll()
        }
    }

    /**
     * The APNG path is taken when a raw resource exists for the name; otherwise the Spine skeleton
     * plays. Words and top tips are shown with either path, and words stay for wordsDisplayTime,
     * or 2000 ms when it is null.
     */
    private fun showPartner(bean: PartnerBean, generation: Long, onAnimationEnd: () -> Unit) {
        val resId = findApngResId(bean.name)
        if (resId != null) {
            showApng(resId, loop = bean.loop == 1, state = bean.state, generation = generation, onAnimationEnd = onAnimationEnd)
        } else {
            showSpine(bean, "spine/xiaokuohu_kezhong.atlas", "spine/xiaokuohu_kezhong.skel", generation, onAnimationEnd)
        }
        showWords(bean.words, bean.wordsDisplayTime ?: 2000L)
        if (bean.showTopTips == 1) {
            showTopTips()
        }
        if (bean.name == NAME_TIP_ACTIVE) {
            SoundPoolUtil.playSound("audio/hyb_xss_tips_active.mp3", false)
        }
    }

    /**
     * Posted so that height is read on a later main-loop pass, once layout has had a chance to
     * size the view. The check drops the run when another show or hideAll has raised the
     * generation, or the view was detached in the meantime.
     */
    private fun showResult(bean: PartnerBean, generation: Long) {
        post {
            if (!isCurrentAnimation(generation) || parent == null) {
                return@post
            }
            // Offsets scale with overlay height. Example with height 2000: the enter spine moves
            // -2000 * 0.0125 = -25 px (18 px for the gold background after adding 43), and the
            // cycling spine moves -2000 * 0.06025 - 55 = -175.5 px.
            val screenHeight = height.toFloat()
            val goldEnterExtraOffsetPx = if (bean.name == "redoResultBgGold") RESULT_GOLD_ENTER_OFFSET_PX else 0f
            binding.resultSpine.translationY = -screenHeight * RESULT_ENTER_TRANSLATION_PERCENT + goldEnterExtraOffsetPx
            binding.resultCycleSpine.translationY = -screenHeight * RESULT_CYCLE_TRANSLATION_PERCENT - RESULT_EXTRA_OFFSET_PX
            // The background spine plays the mapped name, e.g. redoResultBgGold plays gold; names
            // missing from SPINE_NAMES are used unchanged.
            playResultSpine(
                spineView = binding.resultBgSpine,
                atlas = "spine/bg_jiesuan.atlas",
                skeleton = "spine/bg_jiesuan.skel",
                animationName = SPINE_NAMES[bean.name] ?: bean.name,
                loop = false,
                generation = generation,
            )
            // The enter animation plays once; its completion hides that view and starts the
            // looping cycle animation on a separate view.
            playResultSpine(
                spineView = binding.resultSpine,
                atlas = "spine/xiaokuohu_jieguoye.atlas",
                skeleton = "spine/xiaokuohu_jieguoye.skel",
                animationName = RESULT_ENTER_ANIMATION,
                loop = false,
                generation = generation,
                onComplete = {
                    binding.resultSpine.visibility = View.GONE
                    playResultSpine(
                        spineView = binding.resultCycleSpine,
                        atlas = "spine/xiaokuohu_jieguoye.atlas",
                        skeleton = "spine/xiaokuohu_jieguoye.skel",
                        animationName = RESULT_CYCLE_ANIMATION,
                        loop = true,
                        generation = generation,
                    )
                },
            )
            // Confetti starts RESULT_CONFETTI_DELAY_MS later and loops. It rechecks the generation
            // and parent because the result may have been cleared, or the view detached, during
            // the wait.
            val runnable = Runnable {
                if (!isCurrentAnimation(generation) || parent == null) {
                    return@Runnable
                }
                playResultSpine(
                    spineView = binding.resultConfettiSpine,
                    atlas = "spine/sahua_spine.atlas",
                    skeleton = "spine/sahua_spine.skel",
                    animationName = RESULT_CONFETTI_ANIMATION,
                    loop = true,
                    generation = generation,
                )
            }
            postDelayed(runnable, RESULT_CONFETTI_DELAY_MS)
            resultConfettiRunnable = runnable
        }
    }

    /**
     * Loads a skeleton into one of the result views and plays a single track. These controllers
     * are not stored in spineController; clearResultAnimation reaches them through each view's
     * controller instead. onComplete fires only for a non-looping animation that is still current.
     */
    private fun playResultSpine(
        spineView: SpineView,
        atlas: String,
        skeleton: String,
        animationName: String,
        loop: Boolean,
        generation: Long,
        onComplete: (() -> Unit)? = null,
    ) {
        // The builder lambda receives the loaded controller; if a newer animation has started by
        // then, the tracks are cleared and nothing plays.
        val controller = SpineController.Builder { loadedController ->
            if (!isCurrentAnimation(generation)) {
                loadedController.animationState.clearTracks()
                return@Builder
            }
            loadedController.animationState.clearTracks()
            loadedController.skeleton.setToSetupPose()
            if (onComplete != null) {
                loadedController.animationState.addListener(object : AnimationStateListener {
                    override fun complete(entry: TrackEntry) {
                        if (!loop && isCurrentAnimation(generation)) {
                            onComplete()
                        }
                    }

                    override fun start(entry: TrackEntry) {}

                    override fun interrupt(entry: TrackEntry) {}

                    override fun end(entry: TrackEntry) {}

                    override fun dispose(entry: TrackEntry) {}

                    override fun event(entry: TrackEntry, event: Event) {}
                })
            }
            // A failing setAnimation, e.g. a name the skeleton lacks, is swallowed: the view stays
            // visible with no track, and onComplete is never called.
            runCatching {
                loadedController.animationState.setAnimation(0, animationName, loop)
            }
        }.build()
        // The view is shown right away; the animation itself starts in the builder lambda once
        // loading is done.
        spineView.loadFromAsset(atlas, skeleton)
        spineView.controller = controller
        spineView.visibility = View.VISIBLE
    }

    /**
     * Switches to a new APNG using two image views, so the old frame stays on top until the new
     * one has started. Example with apngViewShowingBuffer false: partnerApng is current, the new
     * drawable goes into partnerApngBuffer and partnerApng is raised above it. After
     * APNG_SWITCH_DELAY_MS, partnerApng is hidden and cleared, the old drawable stopped and the
     * buffer raised. The flag then reads true, so the next switch runs the other way.
     */
    private fun showApng(resId: Int, loop: Boolean, state: String?, generation: Long, onAnimationEnd: () -> Unit) {
        val drawable = APNGDrawable.fromResource(context, resId).apply {
            // A looping clip gets loop limit 0 and no end callback; a one-shot clip gets limit 1
            // and the callback below.
            setLoopLimit(if (loop) 0 else 1)
            if (!loop) {
                registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    // Reports the end, then on a later pass starts the loop state only if the
                    // caller's onAnimationEnd did not start something else: the generation must
                    // still match, the view must be attached, and this drawable must still be the
                    // one shown.
                    override fun onAnimationEnd(drawable: Drawable) {
                        if (!isCurrentAnimation(generation)) {
                            return
                        }
                        onAnimationEnd()
                        post {
                            if (isCurrentAnimation(generation) && parent != null && apngDrawable === drawable) {
                                playLoopState(state, generation)
                            }
                        }
                    }
                })
            }
        }
        // After show or playDefaultPartnerAnimation, the clear has already nulled apngDrawable, so
        // an old drawable carries over only when playLoopState follows a one-shot clip. Its
        // callbacks are removed so it cannot trigger another loop state.
        val previousDrawable = apngDrawable
        previousDrawable?.clearAnimationCallbacks()
        val currentView = currentApngView()
        val nextView = nextApngView()
        clearSpineAnimation()
        nextView.setImageDrawable(drawable)
        nextView.visibility = View.VISIBLE
        // Keeps the old image above the new one until the delayed swap; the overlay views are
        // raised again so they stay above both.
        currentView.bringToFront()
        bringPartnerOverlayViewsToFront()
        apngDrawable = drawable
        drawable.start()
        // A later switch or clear raises apngSwitchGeneration, so this delayed swap is skipped and
        // the newer call owns the views.
        val switchGeneration = ++apngSwitchGeneration
        nextView.postDelayed({
            if (switchGeneration != apngSwitchGeneration || !isCurrentAnimation(generation)) {
                return@postDelayed
            }
            currentView.visibility = View.GONE
            if (currentView !== nextView) {
                currentView.setImageDrawable(null)
            }
            previousDrawable?.stop()
            nextView.bringToFront()
            bringPartnerOverlayViewsToFront()
        }, APNG_SWITCH_DELAY_MS)
        // Set now rather than in the delayed block, so a second showApng inside the delay already
        // picks the other view as next.
        apngViewShowingBuffer = nextView === binding.partnerApngBuffer
    }

    /**
     * Called after a one-shot clip ends; a blank or null state starts nothing. It raises
     * animationGeneration itself instead of calling clearPartnerAnimation, which makes the
     * finished clip's callbacks stale while showApng or showSpine clear only the other kind of
     * animation.
     */
    private fun playLoopState(state: String?, completedGeneration: Long) {
        if (!isCurrentAnimation(completedGeneration)) {
            return
        }
        val stateName = state?.takeIf { it.isNotBlank() } ?: return
        val generation = ++animationGeneration
        val resId = findApngResId(stateName)
        if (resId != null) {
            showApng(resId, loop = true, state = null, generation = generation, onAnimationEnd = {})
        } else {
            // The Spine fallback builds a minimal looping partner bean, so it plays on
            // partnerSpine and never reports an end.
            showSpine(PartnerBean(scene = "partner", role = "xkh", name = stateName, loop = 1), "spine/xiaokuohu_kezhong.atlas", "spine/xiaokuohu_kezhong.skel", generation) {}
        }
    }

    private fun findApngResId(name: String): Int? {
        val resName = APNG_RES_NAMES[name]?.randomOrNull() ?: return null
        return resources.getIdentifier("hybrid_$resName", "raw", context.packageName).takeIf { it != 0 }
    }

    /**
     * Any APNG is cleared first. The target view follows the bean's scene, and the finger view is
     * offset from the bean's position. The animation name is mapped through SPINE_NAMES, and
     * unmapped names are used as-is.
     */
    private fun showSpine(bean: PartnerBean, atlas: String, skeleton: String, generation: Long, onAnimationEnd: () -> Unit) {
        clearApngAnimation()
        val animationName = SPINE_NAMES[bean.name] ?: bean.name
        spineController = SpineController.Builder { loadedController ->
            if (!isCurrentAnimation(generation)) {
                loadedController.animationState.clearTracks()
                return@Builder
            }
            val isLoop = bean.loop == 1
            // complete also fires on each loop of a looping entry, so only non-looping entries
            // report the end. After onAnimationEnd the generation is checked again, because the
            // callback may have started another show; if it has not, the bean's state plays on as
            // a looping track 0.
            val listener = object : AnimationStateListener {
                override fun complete(entry: TrackEntry?) {
                    if (entry?.loop == false && isCurrentAnimation(generation)) {
                        onAnimationEnd()
                        if (isCurrentAnimation(generation)) {
                            bean.state?.let { stateName ->
                                runCatching { loadedController.animationState.setAnimation(0, SPINE_NAMES[stateName] ?: stateName, true) }
                            }
                        }
                    }
                }

                override fun start(entry: TrackEntry?) {}

                override fun interrupt(entry: TrackEntry?) {}

                override fun end(entry: TrackEntry?) {}

                override fun dispose(entry: TrackEntry?) {}

                override fun event(entry: TrackEntry?, event: Event?) {}
            }
            spineListener = listener
            loadedController.animationState.addListener(listener)
            // If setAnimation fails for a one-shot clip, onAnimationEnd is called at once, so the
            // caller does not wait for a completion that will never come.
            val playResult = runCatching {
                loadedController.animationState.setAnimation(0, animationName, isLoop)
            }
            if (playResult.isFailure && !isLoop && isCurrentAnimation(generation)) {
                onAnimationEnd()
            }
        }.build()
        val spineView = when (bean.scene) {
            "partner" -> binding.partnerSpine
            "transition" -> if (bean.name == NAME_HAND_SEND_CARDS) binding.fingerSpine else binding.transitionSpine
            "finger" -> binding.fingerSpine
            "result" -> binding.resultSpine
            else -> binding.partnerSpine
        }
        // The controller is detached and offsets reset before loading, so a view reused from an
        // earlier scene starts from zero.
        spineView.controller = null
        spineView.translationX = 0f
        spineView.translationY = 0f
        if (spineView === binding.fingerSpine) {
            // Example on a 1600 px high screen with density 3 and the hand-send-cards position: x
            // = 300 * 115 / 200 = 172.5 px, and y = dp(49) - 270 * 60 / 180 = 147 - 90 = 57 px.
            // position.y is truncated to an Int before the dp conversion.
            spineView.translationX = scaleToScreenHeight(300) * 115f / 200f
            bean.position?.let { position ->
                spineView.translationY = dp(position.y.toInt()) - scaleToScreenHeight(270) * 60f / 180f
            }
        }
        spineView.loadFromAsset(atlas, skeleton)
        spineView.controller = spineController
        spineView.visibility = View.VISIBLE
        // Recorded so clearSpineAnimation can detach and hide this view later.
        activeSpineView = spineView
    }

    /**
     * Blank or null words leave the bubble untouched. The bubble hides itself after displayTime ms
     * unless a newer showWords or hideBubble has raised bubbleGeneration, in which case this timer
     * does nothing.
     */
    private fun showWords(words: String?, displayTime: Long) {
        val wordsText = words?.takeIf { it.isNotBlank() } ?: return
        val generation = ++bubbleGeneration
        binding.bubbleText.text = wordsText
        binding.partnerBubble.visibility = View.VISIBLE
        binding.partnerBubble.postDelayed({
            if (generation != bubbleGeneration) {
                return@postDelayed
            }
            if (binding.partnerBubble.visibility == View.VISIBLE) {
                hideBubble()
            }
        }, displayTime)
    }

    /**
     * The tips are raised together with the other overlay views so they stay above the animation
     * views.
     */
    private fun showTopTips() {
        binding.topTips.visibility = View.VISIBLE
        bringPartnerOverlayViewsToFront()
    }

    private fun hideTopTips() {
        binding.topTips.visibility = View.GONE
    }

    /**
     * Raising animationGeneration first makes every pending callback of the outgoing animation
     * stale before the views are torn down.
     */
    private fun clearPartnerAnimation() {
        animationGeneration += 1
        clearApngAnimation()
        clearSpineAnimation()
        clearResultAnimation()
    }

    /**
     * Clears listeners and tracks on all four result views and resets their offsets, since
     * showResult sets translationY on two of them.
     */
    private fun clearResultAnimation() {
        resultConfettiRunnable?.let(::removeCallbacks)
        resultConfettiRunnable = null
        listOf(binding.resultBgSpine, binding.resultSpine, binding.resultCycleSpine, binding.resultConfettiSpine).forEach { spineView ->
            spineView.controller?.animationState?.clearListeners()
            spineView.controller?.animationState?.clearTracks()
            spineView.controller = null
            spineView.visibility = View.GONE
            spineView.translationY = 0f
        }
    }

    private fun clearApngAnimation() {
        apngSwitchGeneration += 1
        apngDrawable?.clearAnimationCallbacks()
        apngDrawable?.stop()
        apngDrawable = null
        binding.partnerApng.setImageDrawable(null)
        binding.partnerApng.visibility = View.GONE
        binding.partnerApngBuffer.setImageDrawable(null)
        binding.partnerApngBuffer.visibility = View.GONE
        apngViewShowingBuffer = false
    }

    /**
     * partnerSpine is made INVISIBLE, which keeps its layout space, while other Spine views become
     * GONE.
     */
    private fun clearSpineAnimation() {
        val listener = spineListener
        if (listener != null) {
            spineController?.animationState?.removeListener(listener)
        }
        spineController?.animationState?.clearTracks()
        activeSpineView?.controller = null
        activeSpineView?.visibility = if (activeSpineView === binding.partnerSpine) View.INVISIBLE else View.GONE
        activeSpineView?.translationX = 0f
        activeSpineView?.translationY = 0f
        spineListener = null
        spineController = null
        activeSpineView = null
    }

    /**
     * Compares a captured generation with the live one; any clear or loop-state start makes older
     * values fail.
     */
    private fun isCurrentAnimation(generation: Long): Boolean {
        return generation == animationGeneration
    }

    /**
     * The view holding what is on screen now; nextApngView returns the other one.
     */
    private fun currentApngView(): ImageView {
        return if (apngViewShowingBuffer) binding.partnerApngBuffer else binding.partnerApng
    }

    private fun nextApngView(): ImageView {
        return if (apngViewShowingBuffer) binding.partnerApng else binding.partnerApngBuffer
    }

    /**
     * Each bringToFront moves the view to the end of its parent's drawing order, so the bubble
     * ends up above the top tips, which end up above the click area.
     */
    private fun bringPartnerOverlayViewsToFront() {
        binding.partnerClickArea.bringToFront()
        binding.topTips.bringToFront()
        binding.partnerBubble.bringToFront()
    }

    /**
     * Sizes are set in code from the screen height rather than taken from the layout. Each
     * layoutParams cast expects the view to sit in a ConstraintLayout; any other parent would
     * throw ClassCastException.
     */
    private fun applyRuntimeDimensions() {
        binding.oneButtonPanel.apply {
            minimumHeight = scaleToScreenHeight(160)
            background = createRightRoundedPanelBackground()
        }
        binding.optionPanel.background = createRightRoundedPanelBackground()
        binding.flexibleOptionsPanel.background = createRightRoundedPanelBackground()
        // Example on a 2400 px high screen: 10 * 2400 / 1600 = 15 px of top and bottom padding.
        val verticalPadding = scaleToScreenHeight(10)
        binding.oneButtonPanel.setPadding(0, verticalPadding, 0, verticalPadding)
        binding.optionPanel.setPadding(0, verticalPadding, scaleToScreenHeight(16), verticalPadding)
        binding.panelText.apply {
            maxWidth = scaleToScreenHeight(971)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreenHeight(40).toFloat())
            setLineSpacing(scaleToScreenHeight(6).toFloat(), 1f)
            setPadding(0, scaleToScreenHeight(3), 0, scaleToScreenHeight(3))
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = scaleToScreenHeight(120)
            }
        }
        binding.panelButton.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreenHeight(40).toFloat())
            setPadding(scaleToScreenHeight(24), scaleToScreenHeight(8), scaleToScreenHeight(24), scaleToScreenHeight(8))
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                height = scaleToScreenHeight(112)
                marginStart = scaleToScreenHeight(20)
                marginEnd = scaleToScreenHeight(24)
            }
        }
        binding.optionTitle.apply {
            minimumWidth = scaleToScreenHeight(420)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreenHeight(40).toFloat())
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = scaleToScreenHeight(120)
            }
        }
        binding.optionLeft.apply {
            minWidth = 0
            minimumWidth = 0
            setPadding(scaleToScreenHeight(24), scaleToScreenHeight(8), scaleToScreenHeight(24), scaleToScreenHeight(8))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreenHeight(40).toFloat())
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = scaleToScreenHeight(32)
            }
        }
        binding.optionRight.apply {
            minWidth = 0
            minimumWidth = 0
            setPadding(scaleToScreenHeight(24), scaleToScreenHeight(8), scaleToScreenHeight(24), scaleToScreenHeight(8))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreenHeight(40).toFloat())
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = scaleToScreenHeight(16)
            }
        }
        binding.flexibleOptionsPanel.setPadding(scaleToScreenHeight(120), verticalPadding, scaleToScreenHeight(16), verticalPadding)
        binding.bubbleArrow.layoutParams = (binding.bubbleArrow.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = scaleToScreenHeight(32)
            height = scaleToScreenHeight(32)
        }
        binding.bubbleText.apply {
            maxWidth = scaleToScreenHeight(420)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreenHeight(32).toFloat())
            val bubblePadding = scaleToScreenHeight(24)
            setPadding(bubblePadding, bubblePadding, bubblePadding, bubblePadding)
        }
    }

    private fun hideAllPanels() {
        hideOneButtonPanel()
        hideOptionPanel()
        hideFlexibleOptionsPanel()
    }

    /**
     * cornerRadii holds x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
     * the right corners are rounded. Example: 48 on a 1080 px high screen gives 32.4, rounded to
     * 32 px.
     */
    private fun createRightRoundedPanelBackground(): GradientDrawable {
        val radiusPx = scaleToScreenHeight(48).toFloat()
        return GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadii = floatArrayOf(0f, 0f, radiusPx, radiusPx, radiusPx, radiusPx, 0f, 0f)
        }
    }

    private fun dp(value: Int): Int {
        // Truncates toward zero; e.g. 8 at density 2.75 gives 22.
        return (value * resources.displayMetrics.density).toInt()
    }

    // Scales a size from a 1600px-high design to the current screen height.
    private fun scaleToScreenHeight(value: Int): Int {
        // Example: 40 on a 2400 px high screen gives 40 * 2400 / 1600 = 60.
        return (value * resources.displayMetrics.heightPixels / 1600f).roundToInt()
    }

    /**
     * Fills the parent and does not take taps itself, so only child views with listeners receive
     * them. Below API 29, every Spine view draws in a software layer. Dimensions are applied once
     * here, from the screen height at construction time.
     */
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        clipChildren = false
        isClickable = false
        elevation = dp(PARTNER_OVERLAY_ELEVATION_DP).toFloat()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            listOf(binding.partnerSpine, binding.transitionSpine, binding.fingerSpine, binding.resultBgSpine, binding.resultSpine, binding.resultCycleSpine, binding.resultConfettiSpine).forEach { spineView ->
                spineView.setLayerType(LAYER_TYPE_SOFTWARE, null)
            }
        }
        applyRuntimeDimensions()
        // partnerContent is raised above the other direct children of the overlay.
        binding.partnerContent.bringToFront()

        // Taps reach onPartnerClick only while the stored bean is clickable (clickAble == 1).
        binding.partnerClickArea.setOnClickListener {
            val bean = currentPartnerBean?.takeIf { it.clickAble == 1 } ?: return@setOnClickListener
            onPartnerClick?.invoke(bean)
        }
    }

    companion object {
        const val NAME_DEFAULT = "default"
        const val NAME_HAND_SEND_CARDS = "handSendCards"
        const val NAME_LEAVE_SCENE = "leaveScene"
        const val NAME_TIP_ACTIVE = "tipActive"
        private const val PARTNER_OVERLAY_ELEVATION_DP = 8
        /**
         * Delay before the old APNG view is hidden after the new one starts.
         */
        private const val APNG_SWITCH_DELAY_MS = 32L
        private const val OPTION_FEEDBACK_DURATION_MS = 1000L
        private const val RESULT_CONFETTI_DELAY_MS = 2000L
        private const val RESULT_ENTER_ANIMATION = "jieguoye"
        private const val RESULT_CYCLE_ANIMATION = "fudong"
        private const val RESULT_CONFETTI_ANIMATION = "animation"
        /**
         * Fractions of overlay height that showResult applies as upward offsets.
         */
        private const val RESULT_ENTER_TRANSLATION_PERCENT = 0.0125f
        private const val RESULT_CYCLE_TRANSLATION_PERCENT = 0.06025f
        private const val RESULT_GOLD_ENTER_OFFSET_PX = 43f
        private const val RESULT_EXTRA_OFFSET_PX = 55f
        /**
         * Each name maps to one or more raw files; findApngResId picks one at random, and several
         * names share a list. A name absent here plays through Spine instead.
         */
        private val APNG_RES_NAMES = mapOf(
            "enterScene" to listOf("enter_scene"),
            NAME_DEFAULT to listOf("idle"), "listen" to listOf("listen"), "read" to listOf("read"), NAME_LEAVE_SCENE to listOf("leave_scene"), NAME_TIP_ACTIVE to listOf("click"),
            "normalRight" to listOf("right", "right1", "right2", "right3"), "normalWrong" to listOf("wrong", "wrong1", "wrong2", "wrong3", "wrong4"),
            "series5Right" to listOf("series5_right", "series5_right1", "series5_right2"), "seriesRoundRight" to listOf("series10_right"),
            "seriesRight" to listOf("right", "right1", "right2", "right3"), "seriesWrong" to listOf("series_wrong", "series_wrong1", "series_wrong2", "series_wrong3"),
            "difficultRight" to listOf("difficult_right", "difficult_right1"), "difficultWrong" to listOf("wrong", "wrong1", "wrong2", "wrong3", "wrong4"),
            "firstBeforeTestRight" to listOf("frist_test_right", "frist_test_right1", "frist_test_right2", "frist_test_right3"),
            "firstAfterTestRight" to listOf("frist_test_right", "frist_test_right1", "frist_test_right2", "frist_test_right3"),
            "beforeTestRight" to listOf("right", "right1", "right2", "right3"), "beforeTestWrong" to listOf("wrong", "wrong1", "wrong2", "wrong3", "wrong4"),
            "afterTestRight" to listOf("right", "right1", "right2", "right3"), "afterTestWrong" to listOf("wrong", "wrong1", "wrong2", "wrong3", "wrong4"),
            "wordFinished" to listOf("word_finished"), "applicationRight" to listOf("frist_test_right", "frist_test_right1", "frist_test_right2", "frist_test_right3"), "wrongPen" to listOf("wrong", "wrong1", "wrong2", "wrong3", "wrong4"),
        )
        /**
         * Maps bean names to Spine animation names; any name not listed is passed to Spine
         * unchanged.
         */
        private val SPINE_NAMES = mapOf(
            "normalRight" to "right", "normalWrong" to "wrong", "seriesRight" to "right", "seriesWrong" to "wrong", "difficultRight" to "right", "difficultWrong" to "wrong",
            NAME_HAND_SEND_CARDS to "fakapian", "preTestReadyEnter" to "qiance_jinchang", "preTestReadyDefault" to "qiance_xuanting", "afterTestReadyEnter" to "houce_jinchang",
            "afterTestReadyDefault" to "houce_xuanting", "redoResultBgGold" to "gold", "redoResultBgGreen" to "green", NAME_TIP_ACTIVE to "series5Right",
        )
        /**
         * One title is picked at random for each correct answer.
         */
        private val CORRECT_OPTION_TITLES = listOf("太棒啦！", "果然是你！", "对对，就是这样！")
    }
}
