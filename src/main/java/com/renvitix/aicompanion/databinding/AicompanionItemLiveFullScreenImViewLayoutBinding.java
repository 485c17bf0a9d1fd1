/*
 * Binds the full-screen live chat item layout. bind finds its avatar image and name text by id and
 * throws if either is absent.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;

public final class AicompanionItemLiveFullScreenImViewLayoutBinding implements ViewBinding {
    /**
     * The item's root view, returned by getRoot. bind casts it to ConstraintLayout, so the layout
     * root must be of that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView teaAvatarIv;

    @NonNull
    public final TextView tvName;

    /**
     * Private, so instances come only from bind after both children have been found.
     */
    private AicompanionItemLiveFullScreenImViewLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView teaAvatarIv, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.teaAvatarIv = teaAvatarIv;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, giving a detached root without layout params from a
     * container.
     */
    @NonNull
    public static AicompanionItemLiveFullScreenImViewLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is never attached during inflation. With attachToParent true, the root is added to
     * parent afterwards, and parent must not be null.
     */
    @NonNull
    public static AicompanionItemLiveFullScreenImViewLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.aicompanion_item_live_full_screen_im_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AicompanionItemLiveFullScreenImViewLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Lookups run in a fixed order, avatar first, so when both views are missing, the message
        // names teaAvatarIv.
        missingId: {
            id = R.id.teaAvatarIv;
            ImageView teaAvatarIv = ViewBindings.findChildViewById(rootView, id);
            if (teaAvatarIv == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new AicompanionItemLiveFullScreenImViewLayoutBinding((ConstraintLayout) rootView,
                    teaAvatarIv, tvName);
        }
        // Turns the id of the first child that failed lookup into a resource name of the form
        // package:type/entry. That name is reported as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
