/*
 * Binds the QR dialog layout, turning its root ConstraintLayout, two ShadowLayout containers, an
 * ImageView and four TextViews into public final fields. inflate inflates the layout and delegates
 * to bind, which resolves the children by id in a fixed order. bind either returns a fully
 * populated binding or throws, naming the first id it could not find. containerCl is never looked
 * up: it is the root view itself, so containerCl and getRoot() return the same object.
 */
package com.renvitix.padlearninglogin.databinding;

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

import com.renvitix.padlearninglogin.R;
import com.lihang.ShadowLayout;

public final class PadstudentDialogQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout containerCl;

  @NonNull
  public final ShadowLayout qrContainer;

  @NonNull
  public final ShadowLayout qrContainer1;

  @NonNull
  public final ImageView qrcodeIv;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final TextView tvQr1;

  @NonNull
  public final TextView tvQr2;

  /**
   * Private so the only way to get an instance is through bind, which guarantees none of these
   * arguments is null.
   */
  private PadstudentDialogQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerCl, @NonNull ShadowLayout qrContainer,
      @NonNull ShadowLayout qrContainer1, @NonNull ImageView qrcodeIv, @NonNull TextView tip1,
      @NonNull TextView tip2, @NonNull TextView tvQr1, @NonNull TextView tvQr2) {
    this.rootView = rootView;
    this.containerCl = containerCl;
    this.qrContainer = qrContainer;
    this.qrContainer1 = qrContainer1;
    this.qrcodeIv = qrcodeIv;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.tvQr1 = tvQr1;
    this.tvQr2 = tvQr2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadstudentDialogQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadstudentDialogQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the call returns the inflated view rather than the
    // parent, which is what bind needs; attaching is done separately below, and only works with a
    // non-null parent.
    View root = inflater.inflate(R.layout.padstudent_dialog_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadstudentDialogQrcodeBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id that came back null.
    int id;
    missingId: {
      // No lookup happens here and id is not set; a root that is not a ConstraintLayout throws
      // ClassCastException before any child is searched.
      ConstraintLayout containerCl = (ConstraintLayout) rootView;

      id = R.id.qrContainer;
      // findChildViewById is generic, so its result is cast to ShadowLayout on assignment; a view
      // of another type under this id throws ClassCastException instead of breaking out.
      ShadowLayout qrContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrContainer == null) {
        break missingId;
      }

      id = R.id.qrContainer1;
      ShadowLayout qrContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (qrContainer1 == null) {
        break missingId;
      }

      id = R.id.qrcodeIv;
      ImageView qrcodeIv = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeIv == null) {
        break missingId;
      }

      id = R.id.tip1;
      TextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.tvQr1;
      TextView tvQr1 = ViewBindings.findChildViewById(rootView, id);
      if (tvQr1 == null) {
        break missingId;
      }

      id = R.id.tvQr2;
      TextView tvQr2 = ViewBindings.findChildViewById(rootView, id);
      if (tvQr2 == null) {
        break missingId;
      }

      return new PadstudentDialogQrcodeBinding((ConstraintLayout) rootView, containerCl, qrContainer,
          qrContainer1, qrcodeIv, tip1, tip2, tvQr1, tvQr2);
    }
    // Example: if only qrcodeIv is absent, the two container lookups succeed, id stays
    // R.id.qrcodeIv, and the message ends with that entry's full resource name, in
    // package:id/qrcodeIv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
