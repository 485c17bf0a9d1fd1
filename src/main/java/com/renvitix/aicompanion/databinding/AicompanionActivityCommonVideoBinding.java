/*
 * Binds a ConstraintLayout-rooted layout to four typed children: a
 * CommonPolyvPlayerMediaController, a light view, a volume view and a PolyvVideoView. The inflate
 * overloads build the view tree from the layout resource and always hand its root to bind; bind
 * can also be called directly on an existing root. Lookups run in a fixed order and stop at the
 * first absent child with a NullPointerException naming it, so the constructor only receives views
 * that were found.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.video.CommonPolyvPlayerMediaController;
import com.easefun.polyvsdk.player.PolyvPlayerLightView;
import com.easefun.polyvsdk.player.PolyvPlayerVolumeView;
import com.easefun.polyvsdk.video.PolyvVideoView;

public final class AicompanionActivityCommonVideoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, while the four children are public final
   * fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every child field, found with ViewBindings.findChildViewById, which searches below the
   * root and does not match the root itself.
   */
  @NonNull
  public final CommonPolyvPlayerMediaController playerMediaController;

  @NonNull
  public final PolyvPlayerLightView polyvPlayerLightView;

  @NonNull
  public final PolyvPlayerVolumeView polyvPlayerVolumeView;

  @NonNull
  public final PolyvVideoView videoView;

  private AicompanionActivityCommonVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonPolyvPlayerMediaController playerMediaController,
      @NonNull PolyvPlayerLightView polyvPlayerLightView,
      @NonNull PolyvPlayerVolumeView polyvPlayerVolumeView, @NonNull PolyvVideoView videoView) {
    this.rootView = rootView;
    this.playerMediaController = playerMediaController;
    this.polyvPlayerLightView = polyvPlayerLightView;
    this.polyvPlayerVolumeView = polyvPlayerVolumeView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionActivityCommonVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is unattached and its root carries no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionActivityCommonVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the layout's own root, so bind receives
    // it even when attaching is requested below.
    View root = inflater.inflate(R.layout.aicompanion_activity_common_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionActivityCommonVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // playerMediaController is checked first, so if it and videoView are both missing the
      // exception names only playerMediaController.
      id = R.id.playerMediaController;
      CommonPolyvPlayerMediaController playerMediaController =
          ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.videoView;
      PolyvVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root of another type then throws
      // ClassCastException instead of the missing-view message.
      return new AicompanionActivityCommonVideoBinding((ConstraintLayout) rootView,
          playerMediaController, polyvPlayerLightView, polyvPlayerVolumeView, videoView);
    }
    // getResourceName turns the integer id held in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
