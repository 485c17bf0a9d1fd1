/*
 * Binds the my-course package layout. Either inflate overload loads the layout resource and hands
 * its root to bind. bind looks up five child views by id in a fixed order and returns an object
 * holding them. If any is missing it throws instead, naming the first one not found, and the
 * returned object keeps the references final for its lifetime.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainFragmentMyCoursePackageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final ConstraintLayout lastStudyEmptyView;

  @NonNull
  public final RecyclerView lastStudyRv;

  /**
   * Private, so every instance is built by bind with five views already checked for null.
   */
  private FoxmainFragmentMyCoursePackageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull ImageView emptyIv, @NonNull TextView emptyTv,
      @NonNull ConstraintLayout lastStudyEmptyView, @NonNull RecyclerView lastStudyRv) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.emptyIv = emptyIv;
    this.emptyTv = emptyTv;
    this.lastStudyEmptyView = lastStudyEmptyView;
    this.lastStudyRv = lastStudyRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainFragmentMyCoursePackageLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainFragmentMyCoursePackageLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root rather than the parent, so bind
    // receives the view it expects. Attaching is done separately below only on request, and that
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.foxmain_fragment_my_course_package_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainFragmentMyCoursePackageLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id kept in "id".
    int id;
    missingId: {
      // Each step sets id before searching, so with both emptyTv and lastStudyRv missing the loop
      // stops at emptyTv and reports it.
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

      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.lastStudyEmptyView;
      ConstraintLayout lastStudyEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (lastStudyEmptyView == null) {
        break missingId;
      }

      id = R.id.lastStudyRv;
      RecyclerView lastStudyRv = ViewBindings.findChildViewById(rootView, id);
      if (lastStudyRv == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires the layout's top element to
      // be a ConstraintLayout.
      return new FoxmainFragmentMyCoursePackageLayoutBinding((ConstraintLayout) rootView, anchorView,
          emptyIv, emptyTv, lastStudyEmptyView, lastStudyRv);
    }
    // getResourceName gives the readable resource name for the failing id, so the exception
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
