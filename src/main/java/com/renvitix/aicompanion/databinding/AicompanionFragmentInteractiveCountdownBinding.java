/*
 * Binds the countdown layout: inflate loads it and passes the root to bind, which requires an
 * image view and two text views among the root's descendants and builds the binding only if all
 * three are present. The root is cast to ConstraintLayout and exposed twice, through getRoot and
 * through the rootView field, which reference the same object.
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

public final class AicompanionFragmentInteractiveCountdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvKeepOnStudy;

  @NonNull
  public final TextView tvMusicCountdown;

  /**
   * Parameters follow the order bind passes them; two pairs share a type (the two
   * ConstraintLayouts and the two TextViews), so a swapped order would still compile.
   */
  private AicompanionFragmentInteractiveCountdownBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivMusic, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvKeepOnStudy, @NonNull TextView tvMusicCountdown) {
    this.rootView_ = rootView_;
    this.ivMusic = ivMusic;
    this.rootView = rootView;
    this.tvKeepOnStudy = tvKeepOnStudy;
    this.tvMusicCountdown = tvMusicCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AicompanionFragmentInteractiveCountdownBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionFragmentInteractiveCountdownBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the layout root; when attachToParent is true
    // the parent must be non-null, because the view is added to it directly.
    View root = inflater.inflate(R.layout.aicompanion_fragment_interactive_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionFragmentInteractiveCountdownBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.ivMusic;
      ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      // Cast rather than looked up, since the root is not among its own descendants; this cast
      // runs after ivMusic is found, so a missing ivMusic is reported before a wrong root type is.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tvKeepOnStudy;
      TextView tvKeepOnStudy = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepOnStudy == null) {
        break missingId;
      }

      id = R.id.tvMusicCountdown;
      TextView tvMusicCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicCountdown == null) {
        break missingId;
      }

      return new AicompanionFragmentInteractiveCountdownBinding((ConstraintLayout) rootView, ivMusic,
          rootView2, tvKeepOnStudy, tvMusicCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
