/*
 * Supplies the load-more footer layout and the ids of its loading, failed and ended views, which
 * the LoadMoreView base class shows or hides by state.
 */
package com.renvitix.padlearningmain.widget

import com.renvitix.padlearningmain.R
import com.chad.library.adapter.base.loadmore.LoadMoreView

//加载更多视图
class FoxyLoadMoreView():LoadMoreView() {
    override fun getLayoutId(): Int {
        return R.layout.foxmain_loadmore_layout
    }

    override fun getLoadingViewId(): Int {
        return R.id.tvLoadMoreing
    }

    override fun getLoadFailViewId(): Int {
        return R.id.tvLoadMoreError
    }

    override fun getLoadEndViewId(): Int {
        return R.id.tvLoadMoreEnd
    }
}
