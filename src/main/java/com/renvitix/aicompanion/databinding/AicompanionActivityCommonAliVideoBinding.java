/*
 * Binds the views of a ConstraintLayout-rooted layout to typed fields: a light view, a volume
 * view, a multi-video player, the root itself and a tips TextView. Callers either use an inflate
 * overload, which always ends by passing the new root to bind, or call bind on a view they already
 * hold. bind resolves each required child in a fixed order and throws on the first one it cannot
 * find, so a returned instance holds non-null references to all of them.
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
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer;
import com.renvitix.alivideo.widget.AliVideoPlayerLightView;
import com.renvitix.alivideo.widget.AliVideoPlayerVolumeView;

public final class AicompanionActivityCommonAliVideoBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same object as the public rootView field, because bind passes the
   * cast root for both constructor parameters.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AliVideoPlayerLightView aliPlayerLightView;

  @NonNull
  public final AliVideoPlayerVolumeView aliPlayerVolumeView;

  @NonNull
  public final AxxMutiVideoPlayer mutiVideoView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLeftTips;

  private AicompanionActivityCommonAliVideoBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AliVideoPlayerLightView aliPlayerLightView,
      @NonNull AliVideoPlayerVolumeView aliPlayerVolumeView,
      @NonNull AxxMutiVideoPlayer mutiVideoView, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvLeftTips) {
    this.rootView_ = rootView_;
    this.aliPlayerLightView = aliPlayerLightView;
    this.aliPlayerVolumeView = aliPlayerVolumeView;
    this.mutiVideoView = mutiVideoView;
    this.rootView = rootView;
    this.tvLeftTips = tvLeftTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AicompanionActivityCommonAliVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root gets no LayoutParams from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionActivityCommonAliVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's root rather than parent, which is
    // what bind needs; parent, when given, still supplies LayoutParams.
    View root = inflater.inflate(R.layout.aicompanion_activity_common_ali_video, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionActivityCommonAliVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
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

      id = R.id.mutiVideoView;
      AxxMutiVideoPlayer mutiVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mutiVideoView == null) {
        break missingId;
      }

      // This cast runs before tvLeftTips is looked up, so a root that is not a ConstraintLayout
      // fails with ClassCastException even if tvLeftTips is also absent.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tvLeftTips;
      TextView tvLeftTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTips == null) {
        break missingId;
      }

      return new AicompanionActivityCommonAliVideoBinding((ConstraintLayout) rootView,
          aliPlayerLightView, aliPlayerVolumeView, mutiVideoView, rootView_, tvLeftTips);
    }
    // Example: if the light and volume views are found but mutiVideoView is not, id still equals
    // R.id.mutiVideoView at the break, so its resource name goes into the message and tvLeftTips
    // is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
