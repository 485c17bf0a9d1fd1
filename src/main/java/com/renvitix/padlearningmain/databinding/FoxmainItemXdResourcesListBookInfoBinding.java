/*
 * Wraps the foxmain_item_xd_resources_list_book_info layout in an object with nine typed child
 * view fields and its ConstraintLayout root. Both inflate overloads create the tree from that
 * layout and pass its root to bind. bind finds each child by id, stops at the first absent one and
 * reports it, and otherwise builds the binding. Three fields, bottomPadding, centerPadding and
 * topPadding, are plain View instances, so bind checks only that they are present and not that
 * they are any subclass.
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

public final class FoxmainItemXdResourcesListBookInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomPadding;

  @NonNull
  public final View centerPadding;

  @NonNull
  public final ImageView ivBook;

  /**
   * A nested ConstraintLayout. bind finds it by searching the whole subtree under the root, so it
   * need not be a direct child.
   */
  @NonNull
  public final ConstraintLayout ivBookGroup;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final TextView teacherNames;

  @NonNull
  public final TextView termTvName;

  @NonNull
  public final View topPadding;

  @NonNull
  public final TextView tvBookName;

  private FoxmainItemXdResourcesListBookInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomPadding, @NonNull View centerPadding, @NonNull ImageView ivBook,
      @NonNull ConstraintLayout ivBookGroup, @NonNull ImageView ivCollect,
      @NonNull TextView teacherNames, @NonNull TextView termTvName, @NonNull View topPadding,
      @NonNull TextView tvBookName) {
    this.rootView = rootView;
    this.bottomPadding = bottomPadding;
    this.centerPadding = centerPadding;
    this.ivBook = ivBook;
    this.ivBookGroup = ivBookGroup;
    this.ivCollect = ivCollect;
    this.teacherNames = teacherNames;
    this.termTvName = termTvName;
    this.topPadding = topPadding;
    this.tvBookName = tvBookName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemXdResourcesListBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemXdResourcesListBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done only by the explicit addView, which
    // dereferences parent, so passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.foxmain_item_xd_resources_list_book_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemXdResourcesListBookInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.bottomPadding;
      // Lookups run in alphabetical order of the field names. For a layout missing both ivCollect
      // and topPadding, only ivCollect appears in the exception.
      View bottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (bottomPadding == null) {
        break missingId;
      }

      id = R.id.centerPadding;
      View centerPadding = ViewBindings.findChildViewById(rootView, id);
      if (centerPadding == null) {
        break missingId;
      }

      id = R.id.ivBook;
      ImageView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.ivBookGroup;
      // If the ivBookGroup id sits on a view that is not a ConstraintLayout, the implicit cast of
      // the generic result throws ClassCastException here instead of the missing-view exception.
      ConstraintLayout ivBookGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivBookGroup == null) {
        break missingId;
      }

      id = R.id.ivCollect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.teacherNames;
      TextView teacherNames = ViewBindings.findChildViewById(rootView, id);
      if (teacherNames == null) {
        break missingId;
      }

      id = R.id.termTvName;
      TextView termTvName = ViewBindings.findChildViewById(rootView, id);
      if (termTvName == null) {
        break missingId;
      }

      id = R.id.topPadding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      id = R.id.tvBookName;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      return new FoxmainItemXdResourcesListBookInfoBinding((ConstraintLayout) rootView,
          bottomPadding, centerPadding, ivBook, ivBookGroup, ivCollect, teacherNames, termTvName,
          topPadding, tvBookName);
    }
    // Reached only through a break, with 'id' holding the failed lookup. getResourceName turns
    // that id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
