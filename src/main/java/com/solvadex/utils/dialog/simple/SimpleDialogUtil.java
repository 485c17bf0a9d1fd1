/*
 * Shows a simple dialog with an optional title, content, positive button and negative button, one
 * at a time: the static mDialog holds the latest, and a new request dismisses it first. Overloads
 * without an Activity use the application's current activity and skip silently when there is none
 * or it is finishing. The Activity overload checks its input, then builds the dialog on the UI
 * thread from ui_default_dialog. Each button calls its listener and then dismisses the dialog it
 * belongs to.
 */
package com.solvadex.utils.dialog.simple;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvadex.R;
import com.solvadex.base.GSBaseActivity;
import com.solvadex.base.GSBaseApplication;
import com.solvadex.utils.ViewUtil;

/**
 * Description : show a simple dialog with title,content and buttons
 */

public class SimpleDialogUtil {

    private static Dialog mDialog;

    public static void showDialog(String title, String content) {
        showDialog(title, content, null, null);
    }

    public static void showDialog(String title, String content, String positiveText, View.OnClickListener positiveListener) {
        showDialog(title, content, positiveText, positiveListener, null, null);
    }

    public static void showDialog(String title, String content, String positiveText, View.OnClickListener positiveListener,
                                  String negativeText, View.OnClickListener negativeListener) {
        GSBaseActivity context = GSBaseApplication.getApplication().getCurrentActivity();
        if (context != null && ! context.isFinishing()) {
            showDialog(context, title, content, positiveText, positiveListener, negativeText, negativeListener);
        }
    }

    public static void showDialog(final Activity context, final String title, final String content, final String positiveText,
                                  final View.OnClickListener positiveListener, final String negativeText, final View.OnClickListener negativeListener) {
        // Content must be non-null; with title "" and content "" the next check also returns,
        // while title "" and content "x" shows only the content.
        if (content == null || context.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            return;
        }
        // The dialog is built inside runOnUiThread, so these overloads may be called from any
        // thread; on the UI thread the runnable runs at once.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialogOnUiThread(context, title, content, positiveText, positiveListener, negativeText, negativeListener);
            }
        });
    }

    /**
     * running on ui thread
     */
    private static void showDialogOnUiThread(final Activity context, final String title, final String content, final String positiveText, final View.OnClickListener positiveListener, String negativeText, View.OnClickListener negativeListener) {
        // The previous dialog is dismissed and dropped so only the newest dialog is kept.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
        mDialog = new Dialog(context, R.style.GSBL_BaseDialogStyle);
        // Button handlers capture this local, so a click dismisses its own dialog even after
        // mDialog points to a newer one.
        final Dialog dialog = mDialog;
        mDialog.setContentView(R.layout.ui_default_dialog);
        // Neither back nor an outside touch closes it; only the buttons or dismissDialog() do.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        TextView tv_title = mDialog.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        TextView tv_content = mDialog.findViewById(R.id.tv_content);
        if (TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }

        String position = positiveText;
        // With both button texts empty the positive button gets a default label, so the dialog
        // still has a way to close; with positive null and negative "Cancel", only the negative
        // side shows.
        if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
            position = "确定";
        }
        Button btn_positive = mDialog.findViewById(R.id.btn_positive);
        if (TextUtils.isEmpty(position)) {
            btn_positive.setVisibility(View.GONE);
        } else {
            btn_positive.setVisibility(View.VISIBLE);
            btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            btn_positive.setText(position);
        }

        View ll_navigate = mDialog.findViewById(R.id.ll_navigate);
        Button btn_negative = mDialog.findViewById(R.id.btn_negative);
        // ll_navigate is shown or hidden together with the negative text; a null negative listener
        // still dismisses on click.
        if (TextUtils.isEmpty(negativeText)) {
            ll_navigate.setVisibility(View.GONE);
        } else {
            ll_navigate.setVisibility(View.VISIBLE);
            btn_negative.setText(negativeText);
            btn_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }

        mDialog.show();
    }

    public static void dismissDialog(){
        // The check runs on the calling thread, while the dismissal itself is posted through
        // ViewUtil.runOnUiThread.
        if (mDialog != null && mDialog.isShowing()){
            ViewUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDialog.dismiss();
                }
            });
        }
    }
}
