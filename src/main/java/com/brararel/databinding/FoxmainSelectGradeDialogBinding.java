/*
 * Binds foxmain_select_grade_dialog, which has the same frame as the date dialog: anchorView,
 * three block Views, btnAnchor, two ShadowLayout buttons and titleTv. In place of the date picker
 * it carries a RecyclerView rv and an emptyTv TextView. inflate feeds the inflated root into bind,
 * which resolves the ten child ids in order and throws a NullPointerException naming the first
 * absent one.
 */
package com.brararel.databinding;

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

import com.brararel.R;
import com.lihang.ShadowLayout;

public final class FoxmainSelectGradeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout anchorView;

  @NonNull
  public final View block;

  @NonNull
  public final View block2;

  @NonNull
  public final View block3;

  @NonNull
  public final View btnAnchor;

  @NonNull
  public final ShadowLayout btnLeft;

  @NonNull
  public final ShadowLayout btnRight;

  /**
   * Held beside rv, and both are looked up unconditionally, so the layout must always contain both
   * or bind throws.
   */
  @NonNull
  public final TextView emptyTv;

  /**
   * The lookup result is cast on assignment, so the view with id rv must be a RecyclerView or bind
   * throws ClassCastException.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView titleTv;

  private FoxmainSelectGradeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout anchorView, @NonNull View block, @NonNull View block2,
      @NonNull View block3, @NonNull View btnAnchor, @NonNull ShadowLayout btnLeft,
      @NonNull ShadowLayout btnRight, @NonNull TextView emptyTv, @NonNull RecyclerView rv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.block = block;
    this.block2 = block2;
    this.block3 = block3;
    this.btnAnchor = btnAnchor;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.emptyTv = emptyTv;
    this.rv = rv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainSelectGradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainSelectGradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false here makes inflate return the layout's root; with true it would
    // return parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.foxmain_select_grade_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainSelectGradeDialogBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // The ten lookups run in declaration order. If emptyTv is absent, anchorView through btnRight
    // are already found and the error names emptyTv, never rv or titleTv.
    missingId: {
      id = R.id.anchorView;
      ConstraintLayout anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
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

      id = R.id.block3;
      View block3 = ViewBindings.findChildViewById(rootView, id);
      if (block3 == null) {
        break missingId;
      }

      id = R.id.btnAnchor;
      View btnAnchor = ViewBindings.findChildViewById(rootView, id);
      if (btnAnchor == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      ShadowLayout btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      ShadowLayout btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // titleTv is checked last, so its absence is reported only when all nine earlier views
      // exist.
      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // As in the date dialog binding, no field aliases the root here, so getRoot() is the only
      // path to it.
      return new FoxmainSelectGradeDialogBinding((ConstraintLayout) rootView, anchorView, block,
          block2, block3, btnAnchor, btnLeft, btnRight, emptyTv, rv, titleTv);
    }
    // The break leaves id holding the value from the failed lookup, which is turned into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
