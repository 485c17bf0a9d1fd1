/*
 * Binds the seven child views of the foxmain_item_home_last_study_more layout to final fields,
 * with a ConstraintLayout root. Inflation goes through inflate, which delegates to bind; bind
 * searches the root for each id in declaration order and constructs the binding only after every
 * child is found. The first id that has no matching view is reported in a NullPointerException.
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
import com.brararel.view.CircularProgressView;

public final class FoxmainItemHomeLastStudyMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  /**
   * block has the plain View type, so no cast happens at its lookup and any view type with this id
   * is accepted.
   */
  @NonNull
  public final View block;

  @NonNull
  public final CircularProgressView cpView;

  @NonNull
  public final ConstraintLayout ivCoverCl;

  @NonNull
  public final ImageView ivCoverImg;

  /**
   * takeOffSl is a ConstraintLayout in this binding, so ShadowLayout methods are not available on
   * it.
   */
  @NonNull
  public final ConstraintLayout takeOffSl;

  @NonNull
  public final TextView tvLessonName;

  private FoxmainItemHomeLastStudyMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgView, @NonNull View block, @NonNull CircularProgressView cpView,
      @NonNull ConstraintLayout ivCoverCl, @NonNull ImageView ivCoverImg,
      @NonNull ConstraintLayout takeOffSl, @NonNull TextView tvLessonName) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.block = block;
    this.cpView = cpView;
    this.ivCoverCl = ivCoverCl;
    this.ivCoverImg = ivCoverImg;
    this.takeOffSl = takeOffSl;
    this.tvLessonName = tvLessonName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, narrowed to ConstraintLayout; the ViewBinding interface
    // promises only a View.
    return rootView;
  }

  @NonNull
  public static FoxmainItemHomeLastStudyMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemHomeLastStudyMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets its LayoutParams apply; the root is
    // attached below only if the caller asked for it.
    View root = inflater.inflate(R.layout.foxmain_item_home_last_study_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemHomeLastStudyMoreBinding bind(@NonNull View rootView) {
    // The first missing child view ends the lookup and its id is reported.
    int id;
    // With cpView absent, id holds R.id.cpView when the break runs, and the four later lookups are
    // skipped.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.block;
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.cpView;
      // Assigning to a CircularProgressView variable casts the found view, so a different view
      // class under this id throws ClassCastException here.
      CircularProgressView cpView = ViewBindings.findChildViewById(rootView, id);
      if (cpView == null) {
        break missingId;
      }

      id = R.id.ivCoverCl;
      ConstraintLayout ivCoverCl = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverCl == null) {
        break missingId;
      }

      id = R.id.ivCoverImg;
      ImageView ivCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverImg == null) {
        break missingId;
      }

      id = R.id.takeOffSl;
      ConstraintLayout takeOffSl = ViewBindings.findChildViewById(rootView, id);
      if (takeOffSl == null) {
        break missingId;
      }

      id = R.id.tvLessonName;
      TextView tvLessonName = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonName == null) {
        break missingId;
      }

      // Reached only when all seven children were found; the root cast requires a ConstraintLayout
      // root.
      return new FoxmainItemHomeLastStudyMoreBinding((ConstraintLayout) rootView, bgView, block,
          cpView, ivCoverCl, ivCoverImg, takeOffSl, tvLessonName);
    }
    // The resource name comes from the root's Resources, which can differ from the id shown by its
    // number alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
