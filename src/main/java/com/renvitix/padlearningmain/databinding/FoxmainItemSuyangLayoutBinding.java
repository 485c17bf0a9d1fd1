/*
 * Binds the suyang item layout, exposing a ShadowLayout anchor, a course-name label and a cover
 * image beneath a ConstraintLayout root. Inflating through either overload ends in bind, which
 * resolves the three children in that order and, at the first missing one, throws a
 * NullPointerException carrying its resource name, so a successful bind never returns null views.
 */
package com.renvitix.padlearningmain.databinding;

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

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainItemSuyangLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowLayout anchorView;

  @NonNull
  public final TextView courseNameTv;

  @NonNull
  public final ImageView coverIv;

  private FoxmainItemSuyangLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowLayout anchorView, @NonNull TextView courseNameTv,
      @NonNull ImageView coverIv) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.courseNameTv = courseNameTv;
    this.coverIv = coverIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemSuyangLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemSuyangLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false to supply layout parameters only; the addView below
    // attaches on request and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.foxmain_item_suyang_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemSuyangLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order; if coverIv is absent, anchorView and courseNameTv are
    // found first and the exception names coverIv.
    missingId: {
      id = R.id.anchorView;
      ShadowLayout anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.courseNameTv;
      TextView courseNameTv = ViewBindings.findChildViewById(rootView, id);
      if (courseNameTv == null) {
        break missingId;
      }

      id = R.id.coverIv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      return new FoxmainItemSuyangLayoutBinding((ConstraintLayout) rootView, anchorView,
          courseNameTv, coverIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
