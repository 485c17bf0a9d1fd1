/*
 * Binds padlogin_dialog_check_phone_by_vcode, which holds a title, a tips text, a button text and
 * a ShadowLayout named tvGoCheck under a ConstraintLayout root. bind resolves the four views by
 * ID. It either returns a binding with all of them set or throws an exception naming the first
 * view that is absent.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;
import com.lihang.ShadowLayout;

public final class PadloginDialogCheckPhoneByVcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBtn;

  /**
   * Typed ShadowLayout, so the view with this ID must be a ShadowLayout or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShadowLayout tvGoCheck;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private PadloginDialogCheckPhoneByVcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBtn, @NonNull ShadowLayout tvGoCheck, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvBtn = tvBtn;
    this.tvGoCheck = tvGoCheck;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadloginDialogCheckPhoneByVcodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, layout params from the root's XML are not applied until the root is added to
    // some ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadloginDialogCheckPhoneByVcodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that inflate returns the layout's root for bind. attachToParent
    // is honoured by addView instead, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.padlogin_dialog_check_phone_by_vcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadloginDialogCheckPhoneByVcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvBtn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvGoCheck;
      ShadowLayout tvGoCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvGoCheck == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PadloginDialogCheckPhoneByVcodeBinding((ConstraintLayout) rootView, tvBtn,
          tvGoCheck, tvTips, tvTitle);
    }
    // Reached only through a break. id then holds the ID of the first view not found: for example
    // tvTips, when tvBtn and tvGoCheck exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
