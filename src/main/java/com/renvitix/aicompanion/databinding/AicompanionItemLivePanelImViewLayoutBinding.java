/*
 * Binds the panel live chat item layout. bind resolves its message text and teacher name text by
 * id, or throws naming the first id that is missing.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;

public final class AicompanionItemLivePanelImViewLayoutBinding implements ViewBinding {
    /**
     * Top view returned by getRoot. It comes from casting bind's argument, which therefore must be
     * a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView chatContentTv;

    @NonNull
    public final TextView teacherNameTv;

    /**
     * Both TextView parameters have the same type, so bind must pass chatContentTv first and
     * teacherNameTv second. Reversing them would compile and swap the fields.
     */
    private AicompanionItemLivePanelImViewLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView chatContentTv, @NonNull TextView teacherNameTv) {
        this.rootView = rootView;
        this.chatContentTv = chatContentTv;
        this.teacherNameTv = teacherNameTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflating with no parent and no attachment.
     */
    @NonNull
    public static AicompanionItemLivePanelImViewLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is done by hand after a non-attaching inflate, so a non-null parent still shapes
     * the root's layout params. A null parent with attachToParent true throws at addView.
     */
    @NonNull
    public static AicompanionItemLivePanelImViewLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.aicompanion_item_live_panel_im_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AicompanionItemLivePanelImViewLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // If chatContentTv is missing, the code breaks out at once and never looks up
        // teacherNameTv, so the message always names the earlier id.
        missingId: {
            id = R.id.chatContentTv;
            TextView chatContentTv = ViewBindings.findChildViewById(rootView, id);
            if (chatContentTv == null) {
                break missingId;
            }

            id = R.id.teacherNameTv;
            TextView teacherNameTv = ViewBindings.findChildViewById(rootView, id);
            if (teacherNameTv == null) {
                break missingId;
            }

            return new AicompanionItemLivePanelImViewLayoutBinding((ConstraintLayout) rootView,
                    chatContentTv, teacherNameTv);
        }
        // Example: with teacherNameTv absent, id holds R.id.teacherNameTv, and the thrown message
        // ends in id/teacherNameTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
