/*
 * Builds one black tile of a group photo by stacking a camera-off placeholder, a live video
 * container, a teacher border, a name strip and a teacher badge, with later children drawn on top.
 * Callers add video views to liveContainer and empty it with clearLiveContainer. bind decides
 * which overlays show for a member. drawCaptureOverlays paints the visible overlays onto a
 * caller's canvas, so an image of the tile can carry the border, name and badge.
 */
package com.callerex.gsl.gsl_saas.live.groupphoto

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.callerex.gsl.gsl_saas.R

class GroupPhotoTileView(context: Context) : FrameLayout(context) {

    companion object {
        /**
         * The same opaque green serves as the border stroke and the badge fill.
         */
        private const val TEACHER_GREEN = 0xFF76E400.toInt()
    }

    /**
     * This is public so callers can insert the video view. It is added after the placeholder, so
     * video draws over the camera-off icon.
     */
    val liveContainer = FrameLayout(context)
    private val placeholderView = FrameLayout(context)
    private val closeCameraView = ImageView(context)
    private val nameView = TextView(context)
    private val teacherBorderView = View(context)
    private val teacherBadge = TextView(context)

    init {
        setBackgroundColor(Color.BLACK)

        closeCameraView.setImageResource(R.mipmap.gsl_saas_close_camera)
        closeCameraView.scaleType = ImageView.ScaleType.CENTER
        placeholderView.addView(closeCameraView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        })
        addView(placeholderView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        addView(liveContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // The fill is transparent and only the stroke is set, so the border frames the tile
        // without covering the video.
        teacherBorderView.background = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setStroke(dp(1.5f), TEACHER_GREEN)
        }
        teacherBorderView.visibility = View.GONE
        addView(teacherBorderView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        nameView.setTextColor(Color.WHITE)
        nameView.textSize = 12f
        nameView.setPadding(dp(8), dp(4), dp(8), dp(4))
        nameView.maxLines = 1
        // The gradient runs from clear to semi-opaque black behind the text, which keeps white
        // names readable over bright video.
        nameView.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.TRANSPARENT, 0x99000000.toInt())
        )
        addView(nameView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.START or Gravity.BOTTOM
        })

        teacherBadge.text = "老师"
        teacherBadge.setTextColor(Color.WHITE)
        teacherBadge.textSize = 14f
        teacherBadge.gravity = Gravity.CENTER
        teacherBadge.setPadding(dp(7), dp(3), dp(7), dp(3))
        teacherBadge.background = GradientDrawable().apply {
            setColor(TEACHER_GREEN)
            // The eight values are x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. Only the bottom-left corner is rounded, which suits a badge
            // pinned to the top-right.
            cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, dp(12).toFloat(), dp(12).toFloat())
        }
        teacherBadge.visibility = View.GONE
        addView(teacherBadge, LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.END or Gravity.TOP
        })
    }

    fun bind(member: GroupPhotoMember) {
        // Teachers show the badge and border instead of the name strip. The text is still set
        // below, so the name is current if the tile later binds a non-teacher.
        if (member.isTeacher) {
            nameView.hide()
        } else {
            nameView.show()
        }
        nameView.text = member.userName
        teacherBadge.visibility = if (member.isTeacher) View.VISIBLE else View.GONE
        teacherBorderView.visibility = if (member.isTeacher) View.VISIBLE else View.GONE
        // The placeholder gets the same color resource for every member.
        placeholderView.setBackgroundColor(resources.getColor(R.color.gsl_saas_142037))
    }

    fun clearLiveContainer() {
        liveContainer.removeAllViews()
    }

    fun drawCaptureOverlays(canvas: Canvas) {
        // Children are drawn in the order border, name, badge, so the badge ends up on top.
        // Positions come from each child's left and top, which means the canvas must use this
        // tile's coordinates.
        drawOverlayChild(canvas, teacherBorderView)
        drawOverlayChild(canvas, nameView)
        drawOverlayChild(canvas, teacherBadge)
    }

    private fun drawOverlayChild(canvas: Canvas, child: View) {
        // Hidden children are skipped, and so are children with zero size, which have not been
        // laid out yet.
        if (child.visibility != View.VISIBLE || child.width <= 0 || child.height <= 0) return
        // Save and restore undo the translate, so each child's offset starts again from the tile
        // origin.
        val saveCount = canvas.save()
        canvas.translate(child.left.toFloat(), child.top.toFloat())
        child.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    private fun placeholderColor(index: Int, isTeacher: Boolean): Int {
        if (isTeacher) return 0xFF355C39.toInt()
        val colors = intArrayOf(
            0xFF315C86.toInt(),
            0xFF7A4A68.toInt(),
            0xFF7B6A36.toInt(),
            0xFF3C6F6B.toInt(),
            0xFF654D85.toInt(),
            0xFF8A513C.toInt(),
            0xFF45613D.toInt(),
            0xFF3F557F.toInt()
        )
        return colors[index % colors.size]
    }

    private fun dp(value: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 8dp at density
        // 2.75 gives 22 + 0.5 = 22.5, which becomes 22.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun dp(value: Float): Int {
        // This overload handles fractional sizes. For example, the 1.5dp stroke at density 2.75
        // gives 4.125 + 0.5, which becomes 4.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }
}
