/*
 * Binds the password login layout: a NestedScrollView root with phone and password inputs, a
 * password-mode image inside its own ConstraintLayout, a ShadowLayout button, and privacy,
 * register and forget-password texts with their constraint Groups. inflate builds the tree from
 * the layout resource and passes it to bind. bind checks eighteen child IDs in field order and
 * stops at the first absent one, throwing a NullPointerException with that resource's name. When
 * all are found, it casts the root and builds the binding. The public final fields are set once,
 * so callers can hold them for as long as the view tree lives.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;
import com.lihang.ShadowLayout;

public final class PadlearingloginLoginPwdLayoutBinding implements ViewBinding {
  /**
   * The inflated tree's top view, returned by getRoot. It is distinct from rootContainer, which is
   * a descendant found by ID.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final View black3;

  @NonNull
  public final TextView black4;

  @NonNull
  public final View block2;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  /**
   * A constraint Group, looked up like any child view. Setting its visibility applies to each view
   * it references, which lets the forget-password views be toggled as one.
   */
  @NonNull
  public final Group forgetGroup;

  @NonNull
  public final ImageView ivPsdMode;

  @NonNull
  public final ShadowLayout loginBtn;

  /**
   * This ConstraintLayout is a child found by ID, separate from ivPsdMode. Both must exist in the
   * layout or bind fails.
   */
  @NonNull
  public final ConstraintLayout psdModeCl;

  /**
   * A second Group, independent of forgetGroup. The two can be shown or hidden separately.
   */
  @NonNull
  public final Group registerGroup;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tvChildPrivacy;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvServicePrivacy;

  @NonNull
  public final TextView tvUserPrivacy;

  /**
   * The constructor is private, so instances come only from bind, after each of the eighteen
   * lookups has returned a view.
   */
  private PadlearingloginLoginPwdLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull View black3, @NonNull TextView black4, @NonNull View block2,
      @NonNull ImageView checkBox, @NonNull EditText etPassword, @NonNull EditText etPhone,
      @NonNull Group forgetGroup, @NonNull ImageView ivPsdMode, @NonNull ShadowLayout loginBtn,
      @NonNull ConstraintLayout psdModeCl, @NonNull Group registerGroup,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView tvChildPrivacy,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvPrivacy,
      @NonNull TextView tvRegister, @NonNull TextView tvServicePrivacy,
      @NonNull TextView tvUserPrivacy) {
    this.rootView = rootView;
    this.black3 = black3;
    this.black4 = black4;
    this.block2 = block2;
    this.checkBox = checkBox;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.forgetGroup = forgetGroup;
    this.ivPsdMode = ivPsdMode;
    this.loginBtn = loginBtn;
    this.psdModeCl = psdModeCl;
    this.registerGroup = registerGroup;
    this.rootContainer = rootContainer;
    this.tvChildPrivacy = tvChildPrivacy;
    this.tvForgetPassword = tvForgetPassword;
    this.tvPrivacy = tvPrivacy;
    this.tvRegister = tvRegister;
    this.tvServicePrivacy = tvServicePrivacy;
    this.tvUserPrivacy = tvUserPrivacy;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginLoginPwdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses no parent, so the caller is responsible for attaching the root and giving it
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginLoginPwdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the lines below so the parent can supply layout parameters without
    // the view being added twice. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.padlearinglogin_login_pwd_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginLoginPwdLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its ID.
    int id;
    // The first failing lookup decides the message. If etPassword and tvRegister are both absent,
    // the error names etPassword, because it is checked earlier and the block exits there.
    missingId: {
      id = R.id.black3;
      View black3 = ViewBindings.findChildViewById(rootView, id);
      if (black3 == null) {
        break missingId;
      }

      id = R.id.black4;
      TextView black4 = ViewBindings.findChildViewById(rootView, id);
      if (black4 == null) {
        break missingId;
      }

      id = R.id.block2;
      View block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }

      id = R.id.checkBox;
      ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.forgetGroup;
      // A Group is returned by findChildViewById like any other view, since it is part of the
      // hierarchy.
      Group forgetGroup = ViewBindings.findChildViewById(rootView, id);
      if (forgetGroup == null) {
        break missingId;
      }

      id = R.id.ivPsdMode;
      ImageView ivPsdMode = ViewBindings.findChildViewById(rootView, id);
      if (ivPsdMode == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      ShadowLayout loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.psdModeCl;
      ConstraintLayout psdModeCl = ViewBindings.findChildViewById(rootView, id);
      if (psdModeCl == null) {
        break missingId;
      }

      id = R.id.registerGroup;
      Group registerGroup = ViewBindings.findChildViewById(rootView, id);
      if (registerGroup == null) {
        break missingId;
      }

      id = R.id.rootContainer;
      // findChildViewById searches the root's children, so this ID must be on a descendant. The
      // root's own ID would not match.
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.tvChildPrivacy;
      TextView tvChildPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvChildPrivacy == null) {
        break missingId;
      }

      id = R.id.tvForgetPassword;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tvServicePrivacy;
      TextView tvServicePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvServicePrivacy == null) {
        break missingId;
      }

      id = R.id.tvUserPrivacy;
      TextView tvUserPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPrivacy == null) {
        break missingId;
      }

      // The cast to NestedScrollView happens only after all lookups pass. A layout with another
      // root type throws ClassCastException here instead of the missing-view error.
      return new PadlearingloginLoginPwdLayoutBinding((NestedScrollView) rootView, black3, black4,
          block2, checkBox, etPassword, etPhone, forgetGroup, ivPsdMode, loginBtn, psdModeCl,
          registerGroup, rootContainer, tvChildPrivacy, tvForgetPassword, tvPrivacy, tvRegister,
          tvServicePrivacy, tvUserPrivacy);
    }
    // Each lookup assigns id before searching, so id names the view that was not found. A missing
    // password field gives a message ending in id/etPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
