package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.view.PdstudentGTextView;

/**
 * Binds aicompanion_layout_red_pkg_close_pad: the closed red packet with its tap counter and timer.
 */
public final class AicompanionLayoutRedPkgClosePadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView aicompanionClosePkg;

  @NonNull
  public final FrameLayout flGet;

  @NonNull
  public final FrameLayout flGetBg;

  @NonNull
  public final FrameLayout flGetBg1;

  @NonNull
  public final FrameLayout flRedClose;

  @NonNull
  public final LinearLayout llDoubleHintText;

  @NonNull
  public final PdstudentGTextView tvBoom;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvGetCoinTip;

  @NonNull
  public final TextView tvTime;

  private AicompanionLayoutRedPkgClosePadBinding(@NonNull FrameLayout rootView, @NonNull ImageView aicompanionClosePkg, @NonNull FrameLayout flGet, @NonNull FrameLayout flGetBg, @NonNull FrameLayout flGetBg1, @NonNull FrameLayout flRedClose, @NonNull LinearLayout llDoubleHintText, @NonNull PdstudentGTextView tvBoom, @NonNull TextView tvCount, @NonNull TextView tvGetCoinTip, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.aicompanionClosePkg = aicompanionClosePkg;
    this.flGet = flGet;
    this.flGetBg = flGetBg;
    this.flGetBg1 = flGetBg1;
    this.flRedClose = flRedClose;
    this.llDoubleHintText = llDoubleHintText;
    this.tvBoom = tvBoom;
    this.tvCount = tvCount;
    this.tvGetCoinTip = tvGetCoinTip;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionLayoutRedPkgClosePadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionLayoutRedPkgClosePadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aicompanion_layout_red_pkg_close_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionLayoutRedPkgClosePadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aicompanionClosePkg;
      ImageView aicompanionClosePkg = ViewBindings.findChildViewById(rootView, id);
      if (aicompanionClosePkg == null) {
        break missingId;
      }
      id = R.id.flGet;
      FrameLayout flGet = ViewBindings.findChildViewById(rootView, id);
      if (flGet == null) {
        break missingId;
      }
      id = R.id.flGetBg;
      FrameLayout flGetBg = ViewBindings.findChildViewById(rootView, id);
      if (flGetBg == null) {
        break missingId;
      }
      id = R.id.flGetBg1;
      FrameLayout flGetBg1 = ViewBindings.findChildViewById(rootView, id);
      if (flGetBg1 == null) {
        break missingId;
      }
      id = R.id.flRedClose;
      FrameLayout flRedClose = ViewBindings.findChildViewById(rootView, id);
      if (flRedClose == null) {
        break missingId;
      }
      id = R.id.llDoubleHintText;
      LinearLayout llDoubleHintText = ViewBindings.findChildViewById(rootView, id);
      if (llDoubleHintText == null) {
        break missingId;
      }
      id = R.id.tvBoom;
      PdstudentGTextView tvBoom = ViewBindings.findChildViewById(rootView, id);
      if (tvBoom == null) {
        break missingId;
      }
      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }
      id = R.id.tvGetCoinTip;
      TextView tvGetCoinTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCoinTip == null) {
        break missingId;
      }
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      return new AicompanionLayoutRedPkgClosePadBinding((FrameLayout) rootView, aicompanionClosePkg, flGet, flGetBg, flGetBg1, flRedClose, llDoubleHintText, tvBoom, tvCount, tvGetCoinTip, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
