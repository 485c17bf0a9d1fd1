/*
 * Wraps the foxmain_fragment_my_xss_course_layout layout in an object whose fields hold its root
 * ConstraintLayout and four child views, so callers reach them without repeated lookups. Both
 * inflate overloads end in bind, which looks up each child by id and either builds the binding or
 * throws, naming the first view it could not find.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainFragmentMyXssCourseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final ConstraintLayout selfStudyEmptyView;

  @NonNull
  public final RecyclerView selfStudyRv;

  private FoxmainFragmentMyXssCourseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull ImageView emptyIv,
      @NonNull ConstraintLayout selfStudyEmptyView, @NonNull RecyclerView selfStudyRv) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.emptyIv = emptyIv;
    this.selfStudyEmptyView = selfStudyEmptyView;
    this.selfStudyRv = selfStudyRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainFragmentMyXssCourseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainFragmentMyXssCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when a parent is given: the parent still supplies the root's
    // layout params, and attaching by hand below keeps the returned view the inflated root, not
    // the parent.
    View root = inflater.inflate(R.layout.foxmain_fragment_my_xss_course_layout, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload passes null with
    // false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainFragmentMyXssCourseLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The four lookups run in order, and the first null breaks out of this labeled block to the
    // throw with id still naming that view; if emptyIv is absent, the message names emptyIv and
    // selfStudyEmptyView is never searched.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.emptyIv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.selfStudyEmptyView;
      ConstraintLayout selfStudyEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (selfStudyEmptyView == null) {
        break missingId;
      }

      id = R.id.selfStudyRv;
      RecyclerView selfStudyRv = ViewBindings.findChildViewById(rootView, id);
      if (selfStudyRv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the layout's root must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new FoxmainFragmentMyXssCourseLayoutBinding((ConstraintLayout) rootView, anchorView,
          emptyIv, selfStudyEmptyView, selfStudyRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
