/*
 * Binds the twenty-one required child views of the foxmain_down_load_fake_video_dialog_fragment
 * layout to public final fields beneath a ConstraintLayout root. The two inflate overloads inflate
 * the layout and pass its root to bind. bind resolves each child by ID in declaration order and
 * constructs the binding only once all are present, otherwise throwing NullPointerException for
 * the first one absent. Every field is final and set only in the private constructor, so a
 * binding's references never change, though the views they point to stay mutable.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainDownLoadFakeVideoDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to the views it
   * references, which must share its ConstraintLayout parent.
   */
  @NonNull
  public final Group backIvGoup;

  /**
   * Typed as plain View, so any view class may carry the block IDs; the binding exposes no
   * widget-specific methods for them.
   */
  @NonNull
  public final View block;

  @NonNull
  public final View block2;

  @NonNull
  public final View block4;

  @NonNull
  public final ShadowLayout downAllVideoSl;

  @NonNull
  public final TextView downTvTip;

  @NonNull
  public final ImageView failIv;

  @NonNull
  public final ImageView finishIv;

  @NonNull
  public final ImageView inIv;

  @NonNull
  public final ImageView outIv;

  @NonNull
  public final ConstraintLayout processClGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ShadowLayout reDownAllVideoSl;

  @NonNull
  public final TextView reDownTvTip;

  /**
   * rootLayout is a descendant reached through lookup, so it is a separate object from the
   * rootView that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout statusAreaGroup;

  /**
   * Typed as ConstraintLayout, so the view with this ID must be a ConstraintLayout or subclass;
   * any other class makes bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout stopAllIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView warnTipsTv;

  @NonNull
  public final TextView warnTipsTv2;

  /**
   * Every parameter arrives non-null from bind; the constructor only stores them.
   */
  private FoxmainDownLoadFakeVideoDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull Group backIvGoup, @NonNull View block,
      @NonNull View block2, @NonNull View block4, @NonNull ShadowLayout downAllVideoSl,
      @NonNull TextView downTvTip, @NonNull ImageView failIv, @NonNull ImageView finishIv,
      @NonNull ImageView inIv, @NonNull ImageView outIv, @NonNull ConstraintLayout processClGroup,
      @NonNull ProgressBar progressBar, @NonNull ShadowLayout reDownAllVideoSl,
      @NonNull TextView reDownTvTip, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout statusAreaGroup, @NonNull ConstraintLayout stopAllIv,
      @NonNull TextView titleTv, @NonNull TextView warnTipsTv, @NonNull TextView warnTipsTv2) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.backIvGoup = backIvGoup;
    this.block = block;
    this.block2 = block2;
    this.block4 = block4;
    this.downAllVideoSl = downAllVideoSl;
    this.downTvTip = downTvTip;
    this.failIv = failIv;
    this.finishIv = finishIv;
    this.inIv = inIv;
    this.outIv = outIv;
    this.processClGroup = processClGroup;
    this.progressBar = progressBar;
    this.reDownAllVideoSl = reDownAllVideoSl;
    this.reDownTvTip = reDownTvTip;
    this.rootLayout = rootLayout;
    this.statusAreaGroup = statusAreaGroup;
    this.stopAllIv = stopAllIv;
    this.titleTv = titleTv;
    this.warnTipsTv = warnTipsTv;
    this.warnTipsTv2 = warnTipsTv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainDownLoadFakeVideoDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is created standalone and the caller must add it to a
    // container for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainDownLoadFakeVideoDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for LayoutParams. Attaching is done by addView below, so the call
    // returns the layout root, not the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.foxmain_down_load_fake_video_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainDownLoadFakeVideoDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for twenty-one nested ifs: each failed lookup breaks out with id
    // still set to that lookup's ID. If only warnTipsTv is absent, the sequence stops at the
    // last-but-one step and the message names warnTipsTv. If backIv is also absent, backIv is
    // reported instead, since it is checked first.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.backIvGoup;
      Group backIvGoup = ViewBindings.findChildViewById(rootView, id);
      if (backIvGoup == null) {
        break missingId;
      }

      id = R.id.block;
      // findChildViewById walks the root's direct children and calls findViewById on each. block
      // may therefore sit at any depth below the root, and if an ID repeats, the first match in
      // child order wins.
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.block2;
      View block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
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

      id = R.id.downTvTip;
      TextView downTvTip = ViewBindings.findChildViewById(rootView, id);
      if (downTvTip == null) {
        break missingId;
      }

      id = R.id.failIv;
      ImageView failIv = ViewBindings.findChildViewById(rootView, id);
      if (failIv == null) {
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

      id = R.id.processClGroup;
      ConstraintLayout processClGroup = ViewBindings.findChildViewById(rootView, id);
      if (processClGroup == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // A missing progressBar fails the whole bind even when every later view exists; no partly
      // filled binding is returned.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reDownAllVideoSl;
      ShadowLayout reDownAllVideoSl = ViewBindings.findChildViewById(rootView, id);
      if (reDownAllVideoSl == null) {
        break missingId;
      }

      id = R.id.reDownTvTip;
      TextView reDownTvTip = ViewBindings.findChildViewById(rootView, id);
      if (reDownTvTip == null) {
        break missingId;
      }

      id = R.id.rootLayout;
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

      // Reached only when all twenty-one lookups succeed. The cast requires the layout root to be
      // a ConstraintLayout; otherwise a ClassCastException escapes instead of the missing-view
      // error.
      return new FoxmainDownLoadFakeVideoDialogFragmentBinding((ConstraintLayout) rootView, backIv,
          backIvGoup, block, block2, block4, downAllVideoSl, downTvTip, failIv, finishIv, inIv,
          outIv, processClGroup, progressBar, reDownAllVideoSl, reDownTvTip, rootLayout,
          statusAreaGroup, stopAllIv, titleTv, warnTipsTv, warnTipsTv2);
    }
    // getResourceName turns the int ID into a name such as com.renvitix.padlearningmain:id/warnTipsTv2
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
