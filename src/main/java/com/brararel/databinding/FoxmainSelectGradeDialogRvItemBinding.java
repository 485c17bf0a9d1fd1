/*
 * Wraps an inflated foxmain_select_grade_dialog_rv_item tree in a holder with typed fields for its
 * AutoNewLineLayout and TextView. Both inflate overloads create the tree and pass it to bind. bind
 * looks up each child by id and either returns the holder or throws, naming the first view it
 * could not find.
 */
package com.brararel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararel.R;
import com.brararel.view.AutoNewLineLayout;

public final class FoxmainSelectGradeDialogRvItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoNewLineLayout autoLineGroup;

  @NonNull
  public final TextView tvType;

  private FoxmainSelectGradeDialogRvItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoNewLineLayout autoLineGroup, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.autoLineGroup = autoLineGroup;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainSelectGradeDialogRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainSelectGradeDialogRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens below, so bind always
    // receives the item's own root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.foxmain_select_grade_dialog_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainSelectGradeDialogRvItemBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its id so the error can name it.
    int id;
    // The order of lookups decides the message: if both children are absent, the error names
    // autoLineGroup.
    missingId: {
      id = R.id.autoLineGroup;
      AutoNewLineLayout autoLineGroup = ViewBindings.findChildViewById(rootView, id);
      if (autoLineGroup == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new FoxmainSelectGradeDialogRvItemBinding((ConstraintLayout) rootView, autoLineGroup,
          tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
