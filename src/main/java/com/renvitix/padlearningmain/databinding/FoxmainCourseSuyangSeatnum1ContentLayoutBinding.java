/*
 * Binds the foxmain_course_suyang_seatnum1_content_layout layout: a ConstraintLayout root with
 * three ConstraintLayout children reached as bottomCl, leftCl and topCl. inflate creates the tree
 * and hands it to bind, which must find every child before the constructor runs. getRoot returns
 * the same root that bind received.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainCourseSuyangSeatnum1ContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomCl;

  @NonNull
  public final ConstraintLayout leftCl;

  @NonNull
  public final ConstraintLayout topCl;

  private FoxmainCourseSuyangSeatnum1ContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomCl, @NonNull ConstraintLayout leftCl,
      @NonNull ConstraintLayout topCl) {
    this.rootView = rootView;
    this.bottomCl = bottomCl;
    this.leftCl = leftCl;
    this.topCl = topCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainCourseSuyangSeatnum1ContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainCourseSuyangSeatnum1ContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only after inflation, so the view given to bind is always
    // the layout root and never the parent.
    View root = inflater.inflate(R.layout.foxmain_course_suyang_seatnum1_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainCourseSuyangSeatnum1ContentLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // The lookups run bottomCl, then leftCl, then topCl. A null result jumps past the return with
    // id still holding the failed id. For example, a missing leftCl leaves id at R.id.leftCl, and
    // topCl is never searched.
    missingId: {
      id = R.id.bottomCl;
      ConstraintLayout bottomCl = ViewBindings.findChildViewById(rootView, id);
      if (bottomCl == null) {
        break missingId;
      }

      id = R.id.leftCl;
      ConstraintLayout leftCl = ViewBindings.findChildViewById(rootView, id);
      if (leftCl == null) {
        break missingId;
      }

      id = R.id.topCl;
      ConstraintLayout topCl = ViewBindings.findChildViewById(rootView, id);
      if (topCl == null) {
        break missingId;
      }

      // Reached only when all three children were found; the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new FoxmainCourseSuyangSeatnum1ContentLayoutBinding((ConstraintLayout) rootView,
          bottomCl, leftCl, topCl);
    }
    // getResourceName turns the int id into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
