/*
 * Gives typed access to the views of the activity_gs_base_react layout. inflate creates the view
 * tree and hands it to bind, which looks up each required child by ID and builds the holder, or
 * throws if one is absent. The RelativeLayout root also serves as rlContainer.
 */
package com.solvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvadex.R;

public final class ActivityGsBaseReactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llReactContainer;

  /**
   * bind does not look this up by ID; it assigns the root view itself, so this is the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final View vLoadingView;

  private ActivityGsBaseReactBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llReactContainer, @NonNull RelativeLayout rlContainer,
      @NonNull View vLoadingView) {
    this.rootView = rootView;
    this.llReactContainer = llReactContainer;
    this.rlContainer = rlContainer;
    this.vLoadingView = vLoadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGsBaseReactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGsBaseReactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. The view is added
    // afterwards only when attachToParent is set, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gs_base_react, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGsBaseReactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and the first one that returns null breaks out with id still
    // holding its ID. The resource name of that ID then goes into the exception message.
    missingId: {
      id = R.id.ll_react_container;
      LinearLayout llReactContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReactContainer == null) {
        break missingId;
      }

      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.v_loading_view;
      View vLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (vLoadingView == null) {
        break missingId;
      }

      return new ActivityGsBaseReactBinding((RelativeLayout) rootView, llReactContainer,
          rlContainer, vLoadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
