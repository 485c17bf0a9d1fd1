/*
 * Binds the two required views of the foxmain_popwindow_change_grade layout, a RecyclerView and a
 * plain View, under a ConstraintLayout top view. inflate hands the new view to bind, which checks
 * gradeList first and topPadding second. It throws on the first one missing.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainPopwindowChangeGradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the reference is held here; no grades appear until an adapter is set.
   */
  @NonNull
  public final RecyclerView gradeList;

  @NonNull
  public final View topPadding;

  private FoxmainPopwindowChangeGradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gradeList, @NonNull View topPadding) {
    this.rootView = rootView;
    this.gradeList = gradeList;
    this.topPadding = topPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainPopwindowChangeGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainPopwindowChangeGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater make layout params for it, while attach is left false so
    // the returned view is the layout's top view.
    View root = inflater.inflate(R.layout.foxmain_popwindow_change_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainPopwindowChangeGradeBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its ID.
    int id;
    missingId: {
      id = R.id.gradeList;
      RecyclerView gradeList = ViewBindings.findChildViewById(rootView, id);
      if (gradeList == null) {
        break missingId;
      }

      id = R.id.topPadding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      // Both lookups succeeded here; the cast requires the top view to be a ConstraintLayout.
      return new FoxmainPopwindowChangeGradeBinding((ConstraintLayout) rootView, gradeList,
          topPadding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
