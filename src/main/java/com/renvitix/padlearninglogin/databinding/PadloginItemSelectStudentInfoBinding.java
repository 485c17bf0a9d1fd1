/*
 * Binds the row layout for one student entry, exposing an avatar view, a name, a tag label, a
 * last-login frame and an anchor view as typed fields. The contentGroup field is the row's
 * ConstraintLayout root itself, while the other five views are required descendants that bind
 * finds by ID. Both inflate overloads produce the root and hand it to bind, the only caller of the
 * private constructor. If any descendant is missing, binding fails with a NullPointerException
 * naming it, so callers never see partially bound rows.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;
import com.brararel.view.UserHeaderView;

public final class PadloginItemSelectStudentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  /**
   * The same object as rootView, offered under a second name for code that works with the row's
   * content container.
   */
  @NonNull
  public final ConstraintLayout contentGroup;

  /**
   * Typed as UserHeaderView, so the layout must declare that class for this ID or the lookup's
   * assignment fails with a ClassCastException.
   */
  @NonNull
  public final UserHeaderView ivStudentAvatar;

  @NonNull
  public final FrameLayout lastLoginFl;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView tvUserName;

  private PadloginItemSelectStudentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull ConstraintLayout contentGroup,
      @NonNull UserHeaderView ivStudentAvatar, @NonNull FrameLayout lastLoginFl,
      @NonNull TextView tagTv, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.contentGroup = contentGroup;
    this.ivStudentAvatar = ivStudentAvatar;
    this.lastLoginFl = lastLoginFl;
    this.tagTv = tagTv;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadloginItemSelectStudentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row's root gets no layout parameters from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadloginItemSelectStudentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout parameters here; attaching happens
    // separately so that the returned view is always the row root.
    View root = inflater.inflate(R.layout.padlogin_item_select_student_info, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadloginItemSelectStudentInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, and the first null one decides which ID the error reports.
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      // The root layout itself is the contentGroup view
      ConstraintLayout contentGroup = (ConstraintLayout) rootView;

      id = R.id.ivStudentAvatar;
      UserHeaderView ivStudentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivStudentAvatar == null) {
        break missingId;
      }

      id = R.id.lastLoginFl;
      FrameLayout lastLoginFl = ViewBindings.findChildViewById(rootView, id);
      if (lastLoginFl == null) {
        break missingId;
      }

      id = R.id.tagTv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // rootView is passed twice in effect: once as the root and once as contentGroup.
      return new PadloginItemSelectStudentInfoBinding((ConstraintLayout) rootView, anchorView,
          contentGroup, ivStudentAvatar, lastLoginFl, tagTv, tvUserName);
    }
    // For example, a row layout without tagTv fails after the avatar and frame lookups succeed,
    // with the message "Missing required view with ID: <package>:id/tagTv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
