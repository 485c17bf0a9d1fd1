/*
 * Binds an inflated tea-detail item layout and exposes its anchor view, avatar image and two
 * labels, teaNameTv and teaTagTv. The inflate overloads create the tree from the layout resource
 * and then defer to bind, which resolves the four children in declaration order and stops at the
 * first one it cannot find.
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

public final class FoxmainItemLeadTeaDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView teaNameTv;

  @NonNull
  public final TextView teaTagTv;

  private FoxmainItemLeadTeaDetailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull ImageView avatarIv, @NonNull TextView teaNameTv,
      @NonNull TextView teaTagTv) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.avatarIv = avatarIv;
    this.teaNameTv = teaNameTv;
    this.teaTagTv = teaTagTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemLeadTeaDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container, and the caller must
    // attach it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemLeadTeaDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout parameters here because attach is false; the explicit
    // addView below does the attaching, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.foxmain_item_lead_tea_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemLeadTeaDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that was not found; for example, if avatarIv is absent, the message names
    // avatarIv's resource and teaNameTv is never searched.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.avatarIv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.teaNameTv;
      TextView teaNameTv = ViewBindings.findChildViewById(rootView, id);
      if (teaNameTv == null) {
        break missingId;
      }

      id = R.id.teaTagTv;
      TextView teaTagTv = ViewBindings.findChildViewById(rootView, id);
      if (teaTagTv == null) {
        break missingId;
      }

      return new FoxmainItemLeadTeaDetailLayoutBinding((ConstraintLayout) rootView, anchorView,
          avatarIv, teaNameTv, teaTagTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
