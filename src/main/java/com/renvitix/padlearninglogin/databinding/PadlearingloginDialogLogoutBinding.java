/*
 * Binds the logout dialog layout: a ConstraintLayout root with two ShadowLayout containers,
 * btnCancel and btnLogout, and a TextView tvContent. inflate creates the tree and bind looks up
 * the three children in that order, throwing with the name of the first missing ID.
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

public final class PadlearingloginDialogLogoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowLayout btnCancel;

  @NonNull
  public final ShadowLayout btnLogout;

  @NonNull
  public final TextView tvContent;

  private PadlearingloginDialogLogoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowLayout btnCancel, @NonNull ShadowLayout btnLogout,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLogout = btnLogout;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginDialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginDialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; parent is used for layout params and only
    // receives the view through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.padlearinglogin_dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginDialogLogoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below with id still naming that view.
    missingId: {
      id = R.id.btnCancel;
      ShadowLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      ShadowLayout btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the unchecked cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new PadlearingloginDialogLogoutBinding((ConstraintLayout) rootView, btnCancel,
          btnLogout, tvContent);
    }
    // Converts the missing ID to its resource name, e.g. an absent btnLogout is reported by its
    // full resource name after the prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
