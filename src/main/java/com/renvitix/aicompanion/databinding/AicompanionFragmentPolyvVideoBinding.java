/*
 * Turns the video fragment layout into typed fields, covering player views from the
 * com.easefun.polyvsdk package plus the app's own media controller. `inflate` builds the view tree
 * and passes its root to `bind`, which finds the nine required children by id in a fixed order.
 * `bind` casts the root to ConstraintLayout and passes everything to the private constructor,
 * which stores final references. The first lookup that finds nothing ends `bind` with a
 * NullPointerException naming that id, so every id here must exist in the layout.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.video.AiStudyPolyvPlayerMediaController;
import com.easefun.polyvsdk.player.PolyvPlayerLightView;
import com.easefun.polyvsdk.player.PolyvPlayerProgressView;
import com.easefun.polyvsdk.player.PolyvPlayerVolumeView;
import com.easefun.polyvsdk.video.PolyvVideoView;

public final class AicompanionFragmentPolyvVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ProgressBar bottomProgressBar;

  @NonNull
  public final FrameLayout layoutBody;

  /**
   * The lookup for this field requires the view under playerMediaController to be this app class.
   * A view of another class fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AiStudyPolyvPlayerMediaController playerMediaController;

  @NonNull
  public final PolyvPlayerLightView polyvPlayerLightView;

  @NonNull
  public final PolyvPlayerVolumeView polyvPlayerVolumeView;

  @NonNull
  public final PolyvPlayerProgressView progressView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout superInteractiveGroup;

  @NonNull
  public final TextView tvLeftTips;

  @NonNull
  public final PolyvVideoView videoView;

  private AicompanionFragmentPolyvVideoBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ProgressBar bottomProgressBar, @NonNull FrameLayout layoutBody,
      @NonNull AiStudyPolyvPlayerMediaController playerMediaController,
      @NonNull PolyvPlayerLightView polyvPlayerLightView,
      @NonNull PolyvPlayerVolumeView polyvPlayerVolumeView,
      @NonNull PolyvPlayerProgressView progressView, @NonNull ConstraintLayout rootView,
      @NonNull FrameLayout superInteractiveGroup, @NonNull TextView tvLeftTips,
      @NonNull PolyvVideoView videoView) {
    this.rootView_ = rootView_;
    this.bottomProgressBar = bottomProgressBar;
    this.layoutBody = layoutBody;
    this.playerMediaController = playerMediaController;
    this.polyvPlayerLightView = polyvPlayerLightView;
    this.polyvPlayerVolumeView = polyvPlayerVolumeView;
    this.progressView = progressView;
    this.rootView = rootView;
    this.superInteractiveGroup = superInteractiveGroup;
    this.tvLeftTips = tvLeftTips;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AicompanionFragmentPolyvVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionFragmentPolyvVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root layout params from the parent
    // without adding it. Adding is done separately, so `bind` still gets the layout root.
    View root = inflater.inflate(R.layout.aicompanion_fragment_polyv_video, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and it then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionFragmentPolyvVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor, and id still
    // names the view that was not found.
    missingId: {
      id = R.id.bottomProgressBar;
      ProgressBar bottomProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressBar == null) {
        break missingId;
      }

      id = R.id.layoutBody;
      FrameLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBody == null) {
        break missingId;
      }

      id = R.id.playerMediaController;
      // findChildViewById is generic, so the type check on its result happens at this assignment.
      // A wrong view class under this id throws ClassCastException here.
      AiStudyPolyvPlayerMediaController playerMediaController = ViewBindings.findChildViewById(rootView, id);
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

      // The cast sits at this point in the lookup order, but it throws ClassCastException for a
      // non-ConstraintLayout root regardless of the children.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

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

      id = R.id.videoView;
      PolyvVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new AicompanionFragmentPolyvVideoBinding(rootView_, bottomProgressBar, layoutBody,
          playerMediaController, polyvPlayerLightView, polyvPlayerVolumeView, progressView, rootView_,
          superInteractiveGroup, tvLeftTips, videoView);
    }
    // Example: if bottomProgressBar is missing, the first check breaks with id set to
    // R.id.bottomProgressBar, and none of the later views are looked up. getResourceName turns
    // that id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
