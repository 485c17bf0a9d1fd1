/*
 * Holds typed references into one inflated lesson-row layout: an anchor view, a bar image and a
 * lesson-name label. Both inflate methods end in bind, which finds every required child by id and
 * builds the instance, or throws when one is absent, so a returned object never holds a null view.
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

public final class FoxmainItemLeadStudyPlanLessonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView barIv;

  @NonNull
  public final TextView lessonNameTv;

  private FoxmainItemLeadStudyPlanLessonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull ImageView barIv, @NonNull TextView lessonNameTv) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.barIv = barIv;
    this.lessonNameTv = lessonNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemLeadStudyPlanLessonLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemLeadStudyPlanLessonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it supply layout parameters for the root;
    // attaching, when asked, happens separately, and then parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.foxmain_item_lead_study_plan_lesson_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemLeadStudyPlanLessonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first missing view for the message below.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.barIv;
      ImageView barIv = ViewBindings.findChildViewById(rootView, id);
      if (barIv == null) {
        break missingId;
      }

      id = R.id.lessonNameTv;
      TextView lessonNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lessonNameTv == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new FoxmainItemLeadStudyPlanLessonLayoutBinding((ConstraintLayout) rootView, anchorView,
          barIv, lessonNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
