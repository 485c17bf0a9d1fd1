/*
 * Deferred task that preloads interactive content at the given position. It reads
 * interactiveScriptJs from the ViewModel when run, not when the task is built.
 */
package com.renvitix.aicompanion.ui.fragment

import kotlin.jvm.internal.Lambda

class LeadStudyPlaybackVideoFragmentPreloadTask(private val fragment: LeadStudyPlaybackVideoFragment, private val position: Int) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.preloadSuperInterctive(fragment.aiVideosViewModel.interactiveScriptJs, position.toLong())
    }
}
