/*
 * Binds the jzx_component_axx_modal_1 layout, a ConstraintLayout with a close image, two button
 * views of types AxxButton3Big and AxxButton2Big, and two title text views. Both inflate overloads
 * inflate this layout and then call bind, which can also bind a tree built elsewhere. bind finds
 * each child in a fixed order and throws on the first absent one, so a built instance always has
 * all five fields set.
 */
package com.renvitix.jzxcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.jzxcomponent.R;
import com.renvitix.jzxcomponent.button.AxxButton2Big;
import com.renvitix.jzxcomponent.button.AxxButton3Big;

public final class JzxComponentAxxModal1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AxxButton3Big btnLeft;

  @NonNull
  public final AxxButton2Big btnRight;

  @NonNull
  public final AppCompatTextView tvTitle1;

  @NonNull
  public final AppCompatTextView tvTitle2;

  private JzxComponentAxxModal1Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull AxxButton3Big btnLeft,
      @NonNull AxxButton2Big btnRight, @NonNull AppCompatTextView tvTitle1,
      @NonNull AppCompatTextView tvTitle2) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JzxComponentAxxModal1Binding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JzxComponentAxxModal1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false makes inflate return the inflated root; with
    // attachToParent true, a non-null parent is required by addView.
    View root = inflater.inflate(R.layout.jzx_component_axx_modal_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JzxComponentAxxModal1Binding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id held in "id".
    int id;
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      // The found view is cast to AxxButton3Big on assignment, so the view under btnLeft must be
      // of that type.
      AxxButton3Big btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      AxxButton2Big btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      AppCompatTextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      AppCompatTextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new JzxComponentAxxModal1Binding((ConstraintLayout) rootView, btnClose, btnLeft,
          btnRight, tvTitle1, tvTitle2);
    }
    // id names the first lookup that failed; for example, with btnRight and tvTitle1 both missing,
    // btnRight is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
