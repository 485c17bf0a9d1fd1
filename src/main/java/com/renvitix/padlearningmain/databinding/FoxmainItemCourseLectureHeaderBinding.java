/*
 * Wraps the foxmain_item_course_lecture_header layout and exposes only its root. bind checks no
 * children, so any inflated view with a ConstraintLayout root binds successfully.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renvitix.padlearningmain.R;

public final class FoxmainItemCourseLectureHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FoxmainItemCourseLectureHeaderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemCourseLectureHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemCourseLectureHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.foxmain_item_course_lecture_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemCourseLectureHeaderBinding bind(@NonNull View rootView) {
    // Java callers can pass null despite the annotation. Without this check, the cast below would
    // accept null and getRoot would return it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new FoxmainItemCourseLectureHeaderBinding((ConstraintLayout) rootView);
  }
}
