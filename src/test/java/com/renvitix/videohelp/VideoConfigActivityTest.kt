package com.renvitix.videohelp

import android.widget.RadioButton
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoConfigActivityTest {

    @Test
    fun optionsSavedOnTheConfigPageAreWhatTheNextStartReads() {
        PlayHelp.init()
        assertTrue(PlayHelp.mPlayConfigOptions.freeSeek)
        val page = Robolectric.buildActivity(VideoConfigActivity::class.java).setup().get()
        assertTrue(page.findViewById<RadioButton>(R.id.playFreeOpen).isChecked)

        page.findViewById<RadioButton>(R.id.playFreeClose).isChecked = true
        page.findViewById<RadioButton>(R.id.quickInteractionClose).isChecked = true
        page.findViewById<android.view.View>(R.id.tvSave).performClick()
        assertTrue(page.isFinishing)

        PlayHelp.init()
        assertFalse(PlayHelp.mPlayConfigOptions.freeSeek)
        assertFalse(PlayHelp.mPlayConfigOptions.interactiveFast)
        assertTrue(PlayHelp.mPlayConfigOptions.isDebug)
    }
}
