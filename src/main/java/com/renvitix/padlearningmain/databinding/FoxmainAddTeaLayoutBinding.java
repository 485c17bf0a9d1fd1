/*
 * Binds the foxmain_add_tea_layout views to typed final fields. inflate builds the tree and passes
 * it to bind, which looks up six children by id in order and throws with the resource name of the
 * first one missing. The root ConstraintLayout is exposed both through getRoot and through the
 * public rootContainerView field, which bind sets from the same cast.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainAddTeaLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addTea2Iv;

  @NonNull
  public final ImageView addTeaIv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ShadowLayout goAddBtn;

  @NonNull
  public final ImageView ivQrBg;

  @NonNull
  public final ConstraintLayout qrCodeCl;

  /**
   * Same object as the root held in rootView. bind fills it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootContainerView;

  private FoxmainAddTeaLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addTea2Iv, @NonNull ImageView addTeaIv, @NonNull ImageView backIv,
      @NonNull ShadowLayout goAddBtn, @NonNull ImageView ivQrBg,
      @NonNull ConstraintLayout qrCodeCl, @NonNull ConstraintLayout rootContainerView) {
    this.rootView = rootView;
    this.addTea2Iv = addTea2Iv;
    this.addTeaIv = addTeaIv;
    this.backIv = backIv;
    this.goAddBtn = goAddBtn;
    this.ivQrBg = ivQrBg;
    this.qrCodeCl = qrCodeCl;
    this.rootContainerView = rootContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainAddTeaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params derived from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainAddTeaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, not parent. Attaching happens
    // below through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.foxmain_add_tea_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainAddTeaLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    // id is updated before every search, so after a break it still holds the id that failed. If
    // only ivQrBg is absent, the error names ivQrBg after the first four views were found.
    missingId: {
      id = R.id.addTea2Iv;
      ImageView addTea2Iv = ViewBindings.findChildViewById(rootView, id);
      if (addTea2Iv == null) {
        break missingId;
      }

      id = R.id.addTeaIv;
      ImageView addTeaIv = ViewBindings.findChildViewById(rootView, id);
      if (addTeaIv == null) {
        break missingId;
      }

      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.goAddBtn;
      ShadowLayout goAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (goAddBtn == null) {
        break missingId;
      }

      id = R.id.ivQrBg;
      ImageView ivQrBg = ViewBindings.findChildViewById(rootView, id);
      if (ivQrBg == null) {
        break missingId;
      }

      id = R.id.qrCodeCl;
      ConstraintLayout qrCodeCl = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeCl == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all six
      // child lookups have succeeded.
      ConstraintLayout rootContainerView = (ConstraintLayout) rootView;

      return new FoxmainAddTeaLayoutBinding((ConstraintLayout) rootView, addTea2Iv, addTeaIv,
          backIv, goAddBtn, ivQrBg, qrCodeCl, rootContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
