/*
 * Binds the register screen: a back image and a FrameLayout content container inside a
 * ConstraintLayout root. The root is also exposed as containerCL. inflate builds the tree and
 * passes it to bind. bind resolves the two children by ID and throws a NullPointerException naming
 * the first one absent.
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

public final class PadlearingloginRegisterActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * This field refers to the same object as the root. bind fills it by casting the root, so it
   * adds no lookup that can fail.
   */
  @NonNull
  public final ConstraintLayout containerCL;

  @NonNull
  public final FrameLayout contentContainer;

  private PadlearingloginRegisterActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout containerCL,
      @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.containerCL = containerCL;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginRegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginRegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; it is added below only when asked, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.padlearinglogin_register_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginRegisterActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is reused by cast. A root of
      // another type throws ClassCastException here.
      ConstraintLayout containerCL = (ConstraintLayout) rootView;

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      return new PadlearingloginRegisterActivityBinding((ConstraintLayout) rootView, btnBack,
          containerCL, contentContainer);
    }
    // id holds the ID whose lookup failed. A missing container gives a message ending in
    // id/contentContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
