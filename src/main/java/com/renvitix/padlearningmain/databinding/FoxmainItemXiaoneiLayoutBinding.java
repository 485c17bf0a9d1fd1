/*
 * Binds the foxmain_item_xiaonei_layout layout, exposing five child views plus the root itself as
 * a public field. inflate builds the tree and passes the root to bind. bind checks four children
 * in order, casts the root, checks the last child and constructs the binding. The private
 * rootView_ backs getRoot, while the public rootView gives callers the same root object through a
 * field.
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

public final class FoxmainItemXiaoneiLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout anchorView;

  @NonNull
  public final TextView courseNameTv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final ImageView ivTerm;

  /**
   * The root layout itself rather than a child found by id, so bind never looks it up and it can
   * never be reported missing.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView teaNameTv;

  private FoxmainItemXiaoneiLayoutBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout anchorView, @NonNull TextView courseNameTv,
      @NonNull ImageView coverIv, @NonNull ImageView ivTerm, @NonNull ConstraintLayout rootView,
      @NonNull TextView teaNameTv) {
    this.rootView_ = rootView_;
    this.anchorView = anchorView;
    this.courseNameTv = courseNameTv;
    this.coverIv = coverIv;
    this.ivTerm = ivTerm;
    this.rootView = rootView;
    this.teaNameTv = teaNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FoxmainItemXiaoneiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemXiaoneiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.foxmain_item_xiaonei_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemXiaoneiLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.anchorView;
      ConstraintLayout anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.courseNameTv;
      TextView courseNameTv = ViewBindings.findChildViewById(rootView, id);
      if (courseNameTv == null) {
        break missingId;
      }

      id = R.id.coverIv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.ivTerm;
      ImageView ivTerm = ViewBindings.findChildViewById(rootView, id);
      if (ivTerm == null) {
        break missingId;
      }

      // This cast runs between the ivTerm and teaNameTv lookups. If the four earlier views exist
      // but the root is not a ConstraintLayout, bind throws ClassCastException before it checks
      // teaNameTv.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.teaNameTv;
      TextView teaNameTv = ViewBindings.findChildViewById(rootView, id);
      if (teaNameTv == null) {
        break missingId;
      }

      return new FoxmainItemXiaoneiLayoutBinding((ConstraintLayout) rootView, anchorView,
          courseNameTv, coverIv, ivTerm, rootView2, teaNameTv);
    }
    // Reached only through a break, so 'id' is one of anchorView, courseNameTv, coverIv, ivTerm or
    // teaNameTv, and never the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
