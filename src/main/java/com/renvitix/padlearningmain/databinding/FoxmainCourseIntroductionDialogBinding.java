/*
 * Binds the foxmain_course_introduction_dialog layout. inflate builds the tree, and bind finds the
 * two text views and the imagesLl linear layout by id, then exposes them as final fields. The
 * ConstraintLayout root is reachable both from getRoot and from the public
 * rootViewConstraintLayout field, which holds the same object.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainCourseIntroductionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView courseIntroductionDesTv;

  @NonNull
  public final TextView courseIntroductionTitleTv;

  @NonNull
  public final LinearLayout imagesLl;

  /**
   * Set by casting the root in bind, not by an id lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootViewConstraintLayout;

  private FoxmainCourseIntroductionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView courseIntroductionDesTv, @NonNull TextView courseIntroductionTitleTv,
      @NonNull LinearLayout imagesLl, @NonNull ConstraintLayout rootViewConstraintLayout) {
    this.rootView = rootView;
    this.courseIntroductionDesTv = courseIntroductionDesTv;
    this.courseIntroductionTitleTv = courseIntroductionTitleTv;
    this.imagesLl = imagesLl;
    this.rootViewConstraintLayout = rootViewConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainCourseIntroductionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainCourseIntroductionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root. Attaching is done by addView
    // below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.foxmain_course_introduction_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainCourseIntroductionDialogBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    // The description view is looked up before the title, so if both are absent the error names
    // courseIntroductionDesTv.
    missingId: {
      id = R.id.courseIntroductionDesTv;
      TextView courseIntroductionDesTv = ViewBindings.findChildViewById(rootView, id);
      if (courseIntroductionDesTv == null) {
        break missingId;
      }

      id = R.id.courseIntroductionTitleTv;
      TextView courseIntroductionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (courseIntroductionTitleTv == null) {
        break missingId;
      }

      id = R.id.imagesLl;
      LinearLayout imagesLl = ViewBindings.findChildViewById(rootView, id);
      if (imagesLl == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout, raised only after
      // all three lookups have succeeded.
      ConstraintLayout rootViewConstraintLayout = (ConstraintLayout) rootView;

      return new FoxmainCourseIntroductionDialogBinding((ConstraintLayout) rootView,
          courseIntroductionDesTv, courseIntroductionTitleTv, imagesLl, rootViewConstraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
