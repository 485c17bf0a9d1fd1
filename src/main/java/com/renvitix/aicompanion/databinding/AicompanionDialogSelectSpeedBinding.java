/*
 * Wraps the inflated speed-selection dialog layout and hands out typed references to its root and
 * five text views, so callers avoid repeated lookups. Callers either use inflate, which always
 * ends in bind, or call bind on a view they already have. bind resolves every required child once,
 * and the instance then only holds those references. A missing child makes bind throw instead of
 * returning a partial binding.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;

public final class AicompanionDialogSelectSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView aicompanionTextview;

  @NonNull
  public final ConstraintLayout rightGroup;

  @NonNull
  public final AppCompatTextView tv1Point25;

  @NonNull
  public final AppCompatTextView tv1Point5;

  @NonNull
  public final AppCompatTextView tvZero1;

  @NonNull
  public final AppCompatTextView tvZero75;

  private AicompanionDialogSelectSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView aicompanionTextview, @NonNull ConstraintLayout rightGroup,
      @NonNull AppCompatTextView tv1Point25, @NonNull AppCompatTextView tv1Point5,
      @NonNull AppCompatTextView tvZero1, @NonNull AppCompatTextView tvZero75) {
    this.rootView = rootView;
    this.aicompanionTextview = aicompanionTextview;
    this.rightGroup = rightGroup;
    this.tv1Point25 = tv1Point25;
    this.tv1Point5 = tv1Point5;
    this.tvZero1 = tvZero1;
    this.tvZero75 = tvZero75;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionDialogSelectSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionDialogSelectSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only supplies layout
    // params and the view is added by hand below. Passing true with a null parent ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.aicompanion_dialog_select_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionDialogSelectSpeedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup first stores its id, so when a break leaves the labeled block, id still names
      // the view that was missing. The first absent view in this order is the one reported.
      id = R.id.aicompanion_textview;
      AppCompatTextView aicompanionTextview = ViewBindings.findChildViewById(rootView, id);
      if (aicompanionTextview == null) {
        break missingId;
      }

      // rightGroup is not looked up by id: it is the root view itself cast to ConstraintLayout, so
      // rightGroup and getRoot() return the same object. A root of any other type fails here with
      // ClassCastException.
      ConstraintLayout rightGroup = (ConstraintLayout) rootView;

      id = R.id.tv_1_point_25;
      AppCompatTextView tv1Point25 = ViewBindings.findChildViewById(rootView, id);
      if (tv1Point25 == null) {
        break missingId;
      }

      id = R.id.tv_1_point_5;
      AppCompatTextView tv1Point5 = ViewBindings.findChildViewById(rootView, id);
      if (tv1Point5 == null) {
        break missingId;
      }

      id = R.id.tv_zero_1;
      AppCompatTextView tvZero1 = ViewBindings.findChildViewById(rootView, id);
      if (tvZero1 == null) {
        break missingId;
      }

      id = R.id.tv_zero_75;
      AppCompatTextView tvZero75 = ViewBindings.findChildViewById(rootView, id);
      if (tvZero75 == null) {
        break missingId;
      }

      return new AicompanionDialogSelectSpeedBinding((ConstraintLayout) rootView,
          aicompanionTextview, rightGroup, tv1Point25, tv1Point5, tvZero1, tvZero75);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
