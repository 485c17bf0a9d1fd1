package com.renvitix.learning.market

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The start on a phone's screen (360 by 740 dp), walked by touch as a person would: consent, login by a texted code,
 * the privacy dialog, the student picker, home's first-visit guide, the 数学 tab and its resources screen, then back
 * home and into the person centre. A tap on a control of no size, off the screen or covered by another view fails.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class PhoneWalkTest {

    @Test
    fun aPersonSignsInAndReachesHomesScreensOnAPhone() = LaunchApp().walk(
        listOf("click:yesBtn", "wait:2000", "type:etPhone=13800000001", "click:verifyCodeSl", "wait:2000",
            "sms:etVerifyCode=13800000001/login", "click:loginBtn", "text:同意", "wait:3000", "text:小明", "wait:3000") + List(7) { "click:guideIv" } +
            listOf("wait:3000", "text:数学", "wait:3000", "click:moreGroupView1", "wait:3000", "back", "click:userGroup", "wait:3000", "click:setting_rb")
    )
}
