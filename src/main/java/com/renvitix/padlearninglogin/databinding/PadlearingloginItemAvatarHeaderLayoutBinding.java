/*
 * Binds a layout whose ConstraintLayout root holds two ImageViews and a ShadowLayout, exposing
 * them as final fields. Either inflate overload builds the tree and calls bind. bind requires all
 * three children by id and throws a NullPointerException naming the first absent one; otherwise it
 * returns the binding, and getRoot gives back the root.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearninglogin.R;
import com.lihang.ShadowLayout;

public final class PadlearingloginItemAvatarHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  /**
   * Typed as ShadowLayout, so the view under backSl must be that class or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ShadowLayout backSl;

  @NonNull
  public final ImageView selectStatusIv;

  private PadlearingloginItemAvatarHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarIv, @NonNull ShadowLayout backSl,
      @NonNull ImageView selectStatusIv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.backSl = backSl;
    this.selectStatusIv = selectStatusIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginItemAvatarHeaderLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginItemAvatarHeaderLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false; attaching
    // happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.padlearinglogin_item_avatar_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginItemAvatarHeaderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The search covers rootView's children and their subtrees but not rootView itself, so a
      // root carrying this id would not satisfy it.
      id = R.id.avatarIv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.backSl;
      ShadowLayout backSl = ViewBindings.findChildViewById(rootView, id);
      if (backSl == null) {
        break missingId;
      }

      id = R.id.selectStatusIv;
      ImageView selectStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (selectStatusIv == null) {
        break missingId;
      }

      // Example: with all three ids present, the constructor receives the root, avatarIv, backSl
      // and selectStatusIv in that order; a root that is not a ConstraintLayout throws
      // ClassCastException on this cast.
      return new PadlearingloginItemAvatarHeaderLayoutBinding((ConstraintLayout) rootView, avatarIv,
          backSl, selectStatusIv);
    }
    // If only backSl were missing, avatarIv passes, the second check breaks, and the message ends
    // in id/backSl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
