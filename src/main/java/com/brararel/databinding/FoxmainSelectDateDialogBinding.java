/*
 * Binds foxmain_select_date_dialog, a ConstraintLayout root with a nested ConstraintLayout, four
 * plain Views, two ShadowLayout buttons, a title TextView and a WheelDatePicker. inflate builds
 * the tree, and bind checks the nine child ids in declaration order. The binding is therefore
 * either created with every field set or not created at all.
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

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.brararel.R;
import com.lihang.ShadowLayout;

public final class FoxmainSelectDateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the same-named field in the class-info item binding, this one is a ConstraintLayout, so
   * a plain View with this id fails the cast in bind.
   */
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

  /**
   * btnLeft and btnRight are ShadowLayout instances; the lookup result is cast on assignment, so a
   * different class under either id throws ClassCastException.
   */
  @NonNull
  public final ShadowLayout btnLeft;

  @NonNull
  public final ShadowLayout btnRight;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final WheelDatePicker wheelPicker;

  private FoxmainSelectDateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout anchorView, @NonNull View block, @NonNull View block2,
      @NonNull View block3, @NonNull View btnAnchor, @NonNull ShadowLayout btnLeft,
      @NonNull ShadowLayout btnRight, @NonNull TextView titleTv,
      @NonNull WheelDatePicker wheelPicker) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.block = block;
    this.block2 = block2;
    this.block3 = block3;
    this.btnAnchor = btnAnchor;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.titleTv = titleTv;
    this.wheelPicker = wheelPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainSelectDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainSelectDateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only, and the separate addView below keeps the returned
    // root equal to the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.foxmain_select_date_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainSelectDateDialogBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // With nine sequential checks, a layout missing both block2 and titleTv reports only block2,
    // since the break happens before titleTv is tried.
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

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.wheelPicker;
      // This is the last lookup, so reaching the constructor below means all nine ids resolved.
      WheelDatePicker wheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (wheelPicker == null) {
        break missingId;
      }

      // Unlike the item and pop bindings, no field here aliases the root, so getRoot() is the only
      // way to reach the ConstraintLayout root.
      return new FoxmainSelectDateDialogBinding((ConstraintLayout) rootView, anchorView, block,
          block2, block3, btnAnchor, btnLeft, btnRight, titleTv, wheelPicker);
    }
    // The resource name gives the full package:type/entry form; for example, the message ends in
    // id/wheelPicker when only the picker is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
