/*
 * Base class for a holder that wraps one root view: setView must be called first, and findViewById
 * then looks up children lazily and caches them by id. The helpers for click listeners and text go
 * through that cache. release detaches click listeners from the cached views and drops both the
 * cache and the root.
 */
package com.callerex.gsl.gsl_saas.view;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public abstract class AbsAdapter {
    private View mRootView;
    private final SparseArray<View> mViews = new SparseArray<>();


    public void onShow(){

    }

    public void onClick(View v){

    }

    public void onDismiss(){

    }

    public void setView(View rootView){
        mRootView = rootView;
    }

    public abstract void bindListener(View.OnClickListener listener);

    public <T extends View> T findViewById(int id) {
        // 先从缓存中获取控件
        View v = mViews.get(id);
        // A lookup that finds nothing stores null, so the same id is searched in the root again on
        // the next call.
        if (v == null) {
            // 如果 views 中找不到这个控件，那么就调用 findviewById 找到这个控件
            v = mRootView.findViewById(id);
            // 保存到缓存中
            mViews.put(id, v);
        }
        // 这里会出现类型转换异常，但用户明确知道会发生什么问题
        return (T) v;
    }

    public void bindListener(View.OnClickListener listener,int viewId){
        if(listener == null) return;
        findViewById(viewId).setOnClickListener(listener);
    }

    public void bindListener(View.OnClickListener listener,int... viewIds){
        for (int viewId : viewIds) {
            bindListener(listener,viewId);
        }
    }

    public void bindText(int viewId,CharSequence text){
        // instanceof is false for null, so an id with no view, or a view that is not a TextView,
        // is silently ignored.
        if(findViewById(viewId) instanceof TextView){
            ((TextView)findViewById(viewId)).setText(text);
        }
    }

    public void release(){
        // Only views that were looked up through findViewById are in the cache, so only their
        // listeners are cleared.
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
