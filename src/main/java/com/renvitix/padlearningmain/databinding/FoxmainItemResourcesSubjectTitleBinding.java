/*
 * Binds the title part of a subject resources item: a background layout, two block views, a
 * book-version group with its name label and arrow image, two padding views and a title label.
 * Both inflate overloads build the tree and call bind, which resolves the nine required children
 * in order and throws on the first one it cannot find. The topGroup field is the root layout,
 * taken by casting instead of by lookup.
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

public final class FoxmainItemResourcesSubjectTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout found by id; the root is exposed separately as topGroup.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final View block;

  @NonNull
  public final View block2;

  @NonNull
  public final ConstraintLayout bookVersionGroup;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final View leftPadding;

  /**
   * Same object as the root.
   */
  @NonNull
  public final ConstraintLayout topGroup;

  @NonNull
  public final View topPadding;

  @NonNull
  public final TextView tvBookVersionName;

  @NonNull
  public final TextView tvTitle;

  private FoxmainItemResourcesSubjectTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgView, @NonNull View block, @NonNull View block2,
      @NonNull ConstraintLayout bookVersionGroup, @NonNull ImageView ivArrow,
      @NonNull View leftPadding, @NonNull ConstraintLayout topGroup, @NonNull View topPadding,
      @NonNull TextView tvBookVersionName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.block = block;
    this.block2 = block2;
    this.bookVersionGroup = bookVersionGroup;
    this.ivArrow = ivArrow;
    this.leftPadding = leftPadding;
    this.topGroup = topGroup;
    this.topPadding = topPadding;
    this.tvBookVersionName = tvBookVersionName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemResourcesSubjectTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemResourcesSubjectTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters because attach is false; addView below
    // attaches when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.foxmain_item_resources_subject_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemResourcesSubjectTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so a break leaves id on the failing view; if tvTitle
    // alone is missing, eight lookups succeed and the message names tvTitle.
    missingId: {
      id = R.id.bgView;
      // bgView is read as a ConstraintLayout, so a view of another type under this id fails with
      // ClassCastException at this assignment.
      ConstraintLayout bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.block;
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.block2;
      View block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }

      id = R.id.bookVersionGroup;
      ConstraintLayout bookVersionGroup = ViewBindings.findChildViewById(rootView, id);
      if (bookVersionGroup == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.leftPadding;
      View leftPadding = ViewBindings.findChildViewById(rootView, id);
      if (leftPadding == null) {
        break missingId;
      }

      // topGroup is the root itself; findChildViewById searches only below the root, so a lookup
      // by id would not return it. The cast fails with ClassCastException for a root of another
      // type.
      ConstraintLayout topGroup = (ConstraintLayout) rootView;

      id = R.id.topPadding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      id = R.id.tvBookVersionName;
      TextView tvBookVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookVersionName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FoxmainItemResourcesSubjectTitleBinding((ConstraintLayout) rootView, bgView, block,
          block2, bookVersionGroup, ivArrow, leftPadding, topGroup, topPadding, tvBookVersionName,
          tvTitle);
    }
    // Converts the missing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
