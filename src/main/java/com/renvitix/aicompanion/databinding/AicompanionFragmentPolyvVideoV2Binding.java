/*
 * Turns the second video fragment layout into typed fields, holding light and volume player views,
 * a multi-view player, and several plain views. `inflate` creates the tree and hands its root to
 * `bind`, which checks seven child ids in turn. `bind` then casts the root to ConstraintLayout and
 * passes all of them to the private constructor, which stores final references. `bind` has no
 * nested binding; every field is a direct view, and a missing id stops `bind` with a
 * NullPointerException naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer;
import com.renvitix.alivideo.widget.AliVideoPlayerLightView;
import com.renvitix.alivideo.widget.AliVideoPlayerVolumeView;

public final class AicompanionFragmentPolyvVideoV2Binding implements ViewBinding {
  /**
   * This is the same object as the public rootView field, because both come from one cast in
   * `bind`.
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
  public final FrameLayout layoutBody;

  /**
   * The view found under mutiVideoView must be an AxxMutiVideoPlayer. Another class there fails
   * with ClassCastException at the lookup's assignment, not with the missing-view error.
   */
  @NonNull
  public final AxxMutiVideoPlayer mutiVideoView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout superInteractiveGroup;

  @NonNull
  public final TextView tvLeftTips;

  private AicompanionFragmentPolyvVideoV2Binding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView aiBotIv, @NonNull AliVideoPlayerLightView aliPlayerLightView,
      @NonNull AliVideoPlayerVolumeView aliPlayerVolumeView, @NonNull FrameLayout layoutBody,
      @NonNull AxxMutiVideoPlayer mutiVideoView, @NonNull ConstraintLayout rootView,
      @NonNull FrameLayout superInteractiveGroup, @NonNull TextView tvLeftTips) {
    this.rootView_ = rootView_;
    this.aiBotIv = aiBotIv;
    this.aliPlayerLightView = aliPlayerLightView;
    this.aliPlayerVolumeView = aliPlayerVolumeView;
    this.layoutBody = layoutBody;
    this.mutiVideoView = mutiVideoView;
    this.rootView = rootView;
    this.superInteractiveGroup = superInteractiveGroup;
    this.tvLeftTips = tvLeftTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AicompanionFragmentPolyvVideoV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionFragmentPolyvVideoV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation. Attaching is done by hand
    // afterwards, so `bind` gets the layout's root either way.
    View root = inflater.inflate(R.layout.aicompanion_fragment_polyv_video_v2, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionFragmentPolyvVideoV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Breaking out of this block skips the constructor, and id keeps the last id tried so the
    // error can name it.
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

      // Throws ClassCastException if the root passed to `bind` is not a ConstraintLayout.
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

      return new AicompanionFragmentPolyvVideoV2Binding(rootView_, aiBotIv, aliPlayerLightView,
          aliPlayerVolumeView, layoutBody, mutiVideoView, rootView_, superInteractiveGroup,
          tvLeftTips);
    }
    // Example: if tvLeftTips is the only missing view, all earlier lookups pass and id ends at
    // R.id.tvLeftTips. The message then carries that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
