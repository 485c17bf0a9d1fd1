/*
 * Binds the activate-verify dialog layout, exposing the root ConstraintLayout and fourteen public
 * views, including an EditText, a ShadowLayout button with its TextView, and a warning TextView.
 * Both inflate overloads end in bind, and callers with an inflated root may call bind themselves.
 * bind looks up thirteen of those views by id in field order and assigns rootContainerView as the
 * root itself. A binding is constructed only after all thirteen lookups succeed; the first null
 * stops the search and raises a NullPointerException carrying that id's resource name.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainActivateVerifyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout anchorView;

  @NonNull
  public final View block;

  @NonNull
  public final View block2;

  @NonNull
  public final ShadowLayout btnSl;

  @NonNull
  public final TextView btnTv;

  @NonNull
  public final ConstraintLayout closeCl;

  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivQrBg;

  /**
   * Holds the root itself, assigned by cast in bind, so it and getRoot() are the same object.
   */
  @NonNull
  public final ConstraintLayout rootContainerView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View topAnchorView;

  @NonNull
  public final View topAnchorView2;

  @NonNull
  public final TextView warnTipTv;

  /**
   * Private, reached only from bind once every view is known to be non-null.
   */
  private FoxmainActivateVerifyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout anchorView, @NonNull View block, @NonNull View block2,
      @NonNull ShadowLayout btnSl, @NonNull TextView btnTv, @NonNull ConstraintLayout closeCl,
      @NonNull ConstraintLayout contentGroup, @NonNull EditText etCode, @NonNull ImageView ivQrBg,
      @NonNull ConstraintLayout rootContainerView, @NonNull TextView titleTv,
      @NonNull View topAnchorView, @NonNull View topAnchorView2, @NonNull TextView warnTipTv) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.block = block;
    this.block2 = block2;
    this.btnSl = btnSl;
    this.btnTv = btnTv;
    this.closeCl = closeCl;
    this.contentGroup = contentGroup;
    this.etCode = etCode;
    this.ivQrBg = ivQrBg;
    this.rootContainerView = rootContainerView;
    this.titleTv = titleTv;
    this.topAnchorView = topAnchorView;
    this.topAnchorView2 = topAnchorView2;
    this.warnTipTv = warnTipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainActivateVerifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the inflated view is returned and bound, then adds it to parent
   * only on request; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static FoxmainActivateVerifyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.foxmain_activate_verify_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainActivateVerifyDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup, so at the throw it identifies the lookup that failed.
    int id;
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

      id = R.id.btnSl;
      ShadowLayout btnSl = ViewBindings.findChildViewById(rootView, id);
      if (btnSl == null) {
        break missingId;
      }

      id = R.id.btnTv;
      TextView btnTv = ViewBindings.findChildViewById(rootView, id);
      if (btnTv == null) {
        break missingId;
      }

      id = R.id.closeCl;
      ConstraintLayout closeCl = ViewBindings.findChildViewById(rootView, id);
      if (closeCl == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      ConstraintLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.etCode;
      // The generic lookup casts the found view to EditText; a different view type under this id
      // throws ClassCastException rather than being reported as missing.
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.ivQrBg;
      ImageView ivQrBg = ViewBindings.findChildViewById(rootView, id);
      if (ivQrBg == null) {
        break missingId;
      }

      // No lookup here, so id keeps R.id.ivQrBg until titleTv's lookup replaces it; a
      // non-ConstraintLayout root throws ClassCastException at this cast.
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

      id = R.id.warnTipTv;
      // Last lookup: reaching the constructor means all thirteen id lookups returned a view.
      TextView warnTipTv = ViewBindings.findChildViewById(rootView, id);
      if (warnTipTv == null) {
        break missingId;
      }

      // rootView is cast again for the root field; it is the same object already held in
      // rootContainerView.
      return new FoxmainActivateVerifyDialogBinding((ConstraintLayout) rootView, anchorView, block,
          block2, btnSl, btnTv, closeCl, contentGroup, etCode, ivQrBg, rootContainerView, titleTv,
          topAnchorView, topAnchorView2, warnTipTv);
    }
    // Example: with only warnTipTv absent, the twelve earlier lookups pass, id is R.id.warnTipTv,
    // and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
