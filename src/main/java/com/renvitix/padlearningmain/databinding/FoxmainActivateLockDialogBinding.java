/*
 * Binds the activate-lock dialog layout, exposing the root ConstraintLayout plus eleven public
 * views, among them a ShadowLayout button with its label TextView, a close ConstraintLayout and an
 * ImageView. inflate inflates the layout and hands the root to bind. bind finds ten of those views
 * by id, one after another in field order, and takes rootContainerView straight from the root by
 * cast. A binding is built only when every lookup succeeds; otherwise a NullPointerException names
 * the first id that came back null.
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
import com.lihang.ShadowLayout;

public final class FoxmainActivateLockDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout anchorView;

  @NonNull
  public final View block;

  @NonNull
  public final View block3;

  @NonNull
  public final ShadowLayout btnRight;

  @NonNull
  public final TextView btnRightTv;

  @NonNull
  public final ConstraintLayout closeCl;

  @NonNull
  public final ImageView ivQrBg;

  /**
   * Not found by id: bind casts the root itself into this field, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout rootContainerView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View topAnchorView;

  @NonNull
  public final View topAnchorView2;

  /**
   * Private; bind is the only caller and has already checked every argument for null.
   */
  private FoxmainActivateLockDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout anchorView, @NonNull View block, @NonNull View block3,
      @NonNull ShadowLayout btnRight, @NonNull TextView btnRightTv,
      @NonNull ConstraintLayout closeCl, @NonNull ImageView ivQrBg,
      @NonNull ConstraintLayout rootContainerView, @NonNull TextView titleTv,
      @NonNull View topAnchorView, @NonNull View topAnchorView2) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.block = block;
    this.block3 = block3;
    this.btnRight = btnRight;
    this.btnRightTv = btnRightTv;
    this.closeCl = closeCl;
    this.ivQrBg = ivQrBg;
    this.rootContainerView = rootContainerView;
    this.titleTv = titleTv;
    this.topAnchorView = topAnchorView;
    this.topAnchorView2 = topAnchorView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainActivateLockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so the inflated view, not the parent, is returned and bound;
   * attaching afterwards needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FoxmainActivateLockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.foxmain_activate_lock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainActivateLockDialogBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the exception after the block can report which view
    // was missing.
    int id;
    missingId: {
      // Lookups run in field order and the first null breaks out, so only one missing id is
      // reported even when several views are absent.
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

      id = R.id.block3;
      View block3 = ViewBindings.findChildViewById(rootView, id);
      if (block3 == null) {
        break missingId;
      }

      id = R.id.btnRight;
      ShadowLayout btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btnRightTv;
      TextView btnRightTv = ViewBindings.findChildViewById(rootView, id);
      if (btnRightTv == null) {
        break missingId;
      }

      id = R.id.closeCl;
      ConstraintLayout closeCl = ViewBindings.findChildViewById(rootView, id);
      if (closeCl == null) {
        break missingId;
      }

      id = R.id.ivQrBg;
      ImageView ivQrBg = ViewBindings.findChildViewById(rootView, id);
      if (ivQrBg == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, so id still holds R.id.ivQrBg here; that is harmless
      // because no break can happen before the next assignment overwrites it.
      ConstraintLayout rootContainerView = (ConstraintLayout) rootView;

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.topAnchorView;
      View topAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (topAnchorView == null) {
        break missingId;
      }

      id = R.id.topAnchorView2;
      View topAnchorView2 = ViewBindings.findChildViewById(rootView, id);
      if (topAnchorView2 == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object as rootContainerView, so both
      // fields refer to the root.
      return new FoxmainActivateLockDialogBinding((ConstraintLayout) rootView, anchorView, block,
          block3, btnRight, btnRightTv, closeCl, ivQrBg, rootContainerView, titleTv, topAnchorView,
          topAnchorView2);
    }
    // Example: if topAnchorView2 is absent, the nine earlier lookups succeed, id is
    // R.id.topAnchorView2, and the message ends with the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
