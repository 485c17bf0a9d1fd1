/*
 * Shows onboarding overlays that spotlight a target view and attach a bubble or panel component.
 * Each show method starts from the defaults in obtain(), overrides the corner, alpha and style,
 * and adds a component and a visibility listener. It then shows the Guide on the activity and
 * records it in currentGuide. showCount rises on each show and falls in each onDismiss;
 * isShowing() reads it, and dismiss() closes the last recorded guide. Three show methods skip the
 * guide when a per-user SPUtils flag is already true.
 */
package com.renvitix.padlearningmain.utils

import android.app.Activity
import android.view.View
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.widget.GuideCollectComponet
import com.renvitix.padlearningmain.widget.GuideCourseDescComponet
import com.renvitix.padlearningmain.widget.GuideMyCourseComponet
import com.renvitix.padlearningmain.widget.GuideSelectLessComponet
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import com.blankj.utilcode.util.SPUtils
import com.soldador.baselib.util.ScreenUtil
import com.brararel.base.STBaseConstants

class GuideHelper {

    /**
     * Guides shown and not yet reported dismissed: each show adds one and each onDismiss takes one
     * away.
     */
    private var showCount = 0

    /**
     * Only the most recent guide is kept, so dismiss() reaches just that one if several were
     * shown.
     */
    private var currentGuide: Guide? = null

    fun isShowing(): Boolean {
        return showCount > 0
    }

    fun dismiss() {
        // With no recorded guide there is nothing to close, and showCount keeps its value.
        currentGuide ?: return

        currentGuide?.dismiss()
        // Sets the count to zero rather than decrementing it, so isShowing() reports false right
        // away whatever the count was.
        showCount = 0
    }

    /**
     * Baseline builder: alpha 200, no corner or padding, no auto-dismiss, graph style 1. Each show
     * method then overrides what it needs.
     */
    private fun obtain(): GuideBuilder {
        val builder = GuideBuilder()
        builder.setAlpha(200)
        builder.setHighTargetCorner(0)
        builder.setHighTargetPadding(0)
        builder.setAutoDismiss(false)
        builder.setHighTargetGraphStyle(1)
        return builder
    }

    fun showCollectGuide(targetView: View, activity: Activity, goCollectCallback:(() -> Unit)? = null, dismissCallback:(() -> Unit)? = null) {
        // The key embeds the user id, so the flag is per user. When userInfo is null, the template
        // produces the text "null" as a prefix, and all such cases share it.
        val showed = SPUtils.getInstance().getBoolean("${STBaseConstants.userInfo?.userId}_collectCourseGuide", false)
        if (showed) {//展示过了，不再显示
            // The caller still gets its dismiss callback when the guide is skipped, so a flow that
            // waits for it can continue.
            dismissCallback?.invoke()
            return
        }

        // Declared before the builder so the click and dismiss lambdas can capture it. It is only
        // assigned after createGuide().
        var guide: Guide? = null
        val builder = obtain()
        builder.setAlpha(200)
        builder.setHighTargetCorner(ScreenUtil.dp2px(20f))
        builder.setHighTargetPadding(0)
        builder.setHighTargetGraphStyle(0)
        builder.setTargetView(targetView)
        builder.setAutoDismiss(true)

        val componet = GuideCollectComponet()
        componet.setBubbleText("加入我的收藏，方便以后学习")
        // targetView.width is read at call time, so before layout the component receives 0.
        componet.setTargetViewWidth(targetView.width)
        // The collect action runs after the guide is dismissed; dismiss() already counts it closed
        // and runs dismissCallback through onDismiss.
        componet.setOnCollectClickListener {
            guide?.dismiss()
            goCollectCallback?.invoke()
        }
        builder.addComponent(componet)

        builder.setOnVisibilityChangedListener(object :
            GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {

            }

            // Runs when the overlay closes: lowers the count and then runs dismissCallback.
            override fun onDismiss() {
                showCount--
                guide?.dismiss()
                dismissCallback?.invoke()
            }
        })
        // Once assigned here, guide is visible to the lambdas above when they fire.
        guide = builder.createGuide()
        guide?.show(activity)
        currentGuide = guide

