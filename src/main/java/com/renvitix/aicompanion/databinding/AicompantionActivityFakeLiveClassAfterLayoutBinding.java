/*
 * Wraps the aicompantion_activity_fake_live_class_after_layout tree, where only lottieView is
 * looked up and rootContainerView is the root itself. inflate loads the layout and calls bind.
 * bind either returns the binding or throws a NullPointerException naming lottieView when that ID
 * is absent.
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

import com.airbnb.lottie.LottieAnimationView;
import com.renvitix.aicompanion.R;

public final class AicompantionActivityFakeLiveClassAfterLayoutBinding implements ViewBinding {
  /**
   * Same object as rootContainerView, and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ConstraintLayout rootContainerView;

  private AicompantionActivityFakeLiveClassAfterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieView, @NonNull ConstraintLayout rootContainerView) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.rootContainerView = rootContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompantionActivityFakeLiveClassAfterLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompantionActivityFakeLiveClassAfterLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given, but the view is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.aicompantion_activity_fake_live_class_after_layout,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompantionActivityFakeLiveClassAfterLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // Filled from the root itself by cast, not by ID lookup. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootContainerView = (ConstraintLayout) rootView;

      return new AicompantionActivityFakeLiveClassAfterLayoutBinding((ConstraintLayout) rootView,
          lottieView, rootContainerView);
    }
    // Only the lottieView lookup can break out, so id always names lottieView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
