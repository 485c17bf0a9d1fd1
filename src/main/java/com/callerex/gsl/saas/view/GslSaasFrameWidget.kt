/*
 * Base for a widget inflated from a layout into a given FrameLayout, which moves it through
 * attached, delayed-detach, animating-detach and detached states with fade animations. show
 * creates the view and the subclass holder from onCreate when needed, adds the view to the panel
 * and runs the attach hooks. hide either starts the fade-out at once or posts a delayed runnable
 * on the panel that later calls hide again. When the fade-out ends, the view is removed and
 * onDetach runs only if the state is still DETACHING_ANIMATE. The instance is held weakly here and
 * strongly through the view's tag.
 */
package com.callerex.gsl.saas.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import java.lang.ref.WeakReference

/**
 * 一个简单的小组件。核心功能包括：
 * 1. 显示隐藏方法[show]、[hide]
 * 2. 简单的透明度变化动画[onAttachAnimate]、[onDetachAnimate]
 * 3. 在隐藏动画结束后，会将view从父布局中移除
 * 4. 如果没有对应的子view，会自动添加到对应的布局中，方便管理。
 *
 * 注意：
 * - 这个小组件会直接根据xml布局文件创建布局，适用于布局比较简单的场景
 *
 *   生命周期：
 *  - 重复多次 show 操作，如果状态是 [State.DETACHING_DELAY] 状态，会取消掉原有的延迟隐藏事件，然后状态切换到 [State.ATTACHED]。
 *  - 重复多次 show 操作，如果状态是 [State.DETACHING_ANIMATE] 状态，会执行 show 动画，然后状态从 [State.DETACHING_ANIMATE] 切换到 [State.ATTACHED]。
 *  - 重复多次 hide 操作，如果delay=0，且状态是 [State.ATTACHED] 状态，会执行 hide 动画，然后状态从 [State.ATTACHED] 切换到 [State.DETACHING_ANIMATE]。
 *  - 重复多次 hide 操作，如果delay>0，且状态是 [State.ATTACHED] 状态，会调度延迟隐藏，然后状态从 [State.ATTACHED] 切换到 [State.DETACHING_DELAY]；如果已是 [State.DETACHING_DELAY] 状态，会重新调度延迟时间。
 * @param panel        相对的内嵌父布局
 */
