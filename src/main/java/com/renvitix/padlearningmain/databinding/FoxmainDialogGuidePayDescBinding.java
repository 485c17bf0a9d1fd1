/*
 * Binds the eight required child views of the foxmain_dialog_guide_pay_desc layout, plus its
 * ConstraintLayout root, to public final fields. inflate builds the tree and delegates to bind.
 * bind checks each ID in turn and either returns a fully populated binding or throws on the first
 * absent view, so a caller never receives a partly filled object.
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
import com.brararel.util.LightingAnimationView;
import com.lihang.ShadowLayout;

public final class FoxmainDialogGuidePayDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView contentIv;

  @NonNull
  public final ImageView imgIv;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout jumpToPayCl;

  @NonNull
  public final LightingAnimationView mLightingAnimationView;

  @NonNull
  public final ShadowLayout neverWarnSl;

  @NonNull
  public final ImageView tipsIv;

  /**
   * Reached only through bind, after every lookup has succeeded; it stores the references as
   * given.
   */
  private FoxmainDialogGuidePayDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgIv, @NonNull ImageView contentIv, @NonNull ImageView imgIv,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout jumpToPayCl,
      @NonNull LightingAnimationView mLightingAnimationView, @NonNull ShadowLayout neverWarnSl,
      @NonNull ImageView tipsIv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.contentIv = contentIv;
    this.imgIv = imgIv;
    this.ivClose = ivClose;
    this.jumpToPayCl = jumpToPayCl;
    this.mLightingAnimationView = mLightingAnimationView;
    this.neverWarnSl = neverWarnSl;
    this.tipsIv = tipsIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainDialogGuidePayDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not attached, and its layout_ attributes
    // get no LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainDialogGuidePayDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so bind receives the layout
    // root itself. Passing attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.foxmain_dialog_guide_pay_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainDialogGuidePayDescBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id keeps the value of the step that failed. If both bgIv
    // and tipsIv are absent, only bgIv is reported, because it is checked first.
    missingId: {
      id = R.id.bgIv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.contentIv;
      ImageView contentIv = ViewBindings.findChildViewById(rootView, id);
      if (contentIv == null) {
        break missingId;
      }

      id = R.id.imgIv;
      ImageView imgIv = ViewBindings.findChildViewById(rootView, id);
      if (imgIv == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.jumpToPayCl;
      ConstraintLayout jumpToPayCl = ViewBindings.findChildViewById(rootView, id);
      if (jumpToPayCl == null) {
        break missingId;
      }

      id = R.id.m_lighting_animation_view;
      LightingAnimationView mLightingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (mLightingAnimationView == null) {
        break missingId;
      }

      // findChildViewById's generic result is cast to ShadowLayout here. The view with this ID
      // must be that class or a subclass; any other class throws ClassCastException rather than
      // taking the missing-view path.
      id = R.id.neverWarnSl;
      ShadowLayout neverWarnSl = ViewBindings.findChildViewById(rootView, id);
      if (neverWarnSl == null) {
        break missingId;
      }

      id = R.id.tipsIv;
      ImageView tipsIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsIv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new FoxmainDialogGuidePayDescBinding((ConstraintLayout) rootView, bgIv, contentIv,
          imgIv, ivClose, jumpToPayCl, mLightingAnimationView, neverWarnSl, tipsIv);
    }
    // Produces a name such as com.renvitix.padlearningmain:id/neverWarnSl. The error is thrown as
    // NullPointerException, so callers handling a missing view must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
