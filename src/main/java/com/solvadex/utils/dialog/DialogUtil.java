/*
 * A single shared instance builds an AlertDialog around an inflated layout and shows it with an
 * AbsAdapter that fills and handles that layout. create() must run on the main thread and comes
 * first: it dismisses any current dialog and stores the context, view and width factor.
 * show(adapter) then wires the adapter, sizes the window and displays it. Clicks arrive in onClick
 * here and go to the adapter unless the view id is ibBack. dismiss() clears the dialog, context
 * and view, and onDismiss() notifies and releases the adapter.
 */
package com.solvadex.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.solvadex.R;
import com.solvadex.base.GSBaseActivity;
import com.solvadex.base.GSBaseConstants;

public final class DialogUtil implements View.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    private Context mContext;
    private AlertDialog mAlertDialog;
    private View mView;
    private AbsAdapter mAbsAdapter;
    /**
     * Shared by every instance to post the auto-dismiss runnable; it uses the looper of the thread
     * that initialises the class.
     */
    private static Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Fraction of the screen width used as the dialog width, replaced by each create().
     */
    private float default_sw = 0.8f;
    private boolean isAutoDismiss = false;
    private Runnable mAutoDismissRunnable;
    private static DialogUtil mDialogUtil = new DialogUtil();

    public static DialogUtil getInstance() {
        return mDialogUtil;
    }

    public DialogUtil create(final Context context, int layoutId) {
        return create(context, R.style.GSBL_BaseDialogStyle, layoutId, false, 0.8f);
    }

    public DialogUtil create(final Context context, int layoutId, boolean isFullScreen, boolean isCanceledOnTouchOutside, float default_sw, boolean isAutoDismiss) {
        return create(context, R.style.GSBL_BaseDialogStyle, layoutId, isFullScreen, isCanceledOnTouchOutside, default_sw, isAutoDismiss);
    }

    public DialogUtil create(final Context context, int layoutId, int styleId) {
        return create(context, styleId, layoutId, false, 0.8f);
    }

    public DialogUtil create(final Context context, int layoutId, boolean isFullScreen) {
        return create(context, R.style.GSBL_BaseDialogStyle, layoutId, isFullScreen, 0.8f);
    }

    public DialogUtil create(final Context context, int layoutId, float sw) {
        return create(context, R.style.GSBL_BaseDialogStyle, layoutId, false, sw);
    }

    public DialogUtil create(final Context context, int layoutId, boolean isFullScreen, boolean isCanceledOnTouchOutside) {
        return create(context, R.style.GSBL_BaseDialogStyle, layoutId, isFullScreen, isCanceledOnTouchOutside, 0.8f, false);
    }

    public DialogUtil create(final Context context, int layoutId, boolean isFullScreen, boolean isCanceledOnTouchOutside, float default_sw) {
        return create(context, R.style.GSBL_BaseDialogStyle, layoutId, isFullScreen, isCanceledOnTouchOutside, default_sw, false);
    }

    /**
     * Guide dialogs span the full screen width (factor 1), can be cancelled and close on an
     * outside touch.
     */
    public DialogUtil createGuide(Context context, int layoutId) {
        return create(context, R.style.GSBL_BaseDialogStyle, layoutId, true, true, 1f, false);
    }

    public DialogUtil create(final Context context, final int theme, final int layoutId, boolean isFullScreen, float default_sw) {
        return create(context, theme, layoutId, isFullScreen, false, default_sw, false);
    }

    public DialogUtil create(final Context context, final int theme, final int layoutId, boolean isFullScreen, boolean isCanceledOnTouchOutside, float default_sw, boolean isAutoDismiss) {
        // Main thread only; on any other thread this throws before any field is changed.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Can't create DialogUtil inside thread");
        }
        // Only one dialog is kept: an earlier one is dismissed and its auto-dismiss callback
        // removed before the fields are replaced.
        dismiss();
        this.default_sw = default_sw;
        mContext = context;
        this.isAutoDismiss = isAutoDismiss;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        mView = LayoutInflater.from(context).inflate(layoutId, null);
        builder.setView(mView);
        // isFullScreen only decides whether the dialog can be cancelled, for example with the back
        // key; it sets no window size.
        builder.setCancelable(isFullScreen);
        mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        return this;
    }

    /**
     * Needs a preceding create(), since the adapter gets the view inflated there; the window
     * attributes are applied both before and after show().
     */
    public void show(AbsAdapter adapter) {
        mAbsAdapter = adapter;
        mAbsAdapter.setView(mView);
        // Passing this makes DialogUtil the click listener, so the adapter's clicks arrive in
        // onClick below.
        mAbsAdapter.bindListener(this);
        setAttributes(default_sw);
        setListener();
        show();
        setAttributes(default_sw);
    }

    private void show() {
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
            hideNavSystemUi();
            if (isAutoDismiss) {
                mAutoDismissRunnable = createAutoDismissRunnable();
                // With auto-dismiss on, the dialog closes 1500 ms after it is shown unless
                // dismiss() runs first and removes the callback.
                mHandler.postDelayed(mAutoDismissRunnable, 1500l);
            }
        }
    }

    private Runnable createAutoDismissRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        };
    }

    public void dismiss() {
        if (mAutoDismissRunnable != null) {
            mHandler.removeCallbacks(mAutoDismissRunnable);
            mAutoDismissRunnable = null;
        }
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            try {
                // A GSBaseActivity that is finishing or destroyed is not asked to dismiss; either
                // way the finally block drops the dialog, context and view, and any exception from
                // dismiss is ignored.
                if (mContext instanceof GSBaseActivity) {
                    if (!((GSBaseActivity) mContext).isFinishing()
                            && !((GSBaseActivity) mContext).isDestroyed()) {
                        mAlertDialog.dismiss();
                    }
                } else {
                    mAlertDialog.dismiss();
                }
            } catch (Exception e) {

            } finally {
                mAlertDialog = null;
                mContext = null;
                mView = null;
            }

        }
    }


    private void setAttributes(float default_sw) {
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width comes from deviceInfoBean when it is set, else from the default display; with 1080
        // pixels and the 0.8 default the dialog is 864 pixels wide, and the height is left
        // unchanged.
        if (GSBaseConstants.deviceInfoBean == null) {
            WindowManager vm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display d = vm.getDefaultDisplay();
            Point size = new Point();
            d.getSize(size);
            params.width = (int) (size.x * default_sw);
        } else {
            params.width = (int) (GSBaseConstants.deviceInfoBean.getScreenWidth() * default_sw);
        }
        window.setDimAmount(0.7f);
        window.setAttributes(params);
        window.getDecorView().setSystemUiVisibility(0x00001002);
    }

    private void setListener() {
        mAlertDialog.setOnDismissListener(this);
        mAlertDialog.setOnShowListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view with id ibBack closes the dialog; every other click goes to the adapter
        // together with this instance.
        if (v.getId() == R.id.ibBack) {
            dismiss();
        } else {
            mAbsAdapter.onClick(v, this);
        }
    }


    private void hideNavSystemUi() {
        mAlertDialog.getWindow().getDecorView().setSystemUiVisibility(0x00001002);
    }


    @Override
    public void onDismiss(final DialogInterface dialog) {
        // The adapter is notified, then released and dropped, so each show needs its adapter
        // passed again. A callback from a dialog other than the current one is ignored.
        if (mAlertDialog != null && dialog != mAlertDialog) {
            return;
        }
        if (mAbsAdapter != null) {
            mAbsAdapter.onDismiss();
            mAbsAdapter.release();
        }
        mAbsAdapter = null;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        // The adapter is told only when one is set; after a dismissal onDismiss has already
        // dropped it.
        if (mAbsAdapter != null) {
            mAbsAdapter.onShow();
        }
    }
}
