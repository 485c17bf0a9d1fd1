/*
 * Binds the views of the foxmain_dialog_guide_pay_desc2 layout to typed final fields, so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind resolves the six required children by ID in a fixed order and constructs the
 * binding only when all are found; otherwise it throws, naming the first missing ID.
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
import com.brararel.util.LightingAnimationView;

public final class FoxmainDialogGuidePayDesc2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout jumpToPayCl;

  @NonNull
  public final LightingAnimationView mLightingAnimationView;

  @NonNull
  public final ImageView tipsIv;

  @NonNull
  public final TextView tv1;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * and cast the root to ConstraintLayout.
   */
  private FoxmainDialogGuidePayDesc2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgIv, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout jumpToPayCl,
      @NonNull LightingAnimationView mLightingAnimationView, @NonNull ImageView tipsIv,
      @NonNull TextView tv1) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.ivClose = ivClose;
    this.jumpToPayCl = jumpToPayCl;
    this.mLightingAnimationView = mLightingAnimationView;
    this.tipsIv = tipsIv;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainDialogGuidePayDesc2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root is left unattached and gets no LayoutParams from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainDialogGuidePayDesc2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout's own
    // root rather than the parent, while parent still supplies LayoutParams. If attachToParent is
    // true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.foxmain_dialog_guide_pay_desc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainDialogGuidePayDesc2Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that failed, and
    // the error names the first missing view in this order.
    missingId: {
      id = R.id.bgIv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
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

      id = R.id.tipsIv;
      ImageView tipsIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsIv == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      return new FoxmainDialogGuidePayDesc2Binding((ConstraintLayout) rootView, bgIv, ivClose,
          jumpToPayCl, mLightingAnimationView, tipsIv, tv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
