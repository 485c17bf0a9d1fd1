/*
 * Wraps the change-password screen layout so callers get its thirteen child views as typed,
 * non-null fields instead of looking them up by ID. Both inflate overloads end in bind, and bind
 * is the only place that builds an instance, through the private constructor. bind looks up every
 * child by ID in a fixed order, and the first one it cannot find aborts the whole bind with an
 * exception. The root must be a ConstraintLayout, because bind casts it to one.
 */
package com.renvitix.padlearninglogin.databinding;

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

import com.renvitix.padlearninglogin.R;
import com.lihang.ShadowLayout;

public final class PadloginFragmentChangePasswordBinding implements ViewBinding {
  /**
   * The inflated layout root, exposed only through getRoot so callers add or attach the whole
   * screen as one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final View anchorView0;

  @NonNull
  public final View anchorView1;

  @NonNull
  public final View block1;

  @NonNull
  public final ShadowLayout btnConfirm;

  @NonNull
  public final EditText etPassword1;

  @NonNull
  public final EditText etPassword2;

  @NonNull
  public final ImageView ivPsdMode;

  @NonNull
  public final ImageView ivPsdMode2;

  @NonNull
  public final ConstraintLayout psdModeCl;

  @NonNull
  public final ConstraintLayout psdModeCl2;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private PadloginFragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull View anchorView0, @NonNull View anchorView1,
      @NonNull View block1, @NonNull ShadowLayout btnConfirm, @NonNull EditText etPassword1,
      @NonNull EditText etPassword2, @NonNull ImageView ivPsdMode, @NonNull ImageView ivPsdMode2,
      @NonNull ConstraintLayout psdModeCl, @NonNull ConstraintLayout psdModeCl2,
      @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.anchorView0 = anchorView0;
    this.anchorView1 = anchorView1;
    this.block1 = block1;
    this.btnConfirm = btnConfirm;
    this.etPassword1 = etPassword1;
    this.etPassword2 = etPassword2;
    this.ivPsdMode = ivPsdMode;
    this.ivPsdMode2 = ivPsdMode2;
    this.psdModeCl = psdModeCl;
    this.psdModeCl2 = psdModeCl2;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadloginFragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root; the caller must attach getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadloginFragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's LayoutParams from the parent's layout
    // attributes, while false makes inflate return the root itself rather than the parent, which
    // bind needs. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.padlogin_fragment_change_password, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadloginFragmentChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single error exit. Every failed lookup breaks out of it,
    // skipping the return, with id still holding the resource ID that failed.
    missingId: {
      // id is reassigned before each lookup so the error path always reports the view that was
      // actually missing. The order of lookups only decides which missing view gets reported
      // first.
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.anchorView0;
      View anchorView0 = ViewBindings.findChildViewById(rootView, id);
      if (anchorView0 == null) {
        break missingId;
      }

      id = R.id.anchorView1;
      View anchorView1 = ViewBindings.findChildViewById(rootView, id);
      if (anchorView1 == null) {
        break missingId;
      }

      id = R.id.block1;
      View block1 = ViewBindings.findChildViewById(rootView, id);
      if (block1 == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      ShadowLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etPassword1;
      EditText etPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword1 == null) {
        break missingId;
      }

      id = R.id.etPassword2;
      EditText etPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword2 == null) {
        break missingId;
      }

      id = R.id.ivPsdMode;
      ImageView ivPsdMode = ViewBindings.findChildViewById(rootView, id);
      if (ivPsdMode == null) {
        break missingId;
      }

      id = R.id.ivPsdMode2;
      ImageView ivPsdMode2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPsdMode2 == null) {
        break missingId;
      }

      id = R.id.psdModeCl;
      ConstraintLayout psdModeCl = ViewBindings.findChildViewById(rootView, id);
      if (psdModeCl == null) {
        break missingId;
      }

      id = R.id.psdModeCl2;
      ConstraintLayout psdModeCl2 = ViewBindings.findChildViewById(rootView, id);
      if (psdModeCl2 == null) {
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

      // The cast throws a ClassCastException if the layout's root is not a ConstraintLayout.
      return new PadloginFragmentChangePasswordBinding((ConstraintLayout) rootView, anchorView,
          anchorView0, anchorView1, block1, btnConfirm, etPassword1, etPassword2, ivPsdMode,
          ivPsdMode2, psdModeCl, psdModeCl2, tvTips, tvTitle);
    }
    // getResourceName turns the int ID back into its full name. For example, a layout lacking
    // etPassword2 gets past the first six lookups and then fails with "Missing required view with
    // ID: <package>:id/etPassword2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
