/*
 * Binds the download-video item layout, R.layout.foxmain_item_down_load_video, to ten final view
 * fields plus its ConstraintLayout root. inflate builds the tree and passes its root to bind. bind
 * checks each required ID in declaration order, then either constructs the binding or throws a
 * NullPointerException naming the first missing ID.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

/**
 * All view fields are final and non-null once constructed, because bind refuses to build an
 * instance while any lookup is missing.
 */
public final class FoxmainItemDownLoadVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View block;

  @NonNull
  public final View block1;

  @NonNull
  public final ConstraintLayout finishClGroup;

  @NonNull
  public final TextView finishTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final ImageView iconIv2;

  @NonNull
  public final TextView lessonNameTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout unFinishClGroup;

  @NonNull
  public final TextView warnTipsTv;

  /**
   * Reachable only from bind; parameter order mirrors the lookup order there.
   */
  private FoxmainItemDownLoadVideoBinding(@NonNull ConstraintLayout rootView, @NonNull View block,
      @NonNull View block1, @NonNull ConstraintLayout finishClGroup, @NonNull TextView finishTv,
      @NonNull ImageView iconIv, @NonNull ImageView iconIv2, @NonNull TextView lessonNameTv,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout unFinishClGroup,
      @NonNull TextView warnTipsTv) {
    this.rootView = rootView;
    this.block = block;
    this.block1 = block1;
    this.finishClGroup = finishClGroup;
    this.finishTv = finishTv;
    this.iconIv = iconIv;
    this.iconIv2 = iconIv2;
    this.lessonNameTv = lessonNameTv;
    this.progressBar = progressBar;
    this.unFinishClGroup = unFinishClGroup;
    this.warnTipsTv = warnTipsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemDownLoadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root's XML layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemDownLoadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the item root that bind expects.
    // Attaching is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.foxmain_item_down_load_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemDownLoadVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // A break from any lookup leaves this block with id still set to the failing constant; falling
    // through to the return means all ten were found.
    missingId: {
      id = R.id.block;
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.block1;
      View block1 = ViewBindings.findChildViewById(rootView, id);
      if (block1 == null) {
        break missingId;
      }

      id = R.id.finishClGroup;
      ConstraintLayout finishClGroup = ViewBindings.findChildViewById(rootView, id);
      if (finishClGroup == null) {
        break missingId;
      }

      id = R.id.finishTv;
      TextView finishTv = ViewBindings.findChildViewById(rootView, id);
      if (finishTv == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.iconIv2;
      ImageView iconIv2 = ViewBindings.findChildViewById(rootView, id);
      if (iconIv2 == null) {
        break missingId;
      }

      id = R.id.lessonNameTv;
      TextView lessonNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lessonNameTv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // A view carrying this ID that is not a ProgressBar fails with ClassCastException on this
      // assignment, before the null check.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.unFinishClGroup;
      ConstraintLayout unFinishClGroup = ViewBindings.findChildViewById(rootView, id);
      if (unFinishClGroup == null) {
        break missingId;
      }

      id = R.id.warnTipsTv;
      TextView warnTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (warnTipsTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type fails here only
      // after every lookup has passed.
      return new FoxmainItemDownLoadVideoBinding((ConstraintLayout) rootView, block, block1,
          finishClGroup, finishTv, iconIv, iconIv2, lessonNameTv, progressBar, unFinishClGroup,
          warnTipsTv);
    }
    // Example: if iconIv2 is absent, the first five checks pass and the sixth breaks with id equal
    // to R.id.iconIv2, whose package:type/entry name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
