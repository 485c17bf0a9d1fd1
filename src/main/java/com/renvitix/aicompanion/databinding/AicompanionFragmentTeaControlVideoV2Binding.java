/*
 * Binds the second tea-control video layout, which swaps the single player, controller and
 * progress views for a multi-video player and a different pair of light and volume overlays.
 * inflate produces the root, and bind resolves every required child, throwing if any id is
 * missing. Only a fully resolved set reaches the private constructor, so each public field of a
 * returned binding is non-null.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.view.aiparts.PartsBar;
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer;
import com.renvitix.alivideo.widget.AliVideoPlayerLightView;
import com.renvitix.alivideo.widget.AliVideoPlayerVolumeView;

public final class AicompanionFragmentTeaControlVideoV2Binding implements ViewBinding {
    /**
     * Returned by getRoot. It holds the same object as the public rootView field, because bind
     * passes one cast root for both.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final ImageView aiBotIv;

    @NonNull
    public final AliVideoPlayerLightView aliPlayerLightView;

    @NonNull
    public final AliVideoPlayerVolumeView aliPlayerVolumeView;

    @NonNull
    public final ConstraintLayout dotGroup;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivFinish;

    @NonNull
    public final ImageView ivRefesh;

    @NonNull
    public final ImageView ivReload;

    @NonNull
    public final FrameLayout layoutBody;

    /**
     * The multi-video player view is found under R.id.mutiVideoView. The same spelling appears in
     * the field name and the id.
     */
    @NonNull
    public final AxxMutiVideoPlayer mutiVideoView;

    @NonNull
    public final PartsBar partsBar;

    @NonNull
    public final LinearLayoutCompat partsMinibar;

    /**
     * The constructor fills this from its rootView1 parameter, which bind sets to the cast root
     * view.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout superInteractiveGroup;

    @NonNull
    public final TextView tvLeftTips;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this constructor. The argument order must match bind's call exactly, because
     * same-typed neighbours such as the ImageViews or the two FrameLayouts could be swapped
     * without any compile error.
     */
    private AicompanionFragmentTeaControlVideoV2Binding(@NonNull ConstraintLayout rootView_,
            @NonNull ImageView aiBotIv, @NonNull AliVideoPlayerLightView aliPlayerLightView,
            @NonNull AliVideoPlayerVolumeView aliPlayerVolumeView,
            @NonNull ConstraintLayout dotGroup, @NonNull ImageView ivBack,
            @NonNull ImageView ivFinish, @NonNull ImageView ivRefesh, @NonNull ImageView ivReload,
            @NonNull FrameLayout layoutBody, @NonNull AxxMutiVideoPlayer mutiVideoView,
            @NonNull PartsBar partsBar, @NonNull LinearLayoutCompat partsMinibar,
            @NonNull ConstraintLayout rootView1, @NonNull FrameLayout superInteractiveGroup,
            @NonNull TextView tvLeftTips, @NonNull TextView tvTitle) {
        this.rootView_ = rootView_;
        this.aiBotIv = aiBotIv;
        this.aliPlayerLightView = aliPlayerLightView;
        this.aliPlayerVolumeView = aliPlayerVolumeView;
        this.dotGroup = dotGroup;
        this.ivBack = ivBack;
        this.ivFinish = ivFinish;
        this.ivRefesh = ivRefesh;
        this.ivReload = ivReload;
        this.layoutBody = layoutBody;
        this.mutiVideoView = mutiVideoView;
        this.partsBar = partsBar;
        this.partsMinibar = partsMinibar;
        this.rootView = rootView1;
        this.superInteractiveGroup = superInteractiveGroup;
        this.tvLeftTips = tvLeftTips;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    /**
     * Delegates with a null parent and no attachment, so the root takes no layout params from a
     * container.
     */
    @NonNull
    public static AicompanionFragmentTeaControlVideoV2Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly. If the flag is set, the root is added to parent
     * afterwards, so a null parent combined with attachToParent true throws at addView.
     */
    @NonNull
    public static AicompanionFragmentTeaControlVideoV2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.aicompanion_fragment_tea_control_video_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout inflated from this layout. The cast to ConstraintLayout
     * is reached only if every lookup before superInteractiveGroup succeeds.
     */
    @NonNull
    public static AicompanionFragmentTeaControlVideoV2Binding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Any null lookup leaves this block early. The code after it turns the id tried last into
        // the exception message.
        missingId: {
            id = R.id.aiBotIv;
            ImageView aiBotIv = ViewBindings.findChildViewById(rootView, id);
            if (aiBotIv == null) {
                break missingId;
            }

            id = R.id.ali_player_light_view;
            AliVideoPlayerLightView aliPlayerLightView = ViewBindings.findChildViewById(rootView, id);
            if (aliPlayerLightView == null) {
                break missingId;
            }

            id = R.id.ali_player_volume_view;
            AliVideoPlayerVolumeView aliPlayerVolumeView = ViewBindings.findChildViewById(rootView, id);
            if (aliPlayerVolumeView == null) {
                break missingId;
            }

            id = R.id.dotGroup;
            ConstraintLayout dotGroup = ViewBindings.findChildViewById(rootView, id);
            if (dotGroup == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivFinish;
            ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
            if (ivFinish == null) {
                break missingId;
            }

            id = R.id.ivRefesh;
            ImageView ivRefesh = ViewBindings.findChildViewById(rootView, id);
            if (ivRefesh == null) {
                break missingId;
            }

            id = R.id.ivReload;
            ImageView ivReload = ViewBindings.findChildViewById(rootView, id);
            if (ivReload == null) {
                break missingId;
            }

            id = R.id.layoutBody;
            FrameLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
            if (layoutBody == null) {
                break missingId;
            }

            id = R.id.mutiVideoView;
            AxxMutiVideoPlayer mutiVideoView = ViewBindings.findChildViewById(rootView, id);
            if (mutiVideoView == null) {
                break missingId;
            }

            id = R.id.partsBar;
            PartsBar partsBar = ViewBindings.findChildViewById(rootView, id);
            if (partsBar == null) {
                break missingId;
            }

            id = R.id.partsMinibar;
            LinearLayoutCompat partsMinibar = ViewBindings.findChildViewById(rootView, id);
            if (partsMinibar == null) {
                break missingId;
            }

            // This cast is taken once the partsMinibar lookup has passed. The root is checked by
            // type only, not by id.
            ConstraintLayout rootView1 = (ConstraintLayout) rootView;

            id = R.id.superInteractiveGroup;
            FrameLayout superInteractiveGroup = ViewBindings.findChildViewById(rootView, id);
            if (superInteractiveGroup == null) {
                break missingId;
            }

            id = R.id.tvLeftTips;
            TextView tvLeftTips = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftTips == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Runs only when every lookup has returned a view, so no argument here is null.
            return new AicompanionFragmentTeaControlVideoV2Binding((ConstraintLayout) rootView, aiBotIv,
                    aliPlayerLightView, aliPlayerVolumeView, dotGroup, ivBack, ivFinish, ivRefesh,
                    ivReload, layoutBody, mutiVideoView, partsBar, partsMinibar, rootView1,
                    superInteractiveGroup, tvLeftTips, tvTitle);
        }
        // Example: if aiBotIv is missing, the first check breaks out with id equal to
        // R.id.aiBotIv. The message then ends with a resource name of the form package:id/aiBotIv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
