/*
 * Binds the forest-video controller layout, which exposes its ConstraintLayout root and a single
 * PolyvTickSeekBar. inflate inflates the layout and passes the root to bind. bind returns a
 * binding only if the seek bar is found; otherwise it throws NullPointerException naming
 * sb_play_land.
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
import com.renvitix.aicompanion.view.PolyvTickSeekBar;

public final class AicompanionPolyvControllerMediaForestVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rlLand;

  @NonNull
  public final PolyvTickSeekBar sbPlayLand;

  private AicompanionPolyvControllerMediaForestVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rlLand, @NonNull PolyvTickSeekBar sbPlayLand) {
    this.rootView = rootView;
    this.rlLand = rlLand;
    this.sbPlayLand = sbPlayLand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionPolyvControllerMediaForestVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionPolyvControllerMediaForestVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it; attaching, when requested,
    // is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.aicompanion_polyv_controller_media_forest_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionPolyvControllerMediaForestVideoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // rlLand is the root itself, cast rather than looked up, so rlLand and getRoot return one
      // object; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rlLand = (ConstraintLayout) rootView;

      id = R.id.sb_play_land;
      PolyvTickSeekBar sbPlayLand = ViewBindings.findChildViewById(rootView, id);
      if (sbPlayLand == null) {
        break missingId;
      }

      return new AicompanionPolyvControllerMediaForestVideoBinding((ConstraintLayout) rootView,
          rlLand, sbPlayLand);
    }
    // Only sb_play_land can reach this point, since it is the sole id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
