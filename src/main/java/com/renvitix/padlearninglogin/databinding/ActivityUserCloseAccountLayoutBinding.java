/*
 * Binds activity_user_close_account_layout to seven typed children, among them two ShadowLayouts,
 * three TextViews, an AppCompatImageView and a plain View, held beside the ConstraintLayout root.
 * inflate builds the tree and passes it to bind. bind resolves the seven in the order backIv,
 * block, btnSl, confimTv, containerSl, contentTv, titleTv. It stops at the first absent one with a
 * NullPointerException naming that ID, so a built instance always has every field set.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;
import com.lihang.ShadowLayout;

public final class ActivityUserCloseAccountLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same view bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final View block;

  @NonNull
  public final ShadowLayout btnSl;

  @NonNull
  public final TextView confimTv;

  @NonNull
  public final ShadowLayout containerSl;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView titleTv;

  private ActivityUserCloseAccountLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIv, @NonNull View block, @NonNull ShadowLayout btnSl,
      @NonNull TextView confimTv, @NonNull ShadowLayout containerSl, @NonNull TextView contentTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.block = block;
    this.btnSl = btnSl;
    this.confimTv = confimTv;
    this.containerSl = containerSl;
    this.contentTv = contentTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCloseAccountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCloseAccountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attaching stays off; the manual addView then
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_close_account_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCloseAccountLayoutBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so that a break leaves the failed ID in it; if containerSl
    // is absent, the four lookups before it passed and the message names containerSl.
    int id;
    missingId: {
      id = R.id.backIv;
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.block;
      // A plain View type, so only the ID's presence is checked, not the view class.
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.btnSl;
      // A view with this ID that is not a ShadowLayout throws ClassCastException at this
      // assignment.
      ShadowLayout btnSl = ViewBindings.findChildViewById(rootView, id);
      if (btnSl == null) {
        break missingId;
      }

      id = R.id.confimTv;
      TextView confimTv = ViewBindings.findChildViewById(rootView, id);
      if (confimTv == null) {
        break missingId;
      }

      id = R.id.containerSl;
      ShadowLayout containerSl = ViewBindings.findChildViewById(rootView, id);
      if (containerSl == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast throws ClassCastException for a
      // root of any other type.
      return new ActivityUserCloseAccountLayoutBinding((ConstraintLayout) rootView, backIv, block,
          btnSl, confimTv, containerSl, contentTv, titleTv);
    }
    // The failed ID becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
