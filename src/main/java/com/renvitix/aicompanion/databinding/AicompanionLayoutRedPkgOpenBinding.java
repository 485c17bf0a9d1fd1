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
import com.airbnb.lottie.LottieAnimationView;
import com.renvitix.aicompanion.R;

/**
 * Binds aicompanion_layout_red_pkg_open: the opened red packet with the coins won.
 */
public final class AicompanionLayoutRedPkgOpenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRedOpen;

  @NonNull
  public final ImageView ivCoinCount;

  @NonNull
  public final LinearLayout llHasCoin;

  @NonNull
  public final LottieAnimationView resultLottie;

  @NonNull
  public final TextView tvCoinCount;

  private AicompanionLayoutRedPkgOpenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRedOpen, @NonNull ImageView ivCoinCount, @NonNull LinearLayout llHasCoin, @NonNull LottieAnimationView resultLottie, @NonNull TextView tvCoinCount) {
    this.rootView = rootView;
    this.flRedOpen = flRedOpen;
    this.ivCoinCount = ivCoinCount;
    this.llHasCoin = llHasCoin;
    this.resultLottie = resultLottie;
    this.tvCoinCount = tvCoinCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionLayoutRedPkgOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionLayoutRedPkgOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aicompanion_layout_red_pkg_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionLayoutRedPkgOpenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flRedOpen;
      FrameLayout flRedOpen = ViewBindings.findChildViewById(rootView, id);
      if (flRedOpen == null) {
        break missingId;
      }
      id = R.id.ivCoinCount;
      ImageView ivCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinCount == null) {
        break missingId;
      }
      id = R.id.llHasCoin;
      LinearLayout llHasCoin = ViewBindings.findChildViewById(rootView, id);
      if (llHasCoin == null) {
        break missingId;
      }
      id = R.id.resultLottie;
      LottieAnimationView resultLottie = ViewBindings.findChildViewById(rootView, id);
      if (resultLottie == null) {
        break missingId;
      }
      id = R.id.tvCoinCount;
      TextView tvCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinCount == null) {
        break missingId;
      }
      return new AicompanionLayoutRedPkgOpenBinding((FrameLayout) rootView, flRedOpen, ivCoinCount, llHasCoin, resultLottie, tvCoinCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
