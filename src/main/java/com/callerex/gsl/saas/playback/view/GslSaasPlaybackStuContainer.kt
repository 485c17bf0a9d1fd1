/*
 * A horizontal row of video views, one per user id, holding at most six. add inflates an item,
 * sizes it from this row's measured width, and records it in viewMap. Repeated adds for the same
 * id return the existing video view, and remove drops both the view and its map entry.
 */
package com.callerex.gsl.saas.playback.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.callerex.gaosil.player.view.GslVideoView
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.GslSaasLog

/**
 * Container holding at most six playback video views, keyed by user id.
 */
class GslSaasPlaybackStuContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IGslStuContainer {
    private val TAG = "PlayBackTag:";
    /**
     * Maps each user id to the inflated item view, not to the GslVideoView inside it.
     */
    private val viewMap: MutableMap<String, View> = HashMap();

    override fun init(container: ViewGroup) {
    }

    fun get(userId: String): GslVideoView? {
        return viewMap[userId]?.findViewById(R.id.gslPbStuView);
    }

    override fun add(userId: String): GslVideoView? {
        GslSaasLog.e("${TAG}childCount $childCount，，addUid:$userId");
        // More than five children means six views already, so null is returned for a user not
        // already shown.
        if (childCount > 5 && !viewMap.containsKey(userId)) {
            GslSaasLog.e("${TAG}childCount > 5")
            //View数量  达到上限了
            return null;
        }

        // A duplicate add returns the existing video view instead of adding a second one.
        if (viewMap.containsKey(userId)) {
            return viewMap[userId]?.findViewById(R.id.gslPbStuView)
        }

        // Each item takes one sixth of the row at a 4:3 ratio, so a row 600 px wide gives 100 by
        // 75 items. Before the first measure this is 0 by 0.
        val width = this.measuredWidth / 6;
        val height = 3 * width / 4

        // Inflated with no parent, so the size comes only from the addView call below.
        val itemView = LayoutInflater.from(context).inflate(R.layout.gsl_saas_playback_stu_view, null);
        val theView = itemView.findViewById<GslVideoView>(R.id.gslPbStuView);
        addView(itemView, width, height);
        viewMap[userId] = itemView;
        return theView;
    }

    override fun remove(userId: String) {
        GslSaasLog.e("${TAG}remove Uid:$userId")
        // Unknown ids are ignored, so removing twice does nothing.
        if (viewMap.containsKey(userId)) {
            GslSaasLog.e("${TAG}remove Uid:$userId" + "  in viewMap")
            removeView(viewMap[userId])
            viewMap.remove(userId)
        }
    }
}
