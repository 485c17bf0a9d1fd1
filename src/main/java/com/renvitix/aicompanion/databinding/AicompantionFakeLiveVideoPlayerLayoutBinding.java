/*
 * Holds typed references to the views of the aicompantion_fake_live_video_player_layout resource:
 * ten children found by id, plus the root itself, which is exposed both by getRoot() and by
 * rootContainerView. inflate creates the tree and passes it to bind, which fills every field or
 * throws an exception naming the first id it could not find. Each lookup result is cast to its
 * field's type. So a view declared under one of these ids with a different class fails with
 * ClassCastException, not with the missing-view exception.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.live.LivePanelView;
import com.renvitix.aicompanion.view.LiveAnswerInfoView;
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer;
import com.renvitix.alivideo.widget.AliVideoPlayerLightView;
import com.renvitix.alivideo.widget.AliVideoPlayerVolumeView;

public final class AicompantionFakeLiveVideoPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AliVideoPlayerLightView aliPlayerLightView;

  @NonNull
  public final AliVideoPlayerVolumeView aliPlayerVolumeView;

  @NonNull
  public final LiveAnswerInfoView answerInfoView;

  @NonNull
  public final ImageView expandIv;

  /**
   * A RecyclerView shows nothing until it has an adapter; the binding only supplies the reference.
   */
  @NonNull
  public final RecyclerView fullImRv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout layoutBody;

  @NonNull
  public final LivePanelView livePanelView;

  @NonNull
  public final AxxMutiVideoPlayer mutiVideoView;

  /**
   * Same object as rootView, offered as a public field so callers can reach the root container
   * without calling getRoot().
   */
  @NonNull
  public final ConstraintLayout rootContainerView;

  @NonNull
  public final FrameLayout superInteractiveGroup;

  private AicompantionFakeLiveVideoPlayerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AliVideoPlayerLightView aliPlayerLightView,
      @NonNull AliVideoPlayerVolumeView aliPlayerVolumeView,
      @NonNull LiveAnswerInfoView answerInfoView, @NonNull ImageView expandIv,
      @NonNull RecyclerView fullImRv, @NonNull ImageView ivBack, @NonNull FrameLayout layoutBody,
      @NonNull LivePanelView livePanelView, @NonNull AxxMutiVideoPlayer mutiVideoView,
      @NonNull ConstraintLayout rootContainerView, @NonNull FrameLayout superInteractiveGroup) {
    this.rootView = rootView;
    this.aliPlayerLightView = aliPlayerLightView;
    this.aliPlayerVolumeView = aliPlayerVolumeView;
    this.answerInfoView = answerInfoView;
    this.expandIv = expandIv;
    this.fullImRv = fullImRv;
    this.ivBack = ivBack;
    this.layoutBody = layoutBody;
    this.livePanelView = livePanelView;
    this.mutiVideoView = mutiVideoView;
    this.rootContainerView = rootContainerView;
    this.superInteractiveGroup = superInteractiveGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompantionFakeLiveVideoPlayerLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompantionFakeLiveVideoPlayerLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root and not parent. parent,
    // if given, only supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.aicompantion_fake_live_video_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompantionFakeLiveVideoPlayerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow field order, with rootContainerView taken in between. The first null among
    // the ten breaks out with id set to that view's id, and any views after it are not searched.
    missingId: {
      id = R.id.ali_player_light_view;
      AliVideoPlayerLightView aliPlayerLightView = ViewBindings.findChildViewById(rootView, id);
      if (aliPlayerLightView == null) {
        break missingId;
      }

      id = R.id.ali_player_volume_view;
      AliVideoPlayerVolumeView aliPlayerVolumeView = ViewBindings.findChildViewById(rootView, id);
      if (aliPlayerVolumeView == null) {
        break missingId;
      }

      id = R.id.answerInfoView;
      LiveAnswerInfoView answerInfoView = ViewBindings.findChildViewById(rootView, id);
      if (answerInfoView == null) {
        break missingId;
      }

      id = R.id.expandIv;
      ImageView expandIv = ViewBindings.findChildViewById(rootView, id);
      if (expandIv == null) {
        break missingId;
      }

      id = R.id.fullImRv;
      RecyclerView fullImRv = ViewBindings.findChildViewById(rootView, id);
      if (fullImRv == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutBody;
      FrameLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBody == null) {
        break missingId;
      }

      id = R.id.livePanelView;
      LivePanelView livePanelView = ViewBindings.findChildViewById(rootView, id);
      if (livePanelView == null) {
        break missingId;
      }

      id = R.id.mutiVideoView;
      AxxMutiVideoPlayer mutiVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mutiVideoView == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below rootView and never matches rootView
      // itself, so the root is cast here rather than looked up. A root that is not a
      // ConstraintLayout fails here with ClassCastException, before superInteractiveGroup is
      // checked.
      ConstraintLayout rootContainerView = (ConstraintLayout) rootView;

      id = R.id.superInteractiveGroup;
      FrameLayout superInteractiveGroup = ViewBindings.findChildViewById(rootView, id);
      if (superInteractiveGroup == null) {
        break missingId;
      }

      // This casts the same root again, so rootView and rootContainerView end up as one object.
      return new AicompantionFakeLiveVideoPlayerLayoutBinding((ConstraintLayout) rootView,
          aliPlayerLightView, aliPlayerVolumeView, answerInfoView, expandIv, fullImRv, ivBack,
          layoutBody, livePanelView, mutiVideoView, rootContainerView, superInteractiveGroup);
    }
    // Turns the failing id into its package:type/entry name so that the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
