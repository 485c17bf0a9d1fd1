/*
 * Wraps the aicompanion_view_live_trans_layout view tree and exposes fifteen of its descendant
 * views plus the root as typed final fields. Callers either use inflate, which builds the tree
 * from the layout resource and hands it to bind, or call bind directly on a tree they already
 * hold. bind looks up each view by ID in a fixed order and stops at the first one that is absent.
 * That view is reported by resource name in a NullPointerException. Once built, the binding only
 * hands out the references it captured and never searches the tree again.
 */
package com.renvitix.aicompanion.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.live.FakeLiveUserBubbleView;

public final class AicompanionViewLiveTransLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as transitionLayout, because bind passes the one
   * cast root for both fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView bgLottieView;

  @NonNull
  public final TextView dotTv;

  @NonNull
  public final ConstraintLayout enterGroupCl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final FakeLiveUserBubbleView otherBubbleView1;

  @NonNull
  public final FakeLiveUserBubbleView otherBubbleView2;

  @NonNull
  public final FakeLiveUserBubbleView otherBubbleView3;

  @NonNull
  public final FakeLiveUserBubbleView otherBubbleView4;

  @NonNull
  public final FakeLiveUserBubbleView otherBubbleView5;

  @NonNull
  public final ConstraintLayout otherGroupCl;

  @NonNull
  public final FakeLiveUserBubbleView selfBubbleView;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView tipsTv2;

  @NonNull
  public final TextView tipsTv3;

  @NonNull
  public final ConstraintLayout transitionLayout;

  private AicompanionViewLiveTransLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView bgLottieView, @NonNull TextView dotTv,
      @NonNull ConstraintLayout enterGroupCl, @NonNull ImageView ivBack,
      @NonNull LottieAnimationView lottieView, @NonNull FakeLiveUserBubbleView otherBubbleView1,
      @NonNull FakeLiveUserBubbleView otherBubbleView2,
      @NonNull FakeLiveUserBubbleView otherBubbleView3,
      @NonNull FakeLiveUserBubbleView otherBubbleView4,
      @NonNull FakeLiveUserBubbleView otherBubbleView5, @NonNull ConstraintLayout otherGroupCl,
      @NonNull FakeLiveUserBubbleView selfBubbleView, @NonNull TextView tipsTv,
      @NonNull TextView tipsTv2, @NonNull TextView tipsTv3,
      @NonNull ConstraintLayout transitionLayout) {
    this.rootView = rootView;
    this.bgLottieView = bgLottieView;
    this.dotTv = dotTv;
    this.enterGroupCl = enterGroupCl;
    this.ivBack = ivBack;
    this.lottieView = lottieView;
    this.otherBubbleView1 = otherBubbleView1;
    this.otherBubbleView2 = otherBubbleView2;
    this.otherBubbleView3 = otherBubbleView3;
    this.otherBubbleView4 = otherBubbleView4;
    this.otherBubbleView5 = otherBubbleView5;
    this.otherGroupCl = otherGroupCl;
    this.selfBubbleView = selfBubbleView;
    this.tipsTv = tipsTv;
    this.tipsTv2 = tipsTv2;
    this.tipsTv3 = tipsTv3;
    this.transitionLayout = transitionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's XML layout parameters are not
   * resolved against any container, and the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static AicompanionViewLiveTransLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionViewLiveTransLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent is passed only so layout parameters
    // can be generated for it. Attaching is done by hand below, so bind always receives the
    // layout's own root rather than the parent the inflater would return on attach.
    View root = inflater.inflate(R.layout.aicompanion_view_live_trans_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionViewLiveTransLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step sets it before searching, so a break out
    // of the labeled block leaves the failing ID here for the error message.
    int id;
    // Any missing view breaks out to the throw below, while the complete case returns from inside
    // the block. Because lookups run in this order, if both dotTv and tipsTv were absent, only
    // dotTv would be reported.
    missingId: {
      id = R.id.bgLottieView;
      // findChildViewById returns null when no view under rootView carries the ID. Its generic
      // result is checked only by the cast at this assignment, so a view with this ID but another
      // class fails here with ClassCastException.
      LottieAnimationView bgLottieView = ViewBindings.findChildViewById(rootView, id);
      if (bgLottieView == null) {
        break missingId;
      }

      id = R.id.dotTv;
      TextView dotTv = ViewBindings.findChildViewById(rootView, id);
      if (dotTv == null) {
        break missingId;
      }

      id = R.id.enterGroupCl;
      ConstraintLayout enterGroupCl = ViewBindings.findChildViewById(rootView, id);
      if (enterGroupCl == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.otherBubbleView1;
      FakeLiveUserBubbleView otherBubbleView1 = ViewBindings.findChildViewById(rootView, id);
      if (otherBubbleView1 == null) {
        break missingId;
      }

      id = R.id.otherBubbleView2;
      FakeLiveUserBubbleView otherBubbleView2 = ViewBindings.findChildViewById(rootView, id);
      if (otherBubbleView2 == null) {
        break missingId;
      }

      id = R.id.otherBubbleView3;
      FakeLiveUserBubbleView otherBubbleView3 = ViewBindings.findChildViewById(rootView, id);
      if (otherBubbleView3 == null) {
        break missingId;
      }

      id = R.id.otherBubbleView4;
      FakeLiveUserBubbleView otherBubbleView4 = ViewBindings.findChildViewById(rootView, id);
      if (otherBubbleView4 == null) {
        break missingId;
      }

      id = R.id.otherBubbleView5;
      FakeLiveUserBubbleView otherBubbleView5 = ViewBindings.findChildViewById(rootView, id);
      if (otherBubbleView5 == null) {
        break missingId;
      }

      id = R.id.otherGroupCl;
      ConstraintLayout otherGroupCl = ViewBindings.findChildViewById(rootView, id);
      if (otherGroupCl == null) {
        break missingId;
      }

      id = R.id.selfBubbleView;
      FakeLiveUserBubbleView selfBubbleView = ViewBindings.findChildViewById(rootView, id);
      if (selfBubbleView == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.tipsTv2;
      TextView tipsTv2 = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv2 == null) {
        break missingId;
      }

      id = R.id.tipsTv3;
      TextView tipsTv3 = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv3 == null) {
        break missingId;
      }

      // Taken from the root itself by cast rather than by lookup. A root that is not a
      // ConstraintLayout throws ClassCastException here, after all fifteen lookups have passed.
      ConstraintLayout transitionLayout = (ConstraintLayout) rootView;

      return new AicompanionViewLiveTransLayoutBinding((ConstraintLayout) rootView, bgLottieView,
          dotTv, enterGroupCl, ivBack, lottieView, otherBubbleView1, otherBubbleView2,
          otherBubbleView3, otherBubbleView4, otherBubbleView5, otherGroupCl, selfBubbleView, tipsTv,
          tipsTv2, tipsTv3, transitionLayout);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so a missing tipsTv3 gives a message ending in id/tipsTv3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
