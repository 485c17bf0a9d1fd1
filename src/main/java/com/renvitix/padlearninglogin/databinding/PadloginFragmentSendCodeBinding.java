/*
 * Binds the send-code screen layout, whose root is a NestedScrollView, to twenty-five typed,
 * non-null child fields. It covers text inputs, two ShadowLayout buttons, a privacy checkbox
 * image, a Group and several text links. Both inflate overloads inflate the layout and pass the
 * root to bind, which is the only path to the private constructor. bind requires every listed ID
 * to be found somewhere below the root; the first one missing stops it with a NullPointerException
 * that names the resource. As a result, callers can use any field without null checks once they
 * hold an instance.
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

public final class PadloginFragmentSendCodeBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy. Because the root is a scroll container, the field is typed
   * NestedScrollView rather than a ConstraintLayout.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final View anchorView0;

  @NonNull
  public final View anchorView1;

  @NonNull
  public final View anchorView2;

  @NonNull
  public final View anchorView3;

  @NonNull
  public final View anchorView4;

  @NonNull
  public final View block1;

  @NonNull
  public final View block2;

  @NonNull
  public final ImageView checkBox;

  /**
   * A ConstraintLayout Group is a helper view that holds no children of its own. It can still be
   * found by ID like any other view, so it is checked for presence the same way.
   */
  @NonNull
  public final Group clPrivacy;

  /**
   * containerCL is a descendant of the scroll root found by ID, not the root itself, so unlike in
   * the item bindings it can be missing and cause bind to fail.
   */
  @NonNull
  public final ConstraintLayout containerCL;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ShadowLayout getVerifyCodeSl;

  @NonNull
  public final ShadowLayout nextBtn;

  @NonNull
  public final TextView sendVerifyCode;

  @NonNull
  public final TextView tvChildPrivacy;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvServicePrivacy;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserPrivacy;

  /**
   * Twenty-six parameters are assigned one-to-one to fields; the argument order in bind must match
   * this parameter order exactly. Several adjacent parameters share a type (for example, four
   * EditTexts in a row), so a swapped argument would still compile.
   */
  private PadloginFragmentSendCodeBinding(@NonNull NestedScrollView rootView,
      @NonNull View anchorView, @NonNull View anchorView0, @NonNull View anchorView1,
      @NonNull View anchorView2, @NonNull View anchorView3, @NonNull View anchorView4,
      @NonNull View block1, @NonNull View block2, @NonNull ImageView checkBox,
      @NonNull Group clPrivacy, @NonNull ConstraintLayout containerCL, @NonNull EditText etPassword,
      @NonNull EditText etPhone, @NonNull EditText etUserName, @NonNull EditText etVerifyCode,
      @NonNull ShadowLayout getVerifyCodeSl, @NonNull ShadowLayout nextBtn,
      @NonNull TextView sendVerifyCode, @NonNull TextView tvChildPrivacy,
      @NonNull TextView tvPrivacy, @NonNull TextView tvServicePrivacy, @NonNull TextView tvSubmit,
      @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull TextView tvUserPrivacy) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.anchorView0 = anchorView0;
    this.anchorView1 = anchorView1;
    this.anchorView2 = anchorView2;
    this.anchorView3 = anchorView3;
    this.anchorView4 = anchorView4;
    this.block1 = block1;
    this.block2 = block2;
    this.checkBox = checkBox;
    this.clPrivacy = clPrivacy;
    this.containerCL = containerCL;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etUserName = etUserName;
    this.etVerifyCode = etVerifyCode;
    this.getVerifyCodeSl = getVerifyCodeSl;
    this.nextBtn = nextBtn;
    this.sendVerifyCode = sendVerifyCode;
    this.tvChildPrivacy = tvChildPrivacy;
    this.tvPrivacy = tvPrivacy;
    this.tvServicePrivacy = tvServicePrivacy;
    this.tvSubmit = tvSubmit;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvUserPrivacy = tvUserPrivacy;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView that the layout was inflated into, which is the view a fragment
    // or activity should show.
    return rootView;
  }

  @NonNull
  public static PadloginFragmentSendCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's LayoutParams are not computed from any container,
    // and attaching is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadloginFragmentSendCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here: inflate then always returns the layout root instead of
    // the parent, which is what bind must receive. The parent is still passed so the root's layout
    // parameters match it.
    View root = inflater.inflate(R.layout.padlogin_fragment_send_code, parent, false);
    if (attachToParent) {
      // This needs a non-null parent when attachToParent is true; a null parent with true throws
      // from addView.
      parent.addView(root);
    }
    // The root is already added to the parent at this point. If bind then throws for a missing
    // view, the root stays attached.
    return bind(root);
  }

  @NonNull
  public static PadloginFragmentSendCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each break below jumps to the error path after this block, leaving id set to the ID that
    // could not be found.
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, so
      // each of these IDs must be on a view inside the scroll view.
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

      id = R.id.anchorView2;
      View anchorView2 = ViewBindings.findChildViewById(rootView, id);
      if (anchorView2 == null) {
        break missingId;
      }

      id = R.id.anchorView3;
      View anchorView3 = ViewBindings.findChildViewById(rootView, id);
      if (anchorView3 == null) {
        break missingId;
      }

      id = R.id.anchorView4;
      View anchorView4 = ViewBindings.findChildViewById(rootView, id);
      if (anchorView4 == null) {
        break missingId;
      }

      id = R.id.block1;
      View block1 = ViewBindings.findChildViewById(rootView, id);
      if (block1 == null) {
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

      id = R.id.clPrivacy;
      // The generic findChildViewById result is inferred as Group from the assignment; a view with
      // this ID of another type would fail with a ClassCastException here.
      Group clPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacy == null) {
        break missingId;
      }

      id = R.id.containerCL;
      ConstraintLayout containerCL = ViewBindings.findChildViewById(rootView, id);
      if (containerCL == null) {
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

      id = R.id.etUserName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.getVerifyCodeSl;
      ShadowLayout getVerifyCodeSl = ViewBindings.findChildViewById(rootView, id);
      if (getVerifyCodeSl == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      ShadowLayout nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.sendVerifyCode;
      TextView sendVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (sendVerifyCode == null) {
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

      id = R.id.tvServicePrivacy;
      TextView tvServicePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvServicePrivacy == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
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

      id = R.id.tvUserPrivacy;
      TextView tvUserPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPrivacy == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a NestedScrollView. Reaching this
      // line means all twenty-five lookups succeeded.
      return new PadloginFragmentSendCodeBinding((NestedScrollView) rootView, anchorView,
          anchorView0, anchorView1, anchorView2, anchorView3, anchorView4, block1, block2, checkBox,
          clPrivacy, containerCL, etPassword, etPhone, etUserName, etVerifyCode, getVerifyCodeSl,
          nextBtn, sendVerifyCode, tvChildPrivacy, tvPrivacy, tvServicePrivacy, tvSubmit, tvTips,
          tvTitle, tvUserPrivacy);
    }
    // Example: if the layout had no tvSubmit view, id would hold R.id.tvSubmit, and the message
    // would read "Missing required view with ID: <package>:id/tvSubmit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
