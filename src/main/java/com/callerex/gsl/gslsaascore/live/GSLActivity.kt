/*
 * Base activity that can inflate a layout and lets subclasses register callbacks for each
 * lifecycle stage. Each lifecycle override updates its state flag and then runs the actions
 * registered for that stage. Create, start and resume actions also run at once if the activity is
 * already in that state, so they can be registered before or after the event. Registered actions
 * are never removed, so they run again on every later pass through their stage.
 */
package com.callerex.gsl.gslsaascore.live

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * layout is a resource id passed to setContentView in onCreate; null leaves the content for the
 * subclass to set.
 */
open class GSLActivity(val layout: Int? = null) : AppCompatActivity() {

    /**
     * Flags are set before the matching actions run, so an action that reads them sees the new
     * state.
     */
    protected var resumed: Boolean = false
        private set
    protected var started: Boolean = false
        private set
    protected var created: Boolean = false
        private set

    // Counts lifecycle passes so callbacks can tell a repeated start/resume from the first one
    private var startIndex = 0
    private var resumeIndex = 0

    /**
     * Each list is created on first registration; a stage with no actions stays null, and its
     * callback skips the loop.
     */
    private var doOnStartActions: MutableList<((Boolean) -> Unit)>? = null
    private var doOnStopActions: MutableList<(() -> Unit)>? = null
    private var doOnResumeActions: MutableList<((Boolean) -> Unit)>? = null
    private var doOnPauseActions: MutableList<(() -> Unit)>? = null
    private var doOnCreateActions: MutableList<(() -> Unit)>? = null
    private var doOnDestroyActions: MutableList<(() -> Unit)>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout?.let { setContentView(it) }
        created = true
        // Iterates a copy, so an action that registers another create action does not change the
        // list being looped over.
        doOnCreateActions?.toList()?.run { forEach { it.invoke() } }
    }
    protected fun doOnCreated(action: () -> Unit) {
        (doOnCreateActions ?: mutableListOf<() -> Unit>().also {
            doOnCreateActions = it
        }).add(action)
        // runOnUiThread runs the action directly on the main thread and posts it from any other
        // thread.
        if (created) runOnUiThread(action)
    }
    override fun onStart() {
        super.onStart()
        startIndex++
        started = true
        // The flag is false on the first start and true on each restart: the first onStart gives
        // startIndex 1, and a later stop and start gives 2.
        doOnStartActions?.run { forEach { it.invoke(startIndex > 1) } }
    }

    protected fun doOnStart(action: (Boolean) -> Unit) {
        (doOnStartActions ?: mutableListOf<(Boolean) -> Unit>().also {
            doOnStartActions = it
        }).add(action)
        if (started) runOnUiThread { action(startIndex > 1) }
    }

    override fun onResume() {
        super.onResume()
        resumeIndex++
        resumed = true
        doOnResumeActions?.run { forEach { it.invoke(resumeIndex > 1) } }
    }
    protected fun doOnResume(action: (Boolean) -> Unit) {
        (doOnResumeActions ?: mutableListOf<(Boolean) -> Unit>().also {
            doOnResumeActions = it
        }).add(action)
        if (resumed) runOnUiThread { action(resumeIndex > 1) }
    }
    override fun onPause() {
        super.onPause()
        resumed = false
        doOnPauseActions?.run { forEach { it.invoke() } }
    }

    /**
     * Pause, stop and destroy actions run only on later events, never at registration.
     */
    protected fun doOnPause(action: () -> Unit) {
        (doOnPauseActions ?: mutableListOf<() -> Unit>().also {
            doOnPauseActions = it
        }).add(action)
    }

    override fun onStop() {
        super.onStop()
        started = false
        doOnStopActions?.run { forEach { it.invoke() } }
    }

    protected fun doOnStop(action: () -> Unit) {
        (doOnStopActions ?: mutableListOf<() -> Unit>().also {
            doOnStopActions = it
        }).add(action)
    }
    override fun onDestroy() {
        super.onDestroy()
        created = false
        doOnDestroyActions?.run { forEach { it.invoke() } }
    }


    protected fun doOnDestroy(action: () -> Unit) {
        (doOnDestroyActions ?: mutableListOf<() -> Unit>().also {
            doOnDestroyActions = it
        }).add(action)
    }

    protected fun doOnCreatedAndDestroy(onCreated: (() -> Unit), onDestroy: (() -> Unit)) {
        doOnCreated(onCreated)
        doOnDestroy(onDestroy)
    }
    protected fun doOnStartAndStop(onStart: ((Boolean) -> Unit), onStop: (() -> Unit)) {
        doOnStart(onStart)
        doOnStop(onStop)
    }
    protected fun doOnResumeAndPause(onResume: ((Boolean) -> Unit), onPause: (() -> Unit)) {
        doOnResume(onResume)
        doOnPause(onPause)
    }
}
