/*
 * Shows a list of BI log entries for one page view of a debug screen. setData first enriches each
 * log: it attaches the first matching page entry from the shared GSConstants.P data track and
 * counts how many logs share its pad. onCreateView inflates the list and empty-state views.
 * onActivityCreated then binds the stored logs through BiLogAdapter. setData must run before
 * onActivityCreated.
 */
package com.dalnora.bi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dalnora.R
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLog

class BiPageLogFragment : Fragment() {

    private var lvItems: ListView? = null
    private var tvNoData: TextView? = null
    private var mAdapter: BiLogAdapter? = null
    /**
     * The out projection lets it hold a list of any GSLog subtype. The fragment only reads the
     * list and sets fields on its elements.
     */
    private var mLogs: MutableList<out GSLog>? = null

    fun setData(logs: MutableList<out GSLog>) {
        this.mLogs = logs
        // With no P, the logs are still stored but get no dataTrack and no logSize.
        if (GSConstants.P != null) {
            if (mLogs != null && mLogs!!.size > 0) {
                for (i in mLogs!!.indices) {
                    val pageKeyId = mLogs!![i].content["pad"]?.toString()
                    // Both keys come from "pad". If a log has no pad, pageKeyId is null and pageId
                    // is "". So it can only match a page with keyId null and pageId "".
                    val pageId =
                        if (mLogs!![i].content.containsKey("pad")) mLogs!![i].content["pad"]?.toString() else ""
                    // attach the matching data track entry to the log
                    for (j in GSConstants.P!!.dataTrack!!.page!!.indices) {
                        val p = GSConstants.P!!.dataTrack!!.page!![j]
                        // The break makes the first matching page entry win when there are
                        // duplicates.
                        if (pageKeyId == p.keyId && pageId == p.pageId) {
                            mLogs!![i].dataTrack = p
                            break
                        }
                    }

                    // count logs sharing the same pad
                    var size = 1
                    // For pads A, A, B, logs 0 and 1 get logSize 2 and log 2 gets 1. The nested
                    // loop costs n² comparisons.
                    for (k in mLogs!!.indices) {
                        if (i != k) {
                            if (pageKeyId == mLogs!![k].content["pad"]?.toString()) {
                                size++
                            }
                        }
                    }
                    mLogs!![i].logSize = size
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.gsbi_fragment_log, container, false)
        lvItems = view.findViewById(R.id.lv_items)
        tvNoData = view.findViewById(R.id.tv_no_data)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // mLogs may still be null here; the null check just below then throws if setData was never
        // called.
        mAdapter = BiLogAdapter(activity, mLogs)
        lvItems!!.adapter = mAdapter
        mAdapter!!.notifyDataSetChanged()
        // An empty list shows the no-data text and hides the list; otherwise the reverse.
        if (isEmpty(mLogs!!)) {
            tvNoData!!.visibility = View.VISIBLE
            lvItems!!.visibility = View.GONE
        } else {
            tvNoData!!.visibility = View.GONE
            lvItems!!.visibility = View.VISIBLE
        }
    }

    fun <E> isEmpty(list: Collection<E>): Boolean {
        return list.size == 0
    }
}
