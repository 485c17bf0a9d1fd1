/*
 * Binds the verification-code login layout: a NestedScrollView root holding phone and code inputs,
 * a check image, two ShadowLayout controls, several privacy and register texts and a constraint
 * Group. inflate builds the tree and passes it to bind. bind looks up sixteen children by ID in
 * field order and leaves at the first one missing. Only after every lookup succeeds is the root
 * cast and the binding built; otherwise bind throws a NullPointerException naming the missing ID.
 * Callers reach views through the public final fields and the root through getRoot.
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

public final class PadlearingloginLoginCodeLayoutBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot. It is a different object from
   * rootContainer, which is a child found by ID.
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
  public final EditText etPhone;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ShadowLayout loginBtn;

  /**
   * A ConstraintLayout Group is itself a view found by ID like the others. Changing its visibility
   * applies to the views it references, so code can hide or show them together.
   */
  @NonNull
  public final Group registerGroup;

  /**
   * Unlike the root, this ConstraintLayout is looked up among the children, so a layout without
   * this ID fails bind.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tvChildPrivacy;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvServicePrivacy;

  @NonNull
  public final TextView tvUserPrivacy;

  @NonNull
  public final ShadowLayout verifyCodeSl;

  @NonNull
  public final TextView verifyCodeTv;

  /**
   * The constructor is private: only bind calls it, and only after each lookup has returned
   * non-null.
   */
  private PadlearingloginLoginCodeLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull View black3, @NonNull TextView black4, @NonNull View block2,
      @NonNull ImageView checkBox, @NonNull EditText etPhone, @NonNull EditText etVerifyCode,
      @NonNull ShadowLayout loginBtn, @NonNull Group registerGroup,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView tvChildPrivacy,
      @NonNull TextView tvPrivacy, @NonNull TextView tvRegister,
      @NonNull TextView tvServicePrivacy, @NonNull TextView tvUserPrivacy,
      @NonNull ShadowLayout verifyCodeSl, @NonNull TextView verifyCodeTv) {
    this.rootView = rootView;
    this.black3 = black3;
    this.black4 = black4;
    this.block2 = block2;
    this.checkBox = checkBox;
    this.etPhone = etPhone;
    this.etVerifyCode = etVerifyCode;
    this.loginBtn = loginBtn;
    this.registerGroup = registerGroup;
    this.rootContainer = rootContainer;
    this.tvChildPrivacy = tvChildPrivacy;
    this.tvPrivacy = tvPrivacy;
    this.tvRegister = tvRegister;
    this.tvServicePrivacy = tvServicePrivacy;
    this.tvUserPrivacy = tvUserPrivacy;
    this.verifyCodeSl = verifyCodeSl;
    this.verifyCodeTv = verifyCodeTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginLoginCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and no attachment, for callers that place the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginLoginCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the view is not added twice. When attachToParent is true, the parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.padlearinglogin_login_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginLoginCodeLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its ID.
    int id;
    // Order decides which ID the error names. If both etPhone and loginBtn are absent, the message
    // names etPhone, because it is checked first and the block is left at once.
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

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      ShadowLayout loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.registerGroup;
      Group registerGroup = ViewBindings.findChildViewById(rootView, id);
      if (registerGroup == null) {
        break missingId;
      }

      id = R.id.rootContainer;
      // findChildViewById searches below the root, so this ID must belong to a descendant, not to
      // the root view itself.
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.tvChildPrivacy;
      TextView tvChildPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvChildPrivacy == null) {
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

      id = R.id.verifyCodeSl;
      ShadowLayout verifyCodeSl = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeSl == null) {
        break missingId;
      }

      id = R.id.verifyCodeTv;
      TextView verifyCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeTv == null) {
        break missingId;
      }

      // The cast to NestedScrollView runs only after all sixteen lookups succeed. A root of
      // another type throws ClassCastException here rather than the missing-view error.
      return new PadlearingloginLoginCodeLayoutBinding((NestedScrollView) rootView, black3, black4,
          block2, checkBox, etPhone, etVerifyCode, loginBtn, registerGroup, rootContainer,
          tvChildPrivacy, tvPrivacy, tvRegister, tvServicePrivacy, tvUserPrivacy, verifyCodeSl,
          verifyCodeTv);
    }
    // id holds the last ID tried, which is the one not found. For a missing phone field the
    // message ends in id/etPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
