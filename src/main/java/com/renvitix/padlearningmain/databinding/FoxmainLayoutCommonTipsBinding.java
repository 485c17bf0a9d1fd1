/*
 * Binds the foxmain_layout_common_tips layout, a ConstraintLayout root holding fourteen required
 * views. These are nine image views, two LinearLayoutCompat rows, a nested ConstraintLayout, a
 * constraint-layout Group and a StrokeTextView from the app's widget package. inflate creates the
 * tree from the layout and hands its root to bind, which checks the views one by one in
 * alphabetical order and stops at the first that is absent. A binding exists only when all
 * fourteen lookups succeeded, and its fields are final, so a caller holding one can use each view
 * without null checks.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.renvitix.padlearningmain.widget.StrokeTextView;

public final class FoxmainLayoutCommonTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint-layout Group. It is itself a View in the tree, so bind finds and checks it like
   * any other child.
   */
  @NonNull
  public final Group goldGroup;

  @NonNull
  public final LinearLayoutCompat goldNumberGroup;

  @NonNull
  public final AppCompatImageView ivCenterGold;

  @NonNull
  public final AppCompatImageView ivGoldLight;

  @NonNull
  public final AppCompatImageView ivNumberLeft;

  @NonNull
  public final AppCompatImageView ivPlus;

  @NonNull
  public final AppCompatImageView ivQuestion;

  @NonNull
  public final AppCompatImageView ivQuestion2;

  @NonNull
  public final AppCompatImageView ivText;

  @NonNull
  public final AppCompatImageView leftPoint;

  @NonNull
  public final LinearLayoutCompat numberGroup;

  /**
   * A nested ConstraintLayout found by id below the root. Lookups for the other views still start
   * from rootView, not from this group, so bind does not depend on which container a view sits in.
   */
  @NonNull
  public final ConstraintLayout questionGroup;

  @NonNull
  public final AppCompatImageView rightPoint;

  /**
   * Typed as the app's StrokeTextView. If the tvSubtitle id belongs to a view of another class in
   * the layout, the cast of the generic lookup result throws ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final StrokeTextView tvSubtitle;

  private FoxmainLayoutCommonTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group goldGroup, @NonNull LinearLayoutCompat goldNumberGroup,
      @NonNull AppCompatImageView ivCenterGold, @NonNull AppCompatImageView ivGoldLight,
      @NonNull AppCompatImageView ivNumberLeft, @NonNull AppCompatImageView ivPlus,
      @NonNull AppCompatImageView ivQuestion, @NonNull AppCompatImageView ivQuestion2,
      @NonNull AppCompatImageView ivText, @NonNull AppCompatImageView leftPoint,
      @NonNull LinearLayoutCompat numberGroup, @NonNull ConstraintLayout questionGroup,
      @NonNull AppCompatImageView rightPoint, @NonNull StrokeTextView tvSubtitle) {
    this.rootView = rootView;
    this.goldGroup = goldGroup;
    this.goldNumberGroup = goldNumberGroup;
    this.ivCenterGold = ivCenterGold;
    this.ivGoldLight = ivGoldLight;
    this.ivNumberLeft = ivNumberLeft;
    this.ivPlus = ivPlus;
    this.ivQuestion = ivQuestion;
    this.ivQuestion2 = ivQuestion2;
    this.ivText = ivText;
    this.leftPoint = leftPoint;
    this.numberGroup = numberGroup;
    this.questionGroup = questionGroup;
    this.rightPoint = rightPoint;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainLayoutCommonTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root. Without a parent, the inflater does not turn the root element's
    // layout attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainLayoutCommonTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here. Attaching is left to the addView call,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.foxmain_layout_common_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainLayoutCommonTipsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.goldGroup;
      // Order matters only for which id is reported. With both goldGroup and tvSubtitle absent,
      // bind breaks here on the first check and the message names goldGroup.
      Group goldGroup = ViewBindings.findChildViewById(rootView, id);
      if (goldGroup == null) {
        break missingId;
      }

      id = R.id.goldNumberGroup;
      LinearLayoutCompat goldNumberGroup = ViewBindings.findChildViewById(rootView, id);
      if (goldNumberGroup == null) {
        break missingId;
      }

      id = R.id.ivCenterGold;
      AppCompatImageView ivCenterGold = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterGold == null) {
        break missingId;
      }

      id = R.id.ivGoldLight;
      AppCompatImageView ivGoldLight = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldLight == null) {
        break missingId;
      }

      id = R.id.ivNumberLeft;
      AppCompatImageView ivNumberLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivNumberLeft == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      AppCompatImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      AppCompatImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.ivQuestion2;
      AppCompatImageView ivQuestion2 = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion2 == null) {
        break missingId;
      }

      id = R.id.ivText;
      AppCompatImageView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.leftPoint;
      AppCompatImageView leftPoint = ViewBindings.findChildViewById(rootView, id);
      if (leftPoint == null) {
        break missingId;
      }

      id = R.id.numberGroup;
      LinearLayoutCompat numberGroup = ViewBindings.findChildViewById(rootView, id);
      if (numberGroup == null) {
        break missingId;
      }

      id = R.id.questionGroup;
      ConstraintLayout questionGroup = ViewBindings.findChildViewById(rootView, id);
      if (questionGroup == null) {
        break missingId;
      }

      id = R.id.rightPoint;
      AppCompatImageView rightPoint = ViewBindings.findChildViewById(rootView, id);
      if (rightPoint == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      StrokeTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The root cast happens after all fourteen checks, so a missing child is reported even when
      // the root type is also wrong.
      return new FoxmainLayoutCommonTipsBinding((ConstraintLayout) rootView, goldGroup,
          goldNumberGroup, ivCenterGold, ivGoldLight, ivNumberLeft, ivPlus, ivQuestion, ivQuestion2,
          ivText, leftPoint, numberGroup, questionGroup, rightPoint, tvSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the first missing view, for example "com.renvitix.padlearningmain:id/ivPlus" when every
    // view before it was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