        showCount++
    }

    fun showCourseDescGuide(targetView: View, activity: Activity, action:(() -> Unit)? = null) {
        // Same per-user check as the collect guide, under its own key, but no callback runs when
        // the guide is skipped.
        val showed = SPUtils.getInstance().getBoolean("${STBaseConstants.userInfo?.userId}_courseDescGuide", false)
        if (showed) {//展示过了，不再显示
            return
        }
        
        var guide: Guide? = null
        val builder = obtain()
        builder.setAlpha(200)
        builder.setHighTargetCorner(ScreenUtil.dp2px(20f))
        builder.setHighTargetPadding(0)
        builder.setHighTargetGraphStyle(0)
        builder.setTargetView(targetView)
        builder.setAutoDismiss(true)

        // Reuses the collect bubble component with different text. Its click closes the guide and
        // then runs action.
        val componet = GuideCollectComponet()
        componet.setBubbleText("点击查看课程介绍")
        componet.setTargetViewWidth(targetView.width)
        componet.setOnCollectClickListener {
            guide?.dismiss()
            action?.invoke()
        }
        builder.addComponent(componet)

        builder.setOnVisibilityChangedListener(object :
            GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {

            }

            override fun onDismiss() {
                showCount--
                guide?.dismiss()
            }
        })
        guide = builder.createGuide()
        guide?.show(activity)
        currentGuide = guide
        showCount++
    }

    fun showSelectLessGuide(targetView: View, activity: Activity) {
        val showed = SPUtils.getInstance().getBoolean("${STBaseConstants.userInfo?.userId}_selectLessGuide", false)
        if (showed) {//展示过了，不再显示
            return
        }
        val builder = obtain()
        builder.setTargetView(targetView)
        builder.setAutoDismiss(true)

        val componet = GuideSelectLessComponet()

        builder.addComponent(componet)

        builder.setOnVisibilityChangedListener(object :
            GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {

            }

            override fun onDismiss() {
                // This guide marks itself as seen when it closes, so the check above skips it next
                // time for the same user.
                showCount--
                SPUtils.getInstance().put("${STBaseConstants.userInfo?.userId}_selectLessGuide", true)
            }
        })
        val guide = builder.createGuide()
        guide.show(activity)
        currentGuide = guide
        showCount++
    }

    /**
     * No seen-flag check here, so this guide shows on every call. The readCourseDesc flag it
     * writes is not read in this class.
     */
    fun showCourseSystemDescGuide(targetView: View, activity: Activity, action:(() -> Unit)? = null) {

        var guide: Guide? = null
        val builder = obtain()
        // Uses a custom fill colour and alpha 153 instead of the shared defaults.
        builder.setFullingColorId(R.color.foxmain_0D0F1A)
        builder.setAlpha(153)
        builder.setHighTargetCorner(ScreenUtil.dp2px(30f))
        builder.setHighTargetPadding(0)
        builder.setHighTargetGraphStyle(0)
        builder.setTargetView(targetView)
        builder.setAutoDismiss(true)

        val componet = GuideCourseDescComponet()
        componet.setContentClickListener{
            guide?.dismiss()
            action?.invoke()
            // The flag is written both here and in onDismiss, so either route records it.
            SPUtils.getInstance().put("${STBaseConstants.userInfo?.userId}_readCourseDesc", true)
        }
        builder.addComponent(componet)

        builder.setOnVisibilityChangedListener(object :
                GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {

            }

            override fun onDismiss() {
                showCount--
                SPUtils.getInstance().put("${STBaseConstants.userInfo?.userId}_readCourseDesc", true)
            }
        })
        guide = builder.createGuide()
        guide?.show(activity)
        currentGuide = guide
        showCount++
    }

    fun showMyCourseGuide(targetView: View, activity: Activity, action:(() -> Unit)? = null) {
        // Gated on isShowing() rather than a stored flag, so the guide is skipped while the count
        // is above zero and can show again later.
        if (isShowing()) {//已有引导在展示，不再显示
            return
        }
        val builder = obtain()
        builder.setFullingColorId(R.color.foxmain_0D0F1A)
        builder.setAlpha(200)
        builder.setHighTargetCorner(ScreenUtil.dp2px(30f))
        builder.setHighTargetPadding(0)
        builder.setHighTargetGraphStyle(0)
        builder.setTargetView(targetView)
        builder.setAutoDismiss(true)

        val componet = GuideMyCourseComponet()


        builder.addComponent(componet)

        builder.setOnVisibilityChangedListener(object :
            GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {

            }

            override fun onDismiss() {
                showCount--
                action?.invoke()
            }
        })
        val guide = builder.createGuide()
        guide?.show(activity)
        currentGuide = guide
        showCount++
    }
}
