/*
 * Binds a ConstraintLayout-rooted dialog layout to fifteen children: two plain Views, a
 * ShadowLayout, three inner ConstraintLayouts, six ImageViews, a LottieAnimationView, a
 * ProgressBar and a TextView. The inflate overloads build the tree and always hand its root to
 * bind, which can also wrap a root the caller already has. bind resolves the fifteen children in
 * the order the fields are declared and stops at the first missing one with a NullPointerException
 * carrying its resource name, so a returned binding never holds a null field. Setting images,
 * progress or text on these views is left to the caller.
 */
package com.renvitix.aicompanion.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.renvitix.aicompanion.R;
import com.lihang.ShadowLayout;

public final class AicompanionDialogRankUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * block1 and block2 are plain Views, so only View methods are available on them without a cast.
   */
  @NonNull
  public final View block1;

  @NonNull
  public final View block2;

  /**
   * ShadowLayout here is a View subclass, as findChildViewById requires, so click handling goes
   * through the View API it inherits.
   */
  @NonNull
  public final ShadowLayout btnConfirm;

  /**
   * contentCl, layoutProgress and tvTitleCl are ConstraintLayouts found below the root, so none of
   * them is the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentCl;

  /**
   * The three rank images share a type and are looked up in the order current, next, prev; each is
   * matched by its own id alone.
   */
  @NonNull
  public final ImageView ivRankCurrent;

  @NonNull
  public final ImageView ivRankNext;

  @NonNull
  public final ImageView ivRankPrev;

  @NonNull
  public final ConstraintLayout layoutProgress;

  @NonNull
  public final ImageView levelTag;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Only a reference is held; progress and range are never set by this class.
   */
  @NonNull
  public final ProgressBar progressCoin;

  @NonNull
  public final TextView tvCoinHint;

  /**
   * tvSubTitle and tvTitle are typed ImageView, so TextView methods such as setText are not
   * available on them.
   */
  @NonNull
  public final ImageView tvSubTitle;

  @NonNull
  public final ImageView tvTitle;

  @NonNull
  public final ConstraintLayout tvTitleCl;

  private AicompanionDialogRankUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View block1, @NonNull View block2, @NonNull ShadowLayout btnConfirm,
      @NonNull ConstraintLayout contentCl, @NonNull ImageView ivRankCurrent,
      @NonNull ImageView ivRankNext, @NonNull ImageView ivRankPrev,
      @NonNull ConstraintLayout layoutProgress, @NonNull ImageView levelTag,
      @NonNull LottieAnimationView lottieView, @NonNull ProgressBar progressCoin,
      @NonNull TextView tvCoinHint, @NonNull ImageView tvSubTitle, @NonNull ImageView tvTitle,
      @NonNull ConstraintLayout tvTitleCl) {
    this.rootView = rootView;
    this.block1 = block1;
    this.block2 = block2;
    this.btnConfirm = btnConfirm;
    this.contentCl = contentCl;
    this.ivRankCurrent = ivRankCurrent;
    this.ivRankNext = ivRankNext;
    this.ivRankPrev = ivRankPrev;
    this.layoutProgress = layoutProgress;
    this.levelTag = levelTag;
    this.lottieView = lottieView;
    this.progressCoin = progressCoin;
    this.tvCoinHint = tvCoinHint;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvTitleCl = tvTitleCl;
  }

  /**
   * Returns the ConstraintLayout that bind received, which after inflate is the layout's own root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionDialogRankUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionDialogRankUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the dialog root rather than parent, keeping
    // bind's input the same whether or not attaching is requested.
    View root = inflater.inflate(R.layout.aicompanion_dialog_rank_upgrade, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionDialogRankUpgradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Example: if block1 through levelTag are present but lottieView is absent, nine lookups
      // succeed, id is R.id.lottieView at the break, and the last five views are never searched.
      id = R.id.block1;
      View block1 = ViewBindings.findChildViewById(rootView, id);
      if (block1 == null) {
        break missingId;
      }

      id = R.id.block2;
      View block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      ShadowLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.contentCl;
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.iv_rank_current;
      ImageView ivRankCurrent = ViewBindings.findChildViewById(rootView, id);
      if (ivRankCurrent == null) {
        break missingId;
      }

      id = R.id.iv_rank_next;
      ImageView ivRankNext = ViewBindings.findChildViewById(rootView, id);
      if (ivRankNext == null) {
        break missingId;
      }

      id = R.id.iv_rank_prev;
      ImageView ivRankPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivRankPrev == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      ConstraintLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.levelTag;
      ImageView levelTag = ViewBindings.findChildViewById(rootView, id);
      if (levelTag == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.progress_coin;
      ProgressBar progressCoin = ViewBindings.findChildViewById(rootView, id);
      if (progressCoin == null) {
        break missingId;
      }

      id = R.id.tv_coin_hint;
      TextView tvCoinHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinHint == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      ImageView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ImageView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_cl;
      ConstraintLayout tvTitleCl = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCl == null) {
        break missingId;
      }

      // The cast runs only after all fifteen lookups succeed. The argument order must match the
      // constructor exactly, since neighbours share types, such as the three rank ImageViews; a
      // transposition would still compile but bind the wrong views.
      return new AicompanionDialogRankUpgradeBinding((ConstraintLayout) rootView, block1, block2,
          btnConfirm, contentCl, ivRankCurrent, ivRankNext, ivRankPrev, layoutProgress, levelTag,
          lottieView, progressCoin, tvCoinHint, tvSubTitle, tvTitle, tvTitleCl);
    }
    // Converts the id left by the failed lookup into its resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
