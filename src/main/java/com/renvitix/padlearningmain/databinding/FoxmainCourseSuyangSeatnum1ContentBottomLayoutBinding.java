/*
 * Binds the foxmain_course_suyang_seatnum1_content_bottom_layout layout, a ConstraintLayout root
 * with the two text views courseNameTv and teaNameTv. inflate creates the tree and bind finds both
 * by id, throwing with the resource name of the first one missing.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainCourseSuyangSeatnum1ContentBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView courseNameTv;

  @NonNull
  public final TextView teaNameTv;

  private FoxmainCourseSuyangSeatnum1ContentBottomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView courseNameTv, @NonNull TextView teaNameTv) {
    this.rootView = rootView;
    this.courseNameTv = courseNameTv;
    this.teaNameTv = teaNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainCourseSuyangSeatnum1ContentBottomLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainCourseSuyangSeatnum1ContentBottomLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than parent. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.foxmain_course_suyang_seatnum1_content_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainCourseSuyangSeatnum1ContentBottomLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    // courseNameTv is searched first, so when both text views are missing the error names
    // courseNameTv.
    missingId: {
      id = R.id.courseNameTv;
      TextView courseNameTv = ViewBindings.findChildViewById(rootView, id);
      if (courseNameTv == null) {
        break missingId;
      }

      id = R.id.teaNameTv;
      TextView teaNameTv = ViewBindings.findChildViewById(rootView, id);
      if (teaNameTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, and only after both views
      // were found.
      return new FoxmainCourseSuyangSeatnum1ContentBottomLayoutBinding((ConstraintLayout) rootView,
          courseNameTv, teaNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
