/*
 * Binds the foxmain_course_xiaonei_content_layout layout: a ConstraintLayout root with a TextView,
 * a ShadowLayout and a RecyclerView. inflate produces the tree and defers to bind, which resolves
 * the three children by id in declaration order. The private constructor runs only when all three
 * were found, so every public field is non-null on a returned instance.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainCourseXiaoneiContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookVersionTv;

  /**
   * Typed as a ShadowLayout, not a constraint Group, so it has that widget's own methods and not
   * Group's visibility handling.
   */
  @NonNull
  public final ShadowLayout selectPeriodGroup;

  @NonNull
  public final RecyclerView xiaoneiRv;

  private FoxmainCourseXiaoneiContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookVersionTv, @NonNull ShadowLayout selectPeriodGroup,
      @NonNull RecyclerView xiaoneiRv) {
    this.rootView = rootView;
    this.bookVersionTv = bookVersionTv;
    this.selectPeriodGroup = selectPeriodGroup;
    this.xiaoneiRv = xiaoneiRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainCourseXiaoneiContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent and false gives a detached root with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainCourseXiaoneiContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root handed to bind is the layout root and not the parent.
    // Attaching, when asked for, happens by hand just below.
    View root = inflater.inflate(R.layout.foxmain_course_xiaonei_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainCourseXiaoneiContentLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // A null lookup exits the block with id naming that view. If selectPeriodGroup is missing,
    // xiaoneiRv is never looked up and the message names selectPeriodGroup.
    missingId: {
      id = R.id.bookVersionTv;
      TextView bookVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (bookVersionTv == null) {
        break missingId;
      }

      id = R.id.selectPeriodGroup;
      ShadowLayout selectPeriodGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectPeriodGroup == null) {
        break missingId;
      }

      id = R.id.xiaoneiRv;
      RecyclerView xiaoneiRv = ViewBindings.findChildViewById(rootView, id);
      if (xiaoneiRv == null) {
        break missingId;
      }

      // Only reached with all three children present; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FoxmainCourseXiaoneiContentLayoutBinding((ConstraintLayout) rootView, bookVersionTv,
          selectPeriodGroup, xiaoneiRv);
    }
    // The int id becomes a package:id/entry name, so the exception message says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
