/*
 * Binds a container layout that consists of a single LinearLayout, so the binding holds only that
 * view under two names and needs no ID lookups.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvitix.padlearninglogin.R;

public final class PadloginSelectStuContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, for callers that add child views to the container by this name.
   */
  @NonNull
  public final LinearLayout rootContainer;

  private PadloginSelectStuContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadloginSelectStuContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadloginSelectStuContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters; attaching happens by hand, and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.padlogin_select_stu_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadloginSelectStuContainerBinding bind(@NonNull View rootView) {
    // A null rootView is rejected here with message "rootView", because the cast below would let
    // null through unchanged.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException if the inflated root is not a LinearLayout.
    LinearLayout rootContainer = (LinearLayout) rootView;

    return new PadloginSelectStuContainerBinding((LinearLayout) rootView, rootContainer);
  }
}
