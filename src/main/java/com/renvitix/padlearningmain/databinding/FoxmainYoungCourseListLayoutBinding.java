/*
 * Binds the course list layout: two ConstraintLayout containers, item1Cl and item2Cl, and an
 * ImageView, titleLayoutBack, all under a ConstraintLayout root. inflate creates the layout and
 * passes its root to bind. bind looks the three ids up in order and throws at the first one it
 * cannot find. Only references are stored, and no listeners or data are set here.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainYoungCourseListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, so the view under this id must be a ConstraintLayout or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout item1Cl;

  @NonNull
  public final ConstraintLayout item2Cl;

  @NonNull
  public final ImageView titleLayoutBack;

  private FoxmainYoungCourseListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout item1Cl, @NonNull ConstraintLayout item2Cl,
      @NonNull ImageView titleLayoutBack) {
    this.rootView = rootView;
    this.item1Cl = item1Cl;
    this.item2Cl = item2Cl;
    this.titleLayoutBack = titleLayoutBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainYoungCourseListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainYoungCourseListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params can be derived from it. Attaching happens
    // below, so the returned view is the layout root that bind searches.
    View root = inflater.inflate(R.layout.foxmain_young_course_list_layout, parent, false);
    // Callers passing true must give a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainYoungCourseListLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // For example, if item2Cl is missing, item1Cl is found, id becomes R.id.item2Cl, the block is
    // left, and titleLayoutBack is not searched.
    missingId: {
      id = R.id.item1Cl;
      ConstraintLayout item1Cl = ViewBindings.findChildViewById(rootView, id);
      if (item1Cl == null) {
        break missingId;
      }

      id = R.id.item2Cl;
      ConstraintLayout item2Cl = ViewBindings.findChildViewById(rootView, id);
      if (item2Cl == null) {
        break missingId;
      }

      id = R.id.titleLayoutBack;
      ImageView titleLayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutBack == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new FoxmainYoungCourseListLayoutBinding((ConstraintLayout) rootView, item1Cl, item2Cl,
          titleLayoutBack);
    }
    // Converts the failed id to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
