/*
 * Binds the padlearinglogin_activity_guide resource to two ImageView fields, ivSplash and logoIv,
 * held beside the ConstraintLayout root. inflate creates the tree and defers to bind. bind looks
 * the two up in that order among the root's children and stops at the first one absent, so when
 * both are missing the error names ivSplash.
 */
package com.renvitix.learning.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.learning.market.R;

public final class PadlearingloginActivityGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final ImageView logoIv;

  private PadlearingloginActivityGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSplash, @NonNull ImageView logoIv) {
    this.rootView = rootView;
    this.ivSplash = ivSplash;
    this.logoIv = logoIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied only after inflation through addView, so it requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.padlearinglogin_activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginActivityGuideBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the exception below reports the ID whose lookup returned
    // null.
    int id;
    missingId: {
      id = R.id.ivSplash;
      // A view that has this ID but is not an ImageView fails the implicit cast with
      // ClassCastException, not with the missing-view error.
      ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is some other ViewGroup.
      return new PadlearingloginActivityGuideBinding((ConstraintLayout) rootView, ivSplash,
          logoIv);
    }
    // Reached only through a break, when id holds the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
