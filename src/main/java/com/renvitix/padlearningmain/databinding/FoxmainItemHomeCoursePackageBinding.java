/*
 * Binds the home course-package item layout, R.layout.foxmain_item_home_course_package, to seven
 * final view fields plus its ConstraintLayout root. inflate builds the tree and passes its root to
 * bind, which resolves each ID in order. bind then constructs the binding, or throws a
 * NullPointerException carrying the resource name of the first ID it could not find.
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

/**
 * Once constructed, every field refers to a view found under the root passed to bind.
 */
public final class FoxmainItemHomeCoursePackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final View block;

  @NonNull
  public final ConstraintLayout ivCoverCl;

  @NonNull
  public final ImageView ivCoverImg;

  /**
   * takeOffSl is typed as ConstraintLayout, so the view with that ID must be a ConstraintLayout or
   * a subclass of it.
   */
  @NonNull
  public final ConstraintLayout takeOffSl;

  @NonNull
  public final TextView tvLessonName;

  @NonNull
  public final TextView warnTv;

  /**
   * Private; bind is the only caller and supplies arguments already checked for null, in this
   * parameter order.
   */
  private FoxmainItemHomeCoursePackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgView, @NonNull View block, @NonNull ConstraintLayout ivCoverCl,
      @NonNull ImageView ivCoverImg, @NonNull ConstraintLayout takeOffSl,
      @NonNull TextView tvLessonName, @NonNull TextView warnTv) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.block = block;
    this.ivCoverCl = ivCoverCl;
    this.ivCoverImg = ivCoverImg;
    this.takeOffSl = takeOffSl;
    this.tvLessonName = tvLessonName;
    this.warnTv = warnTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemHomeCoursePackageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemHomeCoursePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater returns the item root rather than parent. Attaching happens
    // below, and only then is a non-null parent required.
    View root = inflater.inflate(R.layout.foxmain_item_home_course_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemHomeCoursePackageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // The return at the end of this block is reached only when all seven lookups succeed; any
    // break jumps to the error path.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.block;
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.ivCoverCl;
      ConstraintLayout ivCoverCl = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverCl == null) {
        break missingId;
      }

      id = R.id.ivCoverImg;
      ImageView ivCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverImg == null) {
        break missingId;
      }

      id = R.id.takeOffSl;
      // findChildViewById returns a generic type, so a view with this ID that is not a
      // ConstraintLayout throws ClassCastException here rather than failing the null check.
      ConstraintLayout takeOffSl = ViewBindings.findChildViewById(rootView, id);
      if (takeOffSl == null) {
        break missingId;
      }

      id = R.id.tvLessonName;
      TextView tvLessonName = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonName == null) {
        break missingId;
      }

      id = R.id.warnTv;
      TextView warnTv = ViewBindings.findChildViewById(rootView, id);
      if (warnTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all child lookups pass, so a root of
      // another type fails last.
      return new FoxmainItemHomeCoursePackageBinding((ConstraintLayout) rootView, bgView, block,
          ivCoverCl, ivCoverImg, takeOffSl, tvLessonName, warnTv);
    }
    // Here id holds the constant of the first failed lookup. For example, with warnTv absent, six
    // checks pass and the message names R.id.warnTv in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
