/*
 * Hosts a container and a drag handle image inflated from one layout, and moves them together when
 * the container is dragged. The drag-start callback saves the container's translation. Each move
 * adds the total finger offset to that saved value and passes it to moveCdContainer. That method
 * clamps the result so both views stay inside the container's parent, then applies it to both.
 */
package com.callerex.gsl.saas.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.callerex.gsl.gsl_saas.R

class DragFlutterContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Container translation saved at drag start; onDrag offsets are totals from the touch-down
     * point, so they are added to this value rather than to the current translation.
     */
    private var startTranslationX = 0f
    private var startTranslationY = 0f

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.hybrid_drag_ms_flutter_container_layout, this, true)
        // Must run after inflation, because the listener is attached to a child found by id.
        initListener()
    }

    private fun moveCdContainer(
        targetTranslationX: Float,
        targetTranslationY: Float,
    ) {
        // 获取父容器的可用空间
        val parent = flutterContainer.parent as? View ?: return
        // Bounds use the outermost edges of the two views so that neither view leaves the parent;
        // e.g. left edges 20 and 40, right edges 300 and 280, and a parent width of 400 give an X
        // range of -20 to 100.
        val itemWidthHalf = minOf(flutterContainer.left, dragImageView.left)
        val itemHeightHalf = minOf(flutterContainer.top, dragImageView.top)
        val itemWidthTotal = maxOf(flutterContainer.right, dragImageView.right)
        val itemHeightTotal = maxOf(flutterContainer.bottom, dragImageView.bottom)
        // 计算允许的最小和最大平移值
        val minTranslationX = -itemWidthHalf.toFloat()
        val maxTranslationX = parent.width - itemWidthTotal.toFloat()
        val minTranslationY = -itemHeightHalf.toFloat()
        val maxTranslationY = parent.height - itemHeightTotal.toFloat()
        // 约束位移范围
        val constrainedTranslationX = targetTranslationX.coerceIn(
            minTranslationX,
            maxTranslationX
        )
        val constrainedTranslationY = targetTranslationY.coerceIn(
            minTranslationY,
            maxTranslationY
        )
        flutterContainer.translationX = constrainedTranslationX
        flutterContainer.translationY = constrainedTranslationY

        dragImageView.translationX = constrainedTranslationX
        dragImageView.translationY = constrainedTranslationY
    }

    /**
     * Looked up by id on every access rather than cached.
     */
    val flutterContainer: ViewGroup
        get() = findViewById(R.id.flutterContainer)

    private val dragImageView: ImageView
        get() = findViewById(R.id.dragImageView)

    /**
     * 初始化容器的拖动监听
     */
    private fun initListener() {
        findViewById<FlutterDragFrameLayout?>(R.id.flutterContainer)?.setDragListener(
            object : FlutterDragFrameLayout.DragListener {
                override fun onDragStart() {
                    startTranslationX = findViewById<FlutterDragFrameLayout>(R.id.flutterContainer).translationX
                    startTranslationY = findViewById<FlutterDragFrameLayout>(R.id.flutterContainer).translationY
                }

                override fun onDrag(dx: Float, dy: Float) {
                    moveCdContainer(startTranslationX + dx, startTranslationY + dy)
                }

                override fun onDragEnd() {
                }
            },
        )
    }
}
