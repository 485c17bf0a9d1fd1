package com.brararel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararel.R;
import com.lihang.ShadowLayout;

/**
 * Holds the warning dialog layout: title, content, an extra content container and two buttons.
 */
public final class WarnCommonDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShadowLayout btnLeft;

  @NonNull
  public final TextView btnLeftTv;

  @NonNull
  public final ShadowLayout btnRight;

  @NonNull
  public final TextView btnRightTv;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final View contentView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private WarnCommonDialogBinding(@NonNull FrameLayout rootView, @NonNull ShadowLayout btnLeft,
      @NonNull TextView btnLeftTv, @NonNull ShadowLayout btnRight, @NonNull TextView btnRightTv,
      @NonNull FrameLayout contentContainer, @NonNull View contentView, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnLeftTv = btnLeftTv;
    this.btnRight = btnRight;
    this.btnRightTv = btnRightTv;
    this.contentContainer = contentContainer;
    this.contentView = contentView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarnCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarnCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.warn_common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarnCommonDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnLeft;
      ShadowLayout btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnLeftTv;
      TextView btnLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftTv == null) {
        break missingId;
      }

      id = R.id.btnRight;
      ShadowLayout btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btnRightTv;
      TextView btnRightTv = ViewBindings.findChildViewById(rootView, id);
      if (btnRightTv == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.contentView;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WarnCommonDialogBinding((FrameLayout) rootView, btnLeft, btnLeftTv, btnRight,
          btnRightTv, contentContainer, contentView, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
