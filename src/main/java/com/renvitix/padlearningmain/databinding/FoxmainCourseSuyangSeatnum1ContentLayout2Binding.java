/*
 * Wraps the foxmain_course_suyang_seatnum1_content_layout2 layout: a ConstraintLayout root holding
 * one anchor View, two ImageViews and two ShadowLayouts. Both inflate overloads build the view
 * tree and pass its root to bind. bind finds all five children by id before the private
 * constructor stores them, so a returned instance never holds a null child.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainCourseSuyangSeatnum1ContentLayout2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView bgImgIv2;

  @NonNull
  public final ImageView bgImgIv3;

  @NonNull
  public final ShadowLayout bottomCl;

  @NonNull
  public final ShadowLayout topCl;

  private FoxmainCourseSuyangSeatnum1ContentLayout2Binding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull ImageView bgImgIv2, @NonNull ImageView bgImgIv3,
      @NonNull ShadowLayout bottomCl, @NonNull ShadowLayout topCl) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.bgImgIv2 = bgImgIv2;
    this.bgImgIv3 = bgImgIv3;
    this.bottomCl = bottomCl;
    this.topCl = topCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainCourseSuyangSeatnum1ContentLayout2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainCourseSuyangSeatnum1ContentLayout2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root itself, not the parent. The parent,
    // if one is given, only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.foxmain_course_suyang_seatnum1_content_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainCourseSuyangSeatnum1ContentLayout2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups run in a fixed order and the first missing view ends the search. If both bgImgIv3
    // and topCl were absent, the message would name bgImgIv3.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.bgImgIv2;
      ImageView bgImgIv2 = ViewBindings.findChildViewById(rootView, id);
      if (bgImgIv2 == null) {
        break missingId;
      }

      id = R.id.bgImgIv3;
      ImageView bgImgIv3 = ViewBindings.findChildViewById(rootView, id);
      if (bgImgIv3 == null) {
        break missingId;
      }

      id = R.id.bottomCl;
      ShadowLayout bottomCl = ViewBindings.findChildViewById(rootView, id);
      if (bottomCl == null) {
        break missingId;
      }

      id = R.id.topCl;
      ShadowLayout topCl = ViewBindings.findChildViewById(rootView, id);
      if (topCl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all five lookups succeed.
      return new FoxmainCourseSuyangSeatnum1ContentLayout2Binding((ConstraintLayout) rootView,
          anchorView, bgImgIv2, bgImgIv3, bottomCl, topCl);
    }
    // The name has the form package:id/entry, giving for example "Missing required view with ID:
    // com.renvitix.padlearningmain:id/topCl".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
