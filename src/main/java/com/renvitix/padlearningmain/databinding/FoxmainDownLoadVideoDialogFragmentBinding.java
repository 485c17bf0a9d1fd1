/*
 * Wraps the foxmain_down_load_video_dialog_fragment layout as a ViewBinding that holds typed
 * references to its root ConstraintLayout and to eighteen child views. Callers can inflate the
 * layout, which hands the new tree to bind, or pass an existing view tree straight to bind. bind
 * looks up every child by ID in a fixed order and builds an instance only when all of them are
 * found. The private constructor just stores them, so each public field is set once and is
 * non-null from then on. If any lookup comes back empty, bind throws a NullPointerException naming
 * that resource ID, so no partly filled binding is ever returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainDownLoadVideoDialogFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final View block;

  @NonNull
  public final View block2;

  @NonNull
  public final View block3;

  @NonNull
  public final View block4;

  @NonNull
  public final ShadowLayout downAllVideoSl;

  @NonNull
  public final ImageView downIconIv;

  @NonNull
  public final TextView downTvTip;

  @NonNull
  public final ImageView finishIv;

  @NonNull
  public final ImageView inIv;

  @NonNull
  public final ImageView outIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout statusAreaGroup;

  @NonNull
  public final ConstraintLayout stopAllIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView warnTipsTv;

  @NonNull
  public final TextView warnTipsTv2;

  /**
   * Reached only from bind after every lookup has succeeded, so it does no checks of its own.
   */
  private FoxmainDownLoadVideoDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull View block, @NonNull View block2, @NonNull View block3,
      @NonNull View block4, @NonNull ShadowLayout downAllVideoSl, @NonNull ImageView downIconIv,
      @NonNull TextView downTvTip, @NonNull ImageView finishIv, @NonNull ImageView inIv,
      @NonNull ImageView outIv, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout statusAreaGroup,
      @NonNull ConstraintLayout stopAllIv, @NonNull TextView titleTv, @NonNull TextView warnTipsTv,
      @NonNull TextView warnTipsTv2) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.block = block;
    this.block2 = block2;
    this.block3 = block3;
    this.block4 = block4;
    this.downAllVideoSl = downAllVideoSl;
    this.downIconIv = downIconIv;
    this.downTvTip = downTvTip;
    this.finishIv = finishIv;
    this.inIv = inIv;
    this.outIv = outIv;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.statusAreaGroup = statusAreaGroup;
    this.stopAllIv = stopAllIv;
    this.titleTv = titleTv;
    this.warnTipsTv = warnTipsTv;
    this.warnTipsTv2 = warnTipsTv2;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainDownLoadVideoDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainDownLoadVideoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so the same
    // detached root reaches bind either way; with attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.foxmain_down_load_video_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainDownLoadVideoDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the throw below with id still holding the ID
    // that failed, and any views already found are dropped.
    missingId: {
      id = R.id.backIv;
      // The checks run in field order, so when several views are absent the first one is reported;
      // for example, if block2 and titleTv are both absent, id is R.id.block2 at the break.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.block;
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.block2;
      View block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }

      id = R.id.block3;
      View block3 = ViewBindings.findChildViewById(rootView, id);
      if (block3 == null) {
        break missingId;
      }

      id = R.id.block4;
      View block4 = ViewBindings.findChildViewById(rootView, id);
      if (block4 == null) {
        break missingId;
      }

      id = R.id.downAllVideoSl;
      ShadowLayout downAllVideoSl = ViewBindings.findChildViewById(rootView, id);
      if (downAllVideoSl == null) {
        break missingId;
      }

      id = R.id.downIconIv;
      ImageView downIconIv = ViewBindings.findChildViewById(rootView, id);
      if (downIconIv == null) {
        break missingId;
      }

      id = R.id.downTvTip;
      TextView downTvTip = ViewBindings.findChildViewById(rootView, id);
      if (downTvTip == null) {
        break missingId;
      }

      id = R.id.finishIv;
      ImageView finishIv = ViewBindings.findChildViewById(rootView, id);
      if (finishIv == null) {
        break missingId;
      }

      id = R.id.inIv;
      ImageView inIv = ViewBindings.findChildViewById(rootView, id);
      if (inIv == null) {
        break missingId;
      }

      id = R.id.outIv;
      ImageView outIv = ViewBindings.findChildViewById(rootView, id);
      if (outIv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      // findChildViewById searches only below rootView's children, so rootLayout is a separate
      // ConstraintLayout and never rootView itself; if rootView is not a ViewGroup, every lookup
      // is null and backIv is the one reported.
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.statusAreaGroup;
      ConstraintLayout statusAreaGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusAreaGroup == null) {
        break missingId;
      }

      id = R.id.stopAllIv;
      ConstraintLayout stopAllIv = ViewBindings.findChildViewById(rootView, id);
      if (stopAllIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.warnTipsTv;
      TextView warnTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (warnTipsTv == null) {
        break missingId;
      }

      id = R.id.warnTipsTv2;
      TextView warnTipsTv2 = ViewBindings.findChildViewById(rootView, id);
      if (warnTipsTv2 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the cast requires the bound root to be a
      // ConstraintLayout, or a ClassCastException is thrown here.
      return new FoxmainDownLoadVideoDialogFragmentBinding((ConstraintLayout) rootView, backIv,
          block, block2, block3, block4, downAllVideoSl, downIconIv, downTvTip, finishIv, inIv,
          outIv, recyclerView, rootLayout, statusAreaGroup, stopAllIv, titleTv, warnTipsTv,
          warnTipsTv2);
    }
    // Runs only on the failure path, turning the int ID into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
