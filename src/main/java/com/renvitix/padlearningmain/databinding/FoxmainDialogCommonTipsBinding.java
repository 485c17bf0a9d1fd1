/*
 * Binds the foxmain_dialog_common_tips layout. It is a ConstraintLayout root with a MotionLayout,
 * a Lottie animation view, a RatingBar, two AppCompatTextViews, two ConstraintLayout containers
 * and an included layout bound through FoxmainLayoutCommonTipsBinding. bind resolves the children
 * in declaration order and wraps the included view in its own binding as soon as it is found. It
 * returns an instance only after every lookup succeeds. The root is held twice: in the private
 * rootView_ that getRoot returns, and in the public rootView field, both set from one cast.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvitix.padlearningmain.R;

public final class FoxmainDialogCommonTipsBinding implements ViewBinding {
  /**
   * Backs getRoot. The trailing underscore keeps it apart from the public rootView field, which
   * holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final LottieAnimationView fullScoreAnim;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final MotionLayout rootMotionLayout;

  /**
   * Set from the same cast as rootView_, so binding.rootView and getRoot() are one view, the
   * layout root, not a child.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout starGroup;

  /**
   * A binding object rather than a View; the included layout's children are reached through its
   * own fields.
   */
  @NonNull
  public final FoxmainLayoutCommonTipsBinding tipsLayout;

  @NonNull
  public final AppCompatTextView tvStartNumber;

  @NonNull
  public final AppCompatTextView tvStartNumber2;

  private FoxmainDialogCommonTipsBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout contentGroup, @NonNull LottieAnimationView fullScoreAnim,
      @NonNull RatingBar ratingBar, @NonNull MotionLayout rootMotionLayout,
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout starGroup,
      @NonNull FoxmainLayoutCommonTipsBinding tipsLayout, @NonNull AppCompatTextView tvStartNumber,
      @NonNull AppCompatTextView tvStartNumber2) {
    this.rootView_ = rootView_;
    this.contentGroup = contentGroup;
    this.fullScoreAnim = fullScoreAnim;
    this.ratingBar = ratingBar;
    this.rootMotionLayout = rootMotionLayout;
    this.rootView = rootView;
    this.starGroup = starGroup;
    this.tipsLayout = tipsLayout;
    this.tvStartNumber = tvStartNumber;
    this.tvStartNumber2 = tvStartNumber2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FoxmainDialogCommonTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainDialogCommonTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root; bind casts it and searches
    // its children.
    View root = inflater.inflate(R.layout.foxmain_dialog_common_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainDialogCommonTipsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // The order is contentGroup, fullScoreAnim, ratingBar, rootMotionLayout, starGroup,
    // tipsLayout, tvStartNumber, tvStartNumber2. The first null breaks out with id naming it, and
    // later views are not searched.
    missingId: {
      id = R.id.contentGroup;
      ConstraintLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.fullScoreAnim;
      LottieAnimationView fullScoreAnim = ViewBindings.findChildViewById(rootView, id);
      if (fullScoreAnim == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rootMotionLayout;
      MotionLayout rootMotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootMotionLayout == null) {
        break missingId;
      }

      // The root cast sits between the rootMotionLayout and starGroup lookups. So a root that is
      // not a ConstraintLayout throws ClassCastException only after the first four lookups pass.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.starGroup;
      ConstraintLayout starGroup = ViewBindings.findChildViewById(rootView, id);
      if (starGroup == null) {
        break missingId;
      }

      id = R.id.tipsLayout;
      // Fetched as a plain View, since its inner structure is handled by its own binding class.
      View tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }
      // The raw included view is not kept; only this wrapper goes into the tipsLayout field. It is
      // built before the remaining lookups run.
      FoxmainLayoutCommonTipsBinding binding_tipsLayout = FoxmainLayoutCommonTipsBinding.bind(tipsLayout);

      id = R.id.tvStartNumber;
      AppCompatTextView tvStartNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvStartNumber == null) {
        break missingId;
      }

      id = R.id.tvStartNumber2;
      AppCompatTextView tvStartNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStartNumber2 == null) {
        break missingId;
      }

      // The first and sixth arguments are the same root view, cast once as a parameter and once as
      // rootView_, which is why the two root fields match.
      return new FoxmainDialogCommonTipsBinding((ConstraintLayout) rootView, contentGroup,
          fullScoreAnim, ratingBar, rootMotionLayout, rootView_, starGroup, binding_tipsLayout,
          tvStartNumber, tvStartNumber2);
    }
    // The message names the first missing view, e.g. "Missing required view with ID:
    // com.renvitix.padlearningmain:id/starGroup".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
