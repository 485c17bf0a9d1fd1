/*
 * Binds padlearinglogin_activity_forget_password, holding btnBack, contentGroup and containerCL
 * beside the ConstraintLayout root. containerCL is the root itself rather than a looked-up child.
 * inflate creates the tree and bind resolves btnBack and then contentGroup. bind throws a
 * NullPointerException naming the first of those IDs that is not found.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;

public final class PadlearingloginActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Set from the root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerCL;

  @NonNull
  public final LinearLayout contentGroup;

  private PadlearingloginActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout containerCL,
      @NonNull LinearLayout contentGroup) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.containerCL = containerCL;
    this.contentGroup = contentGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginActivityForgetPasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginActivityForgetPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below by addView, so a true value needs a non-null parent.
    View root = inflater.inflate(R.layout.padlearinglogin_activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Stores the ID of each lookup before it runs, so a break leaves the failed one for the
    // message.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The cast happens after btnBack is found but before contentGroup is checked, so a root that
      // is not a ConstraintLayout throws ClassCastException instead of any missing-view error for
      // contentGroup.
      ConstraintLayout containerCL = (ConstraintLayout) rootView;

      id = R.id.contentGroup;
      LinearLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      // Both the first argument and containerCL are the same cast root, filling rootView and
      // containerCL alike.
      return new PadlearingloginActivityForgetPasswordBinding((ConstraintLayout) rootView, btnBack,
          containerCL, contentGroup);
    }
    // Only reached through a break, with id naming the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
