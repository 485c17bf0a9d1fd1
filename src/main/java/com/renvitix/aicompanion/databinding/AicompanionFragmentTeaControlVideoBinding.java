/*
 * Binds the tea-control video layout. Either inflate overload expands the layout and passes its
 * root to bind. bind looks up each required child by id and hands all of them to the private
 * constructor, which stores them in final fields for callers to use directly. If any required id
 * is missing, bind throws before an instance exists, so a returned binding never holds a null view
 * reference.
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
import com.renvitix.aicompanion.video.TeaControlPlayerMediaController;
import com.renvitix.aicompanion.view.aiparts.PartsBar;
import com.easefun.polyvsdk.player.PolyvPlayerLightView;
import com.easefun.polyvsdk.player.PolyvPlayerProgressView;
import com.easefun.polyvsdk.player.PolyvPlayerVolumeView;
import com.easefun.polyvsdk.video.PolyvVideoView;

public final class AicompanionFragmentTeaControlVideoBinding implements ViewBinding {
    /**
     * Top view of the inflated layout, returned by getRoot. bind fills it from the same object
     * that also becomes the public rootView field.
     */
    @NonNull
    private final ConstraintLayout rootView_;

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

    @NonNull
    public final PartsBar partsBar;

    @NonNull
    public final LinearLayoutCompat partsMinibar;

    @NonNull
    public final TeaControlPlayerMediaController playerMediaController;

    /**
     * The light and volume overlays come from the video player library, and their layout ids are
     * snake_case, unlike the other children. bind uses those snake_case ids to look them up.
     */
    @NonNull
    public final PolyvPlayerLightView polyvPlayerLightView;

    @NonNull
    public final PolyvPlayerVolumeView polyvPlayerVolumeView;

    @NonNull
    public final PolyvPlayerProgressView progressView;

    /**
     * Public handle to the layout root. bind passes the same cast view here as it does for
     * rootView_, so this field and getRoot() refer to one ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout superInteractiveGroup;

    @NonNull
    public final TextView tvLeftTips;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final PolyvVideoView videoView;

    /**
     * Only bind calls this constructor. Several parameters share a type, such as the four
     * ImageViews, so swapping two arguments would still compile but would bind the wrong view to a
     * field.
     */
    private AicompanionFragmentTeaControlVideoBinding(@NonNull ConstraintLayout rootView_,
            @NonNull ConstraintLayout dotGroup, @NonNull ImageView ivBack,
            @NonNull ImageView ivFinish, @NonNull ImageView ivRefesh, @NonNull ImageView ivReload,
            @NonNull FrameLayout layoutBody, @NonNull PartsBar partsBar,
            @NonNull LinearLayoutCompat partsMinibar,
            @NonNull TeaControlPlayerMediaController playerMediaController,
            @NonNull PolyvPlayerLightView polyvPlayerLightView,
            @NonNull PolyvPlayerVolumeView polyvPlayerVolumeView,
            @NonNull PolyvPlayerProgressView progressView, @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout superInteractiveGroup, @NonNull TextView tvLeftTips,
            @NonNull TextView tvTitle, @NonNull PolyvVideoView videoView) {
        this.rootView_ = rootView_;
        this.dotGroup = dotGroup;
        this.ivBack = ivBack;
        this.ivFinish = ivFinish;
        this.ivRefesh = ivRefesh;
        this.ivReload = ivReload;
        this.layoutBody = layoutBody;
        this.partsBar = partsBar;
        this.partsMinibar = partsMinibar;
        this.playerMediaController = playerMediaController;
        this.polyvPlayerLightView = polyvPlayerLightView;
        this.polyvPlayerVolumeView = polyvPlayerVolumeView;
        this.progressView = progressView;
        this.rootView = rootView;
        this.superInteractiveGroup = superInteractiveGroup;
        this.tvLeftTips = tvLeftTips;
        this.tvTitle = tvTitle;
        this.videoView = videoView;
    }

    /**
     * Satisfies ViewBinding by returning the top view, which callers attach to or return as the
     * content for this layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from
     * a container and is left detached.
     */
    @NonNull
    public static AicompanionFragmentTeaControlVideoBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and the root is added by hand afterwards. A
     * non-null parent therefore still supplies layout params for the root, while attachment
     * follows the flag. When attachToParent is true, parent must be non-null, or addView throws a
     * NullPointerException.
     */
    @NonNull
    public static AicompanionFragmentTeaControlVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.aicompanion_fragment_tea_control_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes a root already inflated from this layout. That root must be a ConstraintLayout, or the
     * cast after the progressView lookup throws ClassCastException.
     */
    @NonNull
    public static AicompanionFragmentTeaControlVideoBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // A failed lookup breaks out of this labeled block. That skips the return and reaches the
        // throw, with id still holding the id that was just tried.
        missingId: {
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

            id = R.id.playerMediaController;
            TeaControlPlayerMediaController playerMediaController = ViewBindings.findChildViewById(rootView, id);
            if (playerMediaController == null) {
                break missingId;
            }

            id = R.id.polyv_player_light_view;
            PolyvPlayerLightView polyvPlayerLightView = ViewBindings.findChildViewById(rootView, id);
            if (polyvPlayerLightView == null) {
                break missingId;
            }

            id = R.id.polyv_player_volume_view;
            PolyvPlayerVolumeView polyvPlayerVolumeView = ViewBindings.findChildViewById(rootView, id);
            if (polyvPlayerVolumeView == null) {
                break missingId;
            }

            id = R.id.progressView;
            PolyvPlayerProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            // This cast runs only after every earlier lookup has succeeded. Its result becomes the
            // public rootView field, the same object that the constructor call casts again for
            // rootView_.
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

            id = R.id.videoView;
            PolyvVideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // Reached only when all sixteen child lookups succeed. The arguments follow the
            // constructor's parameter order exactly.
            return new AicompanionFragmentTeaControlVideoBinding((ConstraintLayout) rootView,
                    dotGroup, ivBack, ivFinish, ivRefesh, ivReload, layoutBody, partsBar,
                    partsMinibar, playerMediaController, polyvPlayerLightView,
                    polyvPlayerVolumeView, progressView, rootView1, superInteractiveGroup,
                    tvLeftTips, tvTitle, videoView);
        }
        // Example: if ivFinish is absent, id is R.id.ivFinish, and getResourceName returns a
        // package:type/entry name ending in id/ivFinish. The exception message then names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
