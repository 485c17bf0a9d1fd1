/*
 * Restarts playback from the first part. It clears the super interactive script state, rewinds the
 * data source to index 0 at progress 0.0, then plays that part.
 */
package com.renvitix.aicompanion.ui.fragment

internal class ResetAndPlayFirstAction (
    private val fragment: TeaControlAliVideoFragment,
) : () -> Unit
{

    override fun invoke() {
        fragment.apply {
            resetSuperInteractiveScriptJs()
            aiVideosViewModel.videoDataSource?.also {
                it.curPlayIndex = 0
                it.curPlayProcess = 0.0
            }
            // Index 0 is read unconditionally, so totalPartDetails must be non-empty. With no data
            // source the rewind is skipped, but playback still starts.
            autoPlayNext(aiVideosViewModel.totalPartDetails[0], false, true)
        }
    }

}
