/*
 * Base for dialog content adapters: DialogUtil hands it the inflated root view through setView,
 * asks it to bind its click listener, then forwards show, dismiss and non-back clicks to the hook
 * methods. Views are looked up once per id and cached until release(), which detaches their click
 * listeners and drops both the cache and the root view.
 */
package com.solvadex.utils.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Description : Dialog Adapter
 */

public abstract class AbsAdapter {
    private final SparseArray<View> mViews;
    private View mRootView;

    public AbsAdapter() {
        mViews = new SparseArray<>();
    }

    public void setView(final View rootView) {
        this.mRootView = rootView;
    }

    /**
     * 获取Dialog中的Control
     */
    public <T extends View> T findViewById(final int viewId) {
        // Lookups hit the cache first and a miss searches mRootView, so setView must have run;
        // setView alone leaves views cached from an earlier root in place.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mRootView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 绑定监听
     */
    public abstract void bindListener(final View.OnClickListener onClickListener);

    public void bindListener(final View.OnClickListener onClickListener, final int viewId) {
        // A null listener leaves whatever listener the view already has.
        if (onClickListener == null) return;
        this.findViewById(viewId).setOnClickListener(onClickListener);
    }

    public void bindListener(final View.OnClickListener onClickListener, final int... viewIds) {
        for (int id : viewIds) {
            this.bindListener(onClickListener, id);
        }

    }

    public void onDismiss() {
    }

    public void onShow() {
    }

    public void onClick(final View v, final DialogUtil dialogUtil) {
    }

    public void bindText(final int id, final CharSequence text) {
        if (findViewById(id) instanceof TextView) {
            ((TextView) findViewById(id)).setText(text);
        }
    }

    public void release() {
        for (int i = 0; i < mViews.size(); i++) {
            View view = mViews.valueAt(i);
            if (view != null) {
                view.setOnClickListener(null);
            }
        }
        mViews.clear();
        mRootView = null;
    }


}
