/*
 * Binds the landscape player-controller layout, exposing its ConstraintLayout root and twelve
 * typed final fields, one of which is the root itself. The others include two nested
 * ConstraintLayouts, three image views, a PolyvTickSeekBar and five TextViews. inflate inflates
 * the layout and passes the root to bind, which looks up eleven ids in order and throws
 * NullPointerException naming the first absent one. Compared with the common controller binding,
 * ivFinish here is a plain ImageView, and rl_top and tv_bit are extra lookups.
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

import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.view.PolyvTickSeekBar;

public final class AicompanionPolyvControllerMediaLandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aicompanionBottomConstraintLayout;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivPlayLand;

  @NonNull
  public final ImageView polyvScreenLock;

  @NonNull
  public final ConstraintLayout rlLand;

  @NonNull
  public final ConstraintLayout rlTop;

  @NonNull
  public final PolyvTickSeekBar sbPlayLand;

  @NonNull
  public final TextView tvBit;

  @NonNull
  public final TextView tvCurtimeLand;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTottimeLand;

  private AicompanionPolyvControllerMediaLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aicompanionBottomConstraintLayout, @NonNull ImageView ivFinish,
      @NonNull ImageView ivPlayLand, @NonNull ImageView polyvScreenLock,
      @NonNull ConstraintLayout rlLand, @NonNull ConstraintLayout rlTop,
      @NonNull PolyvTickSeekBar sbPlayLand, @NonNull TextView tvBit, @NonNull TextView tvCurtimeLand,
      @NonNull TextView tvSpeed, @NonNull TextView tvTitle, @NonNull TextView tvTottimeLand) {
    this.rootView = rootView;
    this.aicompanionBottomConstraintLayout = aicompanionBottomConstraintLayout;
    this.ivFinish = ivFinish;
    this.ivPlayLand = ivPlayLand;
    this.polyvScreenLock = polyvScreenLock;
    this.rlLand = rlLand;
    this.rlTop = rlTop;
    this.sbPlayLand = sbPlayLand;
    this.tvBit = tvBit;
    this.tvCurtimeLand = tvCurtimeLand;
    this.tvSpeed = tvSpeed;
    this.tvTitle = tvTitle;
    this.tvTottimeLand = tvTottimeLand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionPolyvControllerMediaLandBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionPolyvControllerMediaLandBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root but does not receive it here; addView below
    // does the attach.
    View root = inflater.inflate(R.layout.aicompanion_polyv_controller_media_land, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionPolyvControllerMediaLandBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // If rl_top is absent, the first four lookups pass, rlLand is taken from the root, and id
    // still holds R.id.rl_top for the message.
    missingId: {
      id = R.id.aicompanionBottomConstraintLayout;
      ConstraintLayout aicompanionBottomConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (aicompanionBottomConstraintLayout == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      // Any ImageView subclass, such as AppCompatImageView, satisfies the cast applied to this
      // lookup.
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_play_land;
      ImageView ivPlayLand = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayLand == null) {
        break missingId;
      }

      id = R.id.polyv_screen_lock;
      ImageView polyvScreenLock = ViewBindings.findChildViewById(rootView, id);
      if (polyvScreenLock == null) {
        break missingId;
      }

      // rlLand is the root cast to ConstraintLayout with no lookup, so it cannot be reported
      // missing; a root of another type throws ClassCastException here, after four lookups have
      // already run.
      ConstraintLayout rlLand = (ConstraintLayout) rootView;

      id = R.id.rl_top;
      ConstraintLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.sb_play_land;
      PolyvTickSeekBar sbPlayLand = ViewBindings.findChildViewById(rootView, id);
      if (sbPlayLand == null) {
        break missingId;
      }

      id = R.id.tv_bit;
      TextView tvBit = ViewBindings.findChildViewById(rootView, id);
      if (tvBit == null) {
        break missingId;
      }

      id = R.id.tv_curtime_land;
      TextView tvCurtimeLand = ViewBindings.findChildViewById(rootView, id);
      if (tvCurtimeLand == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tottime_land;
      TextView tvTottimeLand = ViewBindings.findChildViewById(rootView, id);
      if (tvTottimeLand == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; by this point the rlLand cast has
      // already succeeded, so this one succeeds too.
      return new AicompanionPolyvControllerMediaLandBinding((ConstraintLayout) rootView,
          aicompanionBottomConstraintLayout, ivFinish, ivPlayLand, polyvScreenLock, rlLand, rlTop,
          sbPlayLand, tvBit, tvCurtimeLand, tvSpeed, tvTitle, tvTottimeLand);
    }
    // getResourceName turns the failing numeric id into its full resource name, so the message
    // points at the layout entry that has to be present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