@Suppress("unused")
abstract class GslSaasFrameWidget<T : GslSaasFrameWidget.Holder>(
    private val panel: FrameLayout,
    private val layoutId: Int,
) {

    companion object {
        const val TAG = "GslFrameWidget"
    }

    fun setOnAttachListener(listener: () -> Unit) {
        onAttachListener = listener
    }

    fun setOnDetachListener(listener: () -> Unit) {
        onDetachListener = listener
    }

    private var onAttachListener: (() -> Unit)? = null
    private var onDetachListener: (() -> Unit)? = null
    /**
     * Also DETACHED when no instance exists or the weak reference has been cleared.
     */
    protected val state
        get() = instance?.get()?.state ?: State.DETACHED

    /**
     * [State.ATTACHED]: 正常显示状态
     * [State.DETACHING_DELAY]: 等待[State.DETACHING_ANIMATE]状态
     * [State.DETACHING_ANIMATE]: 正在进行view的移除动画，动画结束后变成[State.DETACHED]
     * [State.DETACHED]: 已完全从父布局中移除
     */
    enum class State {
        ATTACHED,
        DETACHING_DELAY,
        DETACHING_ANIMATE,
        DETACHED
    }

    /**
     * 实例，widget创建好后会形成，在subView被移除后会自动回收
     */
    protected var instance: WeakReference<Instance<T>>? = null

    /**
     * Bundles the widget view, its holder and its lifecycle state; fresh stays true until the view
     * is first added to the panel.
     */
    inner class Instance<T : Holder>(
        /** 第一次创建的新实例 */
        var fresh: Boolean,
        /** widget根域 */
        val widget: View,
        /** 持有者，进行子component的引用和管理 */
        val holder: T,
        /** widget当前的状态 */
        var state: State,
        /** 数据是否初始化，会在[update]中传给回调 */
        var isInit: Boolean,
    ) {
        /**
         * Calls hide with no delay, which in DETACHING_DELAY starts the fade-out; the widget check
         * makes a runnable left over from an abandoned instance do nothing.
         */
        val delayHideAction = Runnable {
            if (this@GslSaasFrameWidget.instance?.get()?.widget == widget) {
                hide()
            }
        }
    }

    /** 显示，如果view未添加到父布局中，会自动添加 */
    open fun show() {
        // A widget that still has a parent while its recorded state is DETACHED does not match
        // that state, so the old instance is dropped and a new view is inflated.
        var instance = instance?.get()
        //父布局被移除判断 并主动释放 弱引用
        if (state == State.DETACHED &&
            instance?.widget?.parent != null
        ) {
            instance = null
            GslSaasLog.e("组件泄漏")
        }
        if (instance == null) {
            GslSaasLog.d("$this:control->setHdtListData, duration:   create widget")
            // Inflated with the panel for layout params but not attached; the new instance starts
            // DETACHED, so the branch below adds it.
            val v = LayoutInflater.from(panel.context).inflate(layoutId, panel, false)
            val holder = onCreate(v)
            // The view's tag keeps the instance reachable for as long as the view is.
            instance = Instance(true, v, holder, State.DETACHED, true).also { ins ->
                this.instance = WeakReference(ins)
                //互相引用
                v.tag = ins
            }
        }
        GslSaasLog.d("$this:show1;state=${instance.state}")
        when (instance.state) {
            //正常显示widget widget从完全移除或者正在移除动画中
            State.DETACHING_ANIMATE, State.DETACHED -> {
                if (instance.state == State.DETACHED) {
                    instance.state = State.ATTACHED
                    panel.addView(instance.widget)
                    onAttach(instance.widget, instance.holder)
                    onAttachAnimate(instance.fresh, instance.widget, instance.holder)
                    onAttachListener?.invoke()
                    instance.fresh = false
                } else {
                    // Reverses a fade-out in progress: the state change makes the pending detach
                    // completion skip removal, and the attach animation fades back from the
                    // current alpha.
                    instance.state = State.ATTACHED
                    onAttachAnimate(instance.fresh, instance.widget, instance.holder)
                    onAttachListener?.invoke()
                }
            }
            //在延迟关闭的过程中
            State.DETACHING_DELAY -> {
                // Cancels the pending delayed hide; the view is still attached and visible.
                instance.state = State.ATTACHED
                panel.removeCallbacks(instance.delayHideAction)
            }

            else -> {}
        }
        // Runs on every show, including repeated calls while already ATTACHED.
        onUpdate(instance.widget, instance.holder)
        GslSaasLog.d("$this:show2;state=${instance.state}")
    }

    /**
     * 隐藏，会自动执行一个透明动画，动画结束后会将view从父布局中移除。重复且较快的hide操作
     * 总是会发起一次新的定时任务，这样可以避免在同一个有“持续”性质的定时任务中，重复调用hide导致显示时间过短的问题。
     */
    open fun hide(delay: Int = 0) {
        val instance = instance?.get() ?: return
        GslSaasLog.d("$this:hide1;state=${instance.state},delay=$delay")
        // With delay 0, only ATTACHED and DETACHING_DELAY start a fade-out; calls while already
        // fading or detached are ignored.
        if (delay == 0) {
            //立即关闭
            when (instance.state) {
                //处于动画隐藏之前，先取消掉延迟的操作，再执行带动画的隐藏操作
                State.DETACHING_DELAY -> {
                    panel.removeCallbacks(instance.delayHideAction)
                    instance.state = State.DETACHING_ANIMATE
                    onDetachListener?.invoke()
                    onDetachAnimate(instance.widget, instance.holder) {
                        // Skips removal if show switched the state back during the fade.
                        if (instance.state == State.DETACHING_ANIMATE) {
                            instance.state = State.DETACHED
                            panel.removeView(instance.widget)
                            onDetach(instance.widget, instance.holder)
                        }
                    }
                }

                //立即隐藏，执行带动画的隐藏操作
                State.ATTACHED -> {
                    instance.state = State.DETACHING_ANIMATE
                    onDetachListener?.invoke()
                    onDetachAnimate(instance.widget, instance.holder) {
                        if (instance.state == State.DETACHING_ANIMATE) {
                            instance.state = State.DETACHED
                            panel.removeView(instance.widget)
                            onDetach(instance.widget, instance.holder)
                        }
                    }
                }

                else -> {}
            }
        } else {
            //延迟关闭
            when (instance.state) {
                //处于动画隐藏之前，相当于重置动画隐藏的延迟时间
                State.DETACHING_DELAY -> {
                    // Reposting restarts the full delay from this call: hide(3000) at 0 ms and
                    // then hide(3000) at 2000 ms start the fade at 5000 ms.
                    panel.removeCallbacks(instance.delayHideAction)
                    panel.postDelayed(instance.delayHideAction, delay.toLong())
                }

                //执行带延迟的动画隐藏操作
                State.ATTACHED -> {
                    instance.state = State.DETACHING_DELAY
                    panel.postDelayed(instance.delayHideAction, delay.toLong())
                }

                else -> {}
            }
        }
        GslSaasLog.d("$this:hide2;state=${instance.state},delay=$delay")
    }

    /** view移除后回调 */
    protected open fun onDetach(widget: View, holder: T) {
        GslSaasLog.d(" framewidget  #onDetach  ")
    }

    /** view被添加到父布局后回调(子类重写个性化) */
    protected open fun onAttach(widget: View, holder: T) {}

    /** 每次show时回调，用于刷新view */
    protected open fun onUpdate(widget: View, holder: T) {}

    /**view 可以动画显示 fresh:是否刚初始化 可动画添加(子类重写个性化) */
    protected open fun onAttachAnimate(fresh: Boolean, widget: View, holder: T) {
        // A new view starts fully transparent; a reused one animates from its current alpha, e.g.
        // part-way through a fade-out.
        if (fresh) {
            widget.alpha = 0f
        }
        widget.animate().alpha(1f).start()
    }

    /** 进行子view的隐藏动画，动画结束后需要回调completer回调，否则会一直不会结束 */
    protected open fun onDetachAnimate(widget: View, holder: T, completer: () -> Unit) {
        widget.animate().alpha(0f).withEndAction {
            completer()
        }.start()
    }

    /** 更新view */
    protected fun update(action: (View, T, Boolean) -> Unit) {
        // Does nothing when no instance exists or it has been collected.
        val instance = instance?.get() ?: return
        action(instance.widget, instance.holder, instance.isInit)
    }

    /**
     * 首次view被创建后使用。
     *
     * 注意：
     * 1. 请不要在这里进行依附到父布局操作，防止内存泄漏
     * 2. 注意，返回值将会被缓存，请不要在外键中持有view或保存不释放
     *
     * @param widget 组件
     */
    protected abstract fun onCreate(widget: View): T

    interface Holder
}
