/*
 * Binds activity_screen_test, exposing padstudentScreenTestBack as an AppCompatImageView and
 * testView as a ScreenTouchTestView beside the ConstraintLayout root. inflate creates the tree and
 * bind resolves the two children in that order, building the holder only when both exist;
 * otherwise it throws a NullPointerException naming the first ID not found.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;
import com.renvitix.romcommon.check.ScreenTouchTestView;

public final class ActivityScreenTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView padstudentScreenTestBack;

  @NonNull
  public final ScreenTouchTestView testView;

  private ActivityScreenTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView padstudentScreenTestBack, @NonNull ScreenTouchTestView testView) {
    this.rootView = rootView;
    this.padstudentScreenTestBack = padstudentScreenTestBack;
    this.testView = testView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, with nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; it is attached to below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_screen_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenTestBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the exception can name the one that failed.
    int id;
    missingId: {
      // The resource ID is padstudent_screen_test_back, so a failure message shows that name
      // rather than the field name.
      id = R.id.padstudent_screen_test_back;
      AppCompatImageView padstudentScreenTestBack = ViewBindings.findChildViewById(rootView, id);
      if (padstudentScreenTestBack == null) {
        break missingId;
      }

      id = R.id.testView;
      // A view under this ID that is not a ScreenTouchTestView fails with ClassCastException at
      // this assignment.
      ScreenTouchTestView testView = ViewBindings.findChildViewById(rootView, id);
      if (testView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast requires a ConstraintLayout root.
      return new ActivityScreenTestBinding((ConstraintLayout) rootView,
          padstudentScreenTestBack, testView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
