/*
 * Binds the foxmain_course_item_daoyin_layout views to final fields: anchorView, the image views
 * coverIv, ivTerm and teaIconIv, and the text views courseNameTv, lessonNumTv and teaNameTv.
 * inflate builds the tree and bind resolves the seven children by id in declaration order. It
 * stops at the first absent one and throws with that view's resource name.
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

public final class FoxmainCourseItemDaoyinLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView courseNameTv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final ImageView ivTerm;

  @NonNull
  public final TextView lessonNumTv;

  @NonNull
  public final ImageView teaIconIv;

  @NonNull
  public final TextView teaNameTv;

  private FoxmainCourseItemDaoyinLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull TextView courseNameTv, @NonNull ImageView coverIv,
      @NonNull ImageView ivTerm, @NonNull TextView lessonNumTv, @NonNull ImageView teaIconIv,
      @NonNull TextView teaNameTv) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.courseNameTv = courseNameTv;
    this.coverIv = coverIv;
    this.ivTerm = ivTerm;
    this.lessonNumTv = lessonNumTv;
    this.teaIconIv = teaIconIv;
    this.teaNameTv = teaNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainCourseItemDaoyinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is left detached and gets no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainCourseItemDaoyinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root instead of parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.foxmain_course_item_daoyin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainCourseItemDaoyinLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    // id is reassigned before each search, so after a break it names the failing view. If the
    // first five views are found but teaIconIv is missing, teaNameTv is never searched and the
    // message names teaIconIv.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ivTerm;
      ImageView ivTerm = ViewBindings.findChildViewById(rootView, id);
      if (ivTerm == null) {
        break missingId;
      }

      id = R.id.lessonNumTv;
      TextView lessonNumTv = ViewBindings.findChildViewById(rootView, id);
      if (lessonNumTv == null) {
        break missingId;
      }

      id = R.id.teaIconIv;
      ImageView teaIconIv = ViewBindings.findChildViewById(rootView, id);
      if (teaIconIv == null) {
        break missingId;
      }

      id = R.id.teaNameTv;
      TextView teaNameTv = ViewBindings.findChildViewById(rootView, id);
      if (teaNameTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout, and
      // it runs only after all seven views were found.
      return new FoxmainCourseItemDaoyinLayoutBinding((ConstraintLayout) rootView, anchorView,
          courseNameTv, coverIv, ivTerm, lessonNumTv, teaIconIv, teaNameTv);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
