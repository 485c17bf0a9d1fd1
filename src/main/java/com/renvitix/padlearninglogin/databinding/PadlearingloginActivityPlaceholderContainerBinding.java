/*
 * Wraps the placeholder-container layout, whose ConstraintLayout root also serves as the
 * containerCL field, together with a close ImageView and a FrameLayout content area. inflate
 * builds the tree and hands it to bind. bind looks up the two children in order and throws, naming
 * the first one it cannot find.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;

public final class PadlearingloginActivityPlaceholderContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ConstraintLayout containerCL;

  @NonNull
  public final FrameLayout contentGroup;

  private PadlearingloginActivityPlaceholderContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull ConstraintLayout containerCL,
      @NonNull FrameLayout contentGroup) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.containerCL = containerCL;
    this.contentGroup = contentGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginActivityPlaceholderContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginActivityPlaceholderContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root; it is attached to parent below only when
    // requested.
    View root = inflater.inflate(R.layout.padlearinglogin_activity_placeholder_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginActivityPlaceholderContainerBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps straight to the throw, with id still holding the lookup that failed.
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // containerCL is the root itself, not a descendant, so it is cast instead of searched for.
      // findChildViewById only inspects children and would never match it, which is why this step
      // has no null check.
      ConstraintLayout containerCL = (ConstraintLayout) rootView;

      id = R.id.contentGroup;
      FrameLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      return new PadlearingloginActivityPlaceholderContainerBinding((ConstraintLayout) rootView,
          closeIv, containerCL, contentGroup);
    }
    // The message gets the resource name of the missing ID; if contentGroup is absent, its full
    // resource name follows the prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
