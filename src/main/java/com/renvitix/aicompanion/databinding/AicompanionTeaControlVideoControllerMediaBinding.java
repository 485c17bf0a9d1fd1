/*
 * Binds the views of the video controller layout to typed, final fields so callers reach them
 * without repeated lookups. Either inflate overload builds
 * R.layout.aicompanion_tea_control_video_controller_media and hands the root to bind. bind looks
 * up each required child by id in a fixed order and stops at the first one it cannot find. If
 * every lookup succeeds, it returns a binding that holds the root and twelve child references.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.view.PolyvTickSeekBar;

public final class AicompanionTeaControlVideoControllerMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aicompanionBottomConstraintLayout;

  @NonNull
  public final FrameLayout bottomBarPlaceView;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivPlayLand;

  @NonNull
  public final ImageView polyvScreenLock;

  /**
   * This is the root view itself, cast in bind rather than found among its children, so rlLand and
   * getRoot() return the same instance.
   */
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

  /**
   * Called only from bind, after every lookup has succeeded, so none of the fields it sets is
   * null.
   */
  private AicompanionTeaControlVideoControllerMediaBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aicompanionBottomConstraintLayout,
      @NonNull FrameLayout bottomBarPlaceView, @NonNull ImageView ivFinish,
      @NonNull ImageView ivPlayLand, @NonNull ImageView polyvScreenLock,
      @NonNull ConstraintLayout rlLand, @NonNull ConstraintLayout rlTop,
      @NonNull PolyvTickSeekBar sbPlayLand, @NonNull TextView tvBit,
      @NonNull TextView tvCurtimeLand, @NonNull TextView tvSpeed, @NonNull TextView tvTitle,
      @NonNull TextView tvTottimeLand) {
    this.rootView = rootView;
    this.aicompanionBottomConstraintLayout = aicompanionBottomConstraintLayout;
    this.bottomBarPlaceView = bottomBarPlaceView;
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

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container, and the new tree stays detached.
   */
  @NonNull
  public static AicompanionTeaControlVideoControllerMediaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionTeaControlVideoControllerMediaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the next step, which keeps the root returned here.
    View root = inflater.inflate(R.layout.aicompanion_tea_control_video_controller_media, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionTeaControlVideoControllerMediaBinding bind(@NonNull View rootView) {
    // The variable holds the id currently being tried, so after a break it still names the view
    // that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw below.
    missingId: {
      id = R.id.aicompanionBottomConstraintLayout;
      ConstraintLayout aicompanionBottomConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (aicompanionBottomConstraintLayout == null) {
        break missingId;
      }

      id = R.id.bottomBarPlaceView;
      FrameLayout bottomBarPlaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarPlaceView == null) {
        break missingId;
      }

      id = R.id.iv_finish;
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

      // The root is cast here, after the first five lookups. A missing id among those five is
      // reported before a root that is not a ConstraintLayout raises ClassCastException.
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

      // The constructor is reached only when all twelve lookups have returned non-null views. The
      // root is cast again for the private rootView field.
      return new AicompanionTeaControlVideoControllerMediaBinding((ConstraintLayout) rootView,
          aicompanionBottomConstraintLayout, bottomBarPlaceView, ivFinish, ivPlayLand,
          polyvScreenLock, rlLand, rlTop, sbPlayLand, tvBit, tvCurtimeLand, tvSpeed, tvTitle,
          tvTottimeLand);
    }
    // Only the first missing view is reported. For example, if tv_bit is absent, id still equals
    // R.id.tv_bit, getResourceName gives the full name ending in ":id/tv_bit", and the message
    // becomes "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
