/*
 * Binds the three required views of the course list item1 layout under a ConstraintLayout root: an
 * ImageView and two TextViews. Callers get an instance from inflate, which creates the layout and
 * delegates to bind, or from bind on an existing view. bind throws as soon as one of bgIv,
 * courseNameTv or lessonNumTv is missing, so a returned instance has all three set.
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

public final class FoxmainYoungCourseListItem1LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView courseNameTv;

  @NonNull
  public final TextView lessonNumTv;

  private FoxmainYoungCourseListItem1LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgIv, @NonNull TextView courseNameTv, @NonNull TextView lessonNumTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.courseNameTv = courseNameTv;
    this.lessonNumTv = lessonNumTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainYoungCourseListItem1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainYoungCourseListItem1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is done separately, so inflate returns the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.foxmain_young_course_list_item1_layout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainYoungCourseListItem1LayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // For example, if courseNameTv is missing, bgIv is found, the second lookup breaks out with id
    // equal to R.id.courseNameTv, and lessonNumTv is never searched.
    missingId: {
      id = R.id.bgIv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.courseNameTv;
      TextView courseNameTv = ViewBindings.findChildViewById(rootView, id);
      if (courseNameTv == null) {
        break missingId;
      }

      id = R.id.lessonNumTv;
      TextView lessonNumTv = ViewBindings.findChildViewById(rootView, id);
      if (lessonNumTv == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new FoxmainYoungCourseListItem1LayoutBinding((ConstraintLayout) rootView, bgIv,
          courseNameTv, lessonNumTv);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
