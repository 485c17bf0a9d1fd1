/*
 * Gives fragments a view built by the subclass's initView, plus a context and a Handler that last
 * from onAttach until onDetach, when pending messages are dropped.
 */
package com.solvadex.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solvadex.utils.ViewUtil;

public abstract class GSBaseFragment extends Fragment implements View.OnClickListener {
    public String TAG = getClass().getSimpleName();
    public Context mContext;

    protected Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // initView receives no saved state, and the view it returns becomes the fragment's view.
        return initView(inflater, container);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.mHandler = new Handler();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public <T extends View> T findViewById(int id) {
        // Returns null when no view exists yet or it has been destroyed; otherwise T is taken,
        // unchecked, from the caller's target type.
        if (getView() == null) {
            return null;
        }
        return (T) getView().findViewById(id);
    }

    protected void adjustStatusBarMargin(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = ViewUtil.getStatusBarHeight();
        view.setLayoutParams(lp);
    }

    public abstract void kickOut();

    @Override
    public void onDetach() {
        super.onDetach();
        if (mHandler != null) {
            // Passing null removes every pending callback and message, so none runs after detach;
            // the field is then null, so later code must check it.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
