/*
 * Gives typed, final references to the views of the foxmain_activity_lead_study_plan_detail_layout
 * resource, so callers do not look each view up by id themselves. Callers either inflate the
 * layout through one of the two inflate overloads, both of which end in bind, or pass an already
 * inflated root straight to bind. bind looks up each required child by its R.id value in a fixed
 * order. It then either hands them all to the private constructor or throws a NullPointerException
 * naming the first id it could not find. Once built, the object only holds references, and getRoot
 * returns the layout's top ConstraintLayout.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

/**
 * Instances cannot be changed: every field is final and set once in the private constructor, so
 * the only way to get one is through inflate or bind.
 */
public final class FoxmainActivityLeadStudyPlanDetailLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIv;

  /**
   * Typed as plain View, so any view class in the layout satisfies this id; callers get no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View block;

  @NonNull
  public final View block2;

  @NonNull
  public final View block3;

  @NonNull
  public final View block4;

  @NonNull
  public final View block5;

  @NonNull
  public final View block6;

  @NonNull
  public final ConstraintLayout contentDescSl;

  @NonNull
  public final ConstraintLayout contentLeft;

  @NonNull
  public final ConstraintLayout contentRight;

  @NonNull
  public final ImageView dateIconIv;

  @NonNull
  public final TextView dateTimeTv;

  @NonNull
  public final ImageView descIv;

  @NonNull
  public final ImageView downFinishIv;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility changes the visibility
   * of the views it references, so those views can be shown or hidden together.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final FrameLayout exitClassFl;

  @NonNull
  public final TextView lessonNameTv;

  @NonNull
  public final TextView lessonNumTv;

  @NonNull
  public final LottieAnimationView liveingAnimView;

  @NonNull
  public final ConstraintLayout planNameLayout;

  @NonNull
  public final TextView planNameTv;

  @NonNull
  public final TextView planTimeTv;

  @NonNull
  public final ConstraintLayout reportStatusGroup;

  @NonNull
  public final ShadowLayout reportStatusSl;

  @NonNull
  public final TextView reportStatusTv;

  @NonNull
  public final TextView reportTipsTv;

  @NonNull
  public final ImageView resDownIv;

  @NonNull
  public final ConstraintLayout studyStatusCl;

  @NonNull
  public final ConstraintLayout studyStatusGroup;

  @NonNull
  public final ShadowLayout studyStatusSl;

  @NonNull
  public final TextView studyStatusTv;

  @NonNull
  public final TextView studyTipsTv;

  @NonNull
  public final ImageView switchIv;

  /**
   * Like teaInfoRv, this RecyclerView shows no rows until the caller gives it a LayoutManager and
   * an adapter; the binding sets neither.
   */
  @NonNull
  public final RecyclerView tabRv;

  @NonNull
  public final ConstraintLayout tagCl;

  @NonNull
  public final LinearLayout tagGroup;

  @NonNull
  public final ConstraintLayout teaInfoCl;

  @NonNull
  public final RecyclerView teaInfoRv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView tipTv2;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ConstraintLayout workStatusGroup;

  @NonNull
  public final ShadowLayout workStatusSl;

  @NonNull
  public final TextView workStatusTv;

  @NonNull
  public final TextView workTipsTv;

  @NonNull
  public final ShadowLayout ziliaoSl;

  @NonNull
  public final TextView ziliaoTv;

  private FoxmainActivityLeadStudyPlanDetailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIv, @NonNull View block, @NonNull View block2,
      @NonNull View block3, @NonNull View block4, @NonNull View block5, @NonNull View block6,
      @NonNull ConstraintLayout contentDescSl, @NonNull ConstraintLayout contentLeft,
      @NonNull ConstraintLayout contentRight, @NonNull ImageView dateIconIv,
      @NonNull TextView dateTimeTv, @NonNull ImageView descIv, @NonNull ImageView downFinishIv,
      @NonNull Group emptyGroup, @NonNull ImageView emptyIv, @NonNull TextView emptyTv,
      @NonNull FrameLayout exitClassFl, @NonNull TextView lessonNameTv,
      @NonNull TextView lessonNumTv, @NonNull LottieAnimationView liveingAnimView,
      @NonNull ConstraintLayout planNameLayout, @NonNull TextView planNameTv,
      @NonNull TextView planTimeTv, @NonNull ConstraintLayout reportStatusGroup,
      @NonNull ShadowLayout reportStatusSl, @NonNull TextView reportStatusTv,
      @NonNull TextView reportTipsTv, @NonNull ImageView resDownIv,
      @NonNull ConstraintLayout studyStatusCl, @NonNull ConstraintLayout studyStatusGroup,
      @NonNull ShadowLayout studyStatusSl, @NonNull TextView studyStatusTv,
      @NonNull TextView studyTipsTv, @NonNull ImageView switchIv, @NonNull RecyclerView tabRv,
      @NonNull ConstraintLayout tagCl, @NonNull LinearLayout tagGroup,
      @NonNull ConstraintLayout teaInfoCl, @NonNull RecyclerView teaInfoRv, @NonNull TextView tipTv,
      @NonNull TextView tipTv2, @NonNull TextView titleTv,
      @NonNull ConstraintLayout workStatusGroup, @NonNull ShadowLayout workStatusSl,
      @NonNull TextView workStatusTv, @NonNull TextView workTipsTv,
      @NonNull ShadowLayout ziliaoSl, @NonNull TextView ziliaoTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.block = block;
    this.block2 = block2;
    this.block3 = block3;
    this.block4 = block4;
    this.block5 = block5;
    this.block6 = block6;
    this.contentDescSl = contentDescSl;
    this.contentLeft = contentLeft;
    this.contentRight = contentRight;
    this.dateIconIv = dateIconIv;
    this.dateTimeTv = dateTimeTv;
    this.descIv = descIv;
    this.downFinishIv = downFinishIv;
    this.emptyGroup = emptyGroup;
    this.emptyIv = emptyIv;
    this.emptyTv = emptyTv;
    this.exitClassFl = exitClassFl;
    this.lessonNameTv = lessonNameTv;
    this.lessonNumTv = lessonNumTv;
    this.liveingAnimView = liveingAnimView;
    this.planNameLayout = planNameLayout;
    this.planNameTv = planNameTv;
    this.planTimeTv = planTimeTv;
    this.reportStatusGroup = reportStatusGroup;
    this.reportStatusSl = reportStatusSl;
    this.reportStatusTv = reportStatusTv;
    this.reportTipsTv = reportTipsTv;
    this.resDownIv = resDownIv;
    this.studyStatusCl = studyStatusCl;
    this.studyStatusGroup = studyStatusGroup;
    this.studyStatusSl = studyStatusSl;
    this.studyStatusTv = studyStatusTv;
    this.studyTipsTv = studyTipsTv;
    this.switchIv = switchIv;
    this.tabRv = tabRv;
    this.tagCl = tagCl;
    this.tagGroup = tagGroup;
    this.teaInfoCl = teaInfoCl;
    this.teaInfoRv = teaInfoRv;
    this.tipTv = tipTv;
    this.tipTv2 = tipTv2;
    this.titleTv = titleTv;
    this.workStatusGroup = workStatusGroup;
    this.workStatusSl = workStatusSl;
    this.workStatusTv = workStatusTv;
    this.workTipsTv = workTipsTv;
    this.ziliaoSl = ziliaoSl;
    this.ziliaoTv = ziliaoTv;
  }

  /**
   * Narrows the return type from View to ConstraintLayout, which Java allows for overrides as a
   * covariant return type, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach request, so the root gets no LayoutParams from a parent and is
   * not added to any view; the caller must place it.
   */
  @NonNull
  public static FoxmainActivityLeadStudyPlanDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainActivityLeadStudyPlanDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams matching the parent's type, while false
    // makes inflate return the layout's own root rather than the parent; bind needs that root,
    // since it searches beneath it and casts it.
    View root = inflater.inflate(R.layout.foxmain_activity_lead_study_plan_detail_layout, parent, false);
    // Attaching is done by hand after inflating; parent must be non-null whenever attachToParent
    // is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that has every required id somewhere below the root, so a layout
   * inflated elsewhere can be bound too, not only one from inflate.
   */
  @NonNull
  public static FoxmainActivityLeadStudyPlanDetailLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A labeled block instead of nested ifs: break missingId skips the constructor call and lands
    // on the throw below with id still set.
    missingId: {
      id = R.id.backIv;
      // findChildViewById searches below the root and returns null when no view there has the id;
      // its generic result is cast on assignment, so a view of the wrong class throws
      // ClassCastException here instead of being reported as missing.
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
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

      // Lookups run in alphabetical order of id name, which decides which id is reported when
      // several are missing: with both block3 and tipTv absent, the message names block3.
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

      id = R.id.block5;
      View block5 = ViewBindings.findChildViewById(rootView, id);
      if (block5 == null) {
        break missingId;
      }

      id = R.id.block6;
      View block6 = ViewBindings.findChildViewById(rootView, id);
      if (block6 == null) {
        break missingId;
      }

      id = R.id.contentDescSl;
      ConstraintLayout contentDescSl = ViewBindings.findChildViewById(rootView, id);
      if (contentDescSl == null) {
        break missingId;
      }

      id = R.id.contentLeft;
      ConstraintLayout contentLeft = ViewBindings.findChildViewById(rootView, id);
      if (contentLeft == null) {
        break missingId;
      }

      id = R.id.contentRight;
      ConstraintLayout contentRight = ViewBindings.findChildViewById(rootView, id);
      if (contentRight == null) {
        break missingId;
      }

      id = R.id.dateIconIv;
      ImageView dateIconIv = ViewBindings.findChildViewById(rootView, id);
      if (dateIconIv == null) {
        break missingId;
      }

      id = R.id.dateTimeTv;
      TextView dateTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTv == null) {
        break missingId;
      }

      id = R.id.descIv;
      ImageView descIv = ViewBindings.findChildViewById(rootView, id);
      if (descIv == null) {
        break missingId;
      }

      id = R.id.downFinishIv;
      ImageView downFinishIv = ViewBindings.findChildViewById(rootView, id);
      if (downFinishIv == null) {
        break missingId;
      }

      // Group is a View subclass, so it is found like any other child even though it draws
      // nothing.
      id = R.id.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.emptyIv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.exitClassFl;
      FrameLayout exitClassFl = ViewBindings.findChildViewById(rootView, id);
      if (exitClassFl == null) {
        break missingId;
      }

      id = R.id.lessonNameTv;
      TextView lessonNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lessonNameTv == null) {
        break missingId;
      }

      id = R.id.lessonNumTv;
      TextView lessonNumTv = ViewBindings.findChildViewById(rootView, id);
      if (lessonNumTv == null) {
        break missingId;
      }

      id = R.id.liveingAnimView;
      LottieAnimationView liveingAnimView = ViewBindings.findChildViewById(rootView, id);
      if (liveingAnimView == null) {
        break missingId;
      }

      id = R.id.planNameLayout;
      ConstraintLayout planNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (planNameLayout == null) {
        break missingId;
      }

      id = R.id.planNameTv;
      TextView planNameTv = ViewBindings.findChildViewById(rootView, id);
      if (planNameTv == null) {
        break missingId;
      }

      id = R.id.planTimeTv;
      TextView planTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (planTimeTv == null) {
        break missingId;
      }

      id = R.id.reportStatusGroup;
      ConstraintLayout reportStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (reportStatusGroup == null) {
        break missingId;
      }

      id = R.id.reportStatusSl;
      ShadowLayout reportStatusSl = ViewBindings.findChildViewById(rootView, id);
      if (reportStatusSl == null) {
        break missingId;
      }

      id = R.id.reportStatusTv;
      TextView reportStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (reportStatusTv == null) {
        break missingId;
      }

      id = R.id.reportTipsTv;
      TextView reportTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (reportTipsTv == null) {
        break missingId;
      }

      id = R.id.resDownIv;
      ImageView resDownIv = ViewBindings.findChildViewById(rootView, id);
      if (resDownIv == null) {
        break missingId;
      }

      id = R.id.studyStatusCl;
      ConstraintLayout studyStatusCl = ViewBindings.findChildViewById(rootView, id);
      if (studyStatusCl == null) {
        break missingId;
      }

      id = R.id.studyStatusGroup;
      ConstraintLayout studyStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (studyStatusGroup == null) {
        break missingId;
      }

      id = R.id.studyStatusSl;
      ShadowLayout studyStatusSl = ViewBindings.findChildViewById(rootView, id);
      if (studyStatusSl == null) {
        break missingId;
      }

      id = R.id.studyStatusTv;
      TextView studyStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (studyStatusTv == null) {
        break missingId;
      }

      id = R.id.studyTipsTv;
      TextView studyTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (studyTipsTv == null) {
        break missingId;
      }

      id = R.id.switchIv;
      ImageView switchIv = ViewBindings.findChildViewById(rootView, id);
      if (switchIv == null) {
        break missingId;
      }

      id = R.id.tabRv;
      RecyclerView tabRv = ViewBindings.findChildViewById(rootView, id);
      if (tabRv == null) {
        break missingId;
      }

      id = R.id.tagCl;
      ConstraintLayout tagCl = ViewBindings.findChildViewById(rootView, id);
      if (tagCl == null) {
        break missingId;
      }

      id = R.id.tagGroup;
      LinearLayout tagGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagGroup == null) {
        break missingId;
      }

      id = R.id.teaInfoCl;
      ConstraintLayout teaInfoCl = ViewBindings.findChildViewById(rootView, id);
      if (teaInfoCl == null) {
        break missingId;
      }

      id = R.id.teaInfoRv;
      RecyclerView teaInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (teaInfoRv == null) {
        break missingId;
      }

      id = R.id.tipTv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.tipTv2;
      TextView tipTv2 = ViewBindings.findChildViewById(rootView, id);
      if (tipTv2 == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.workStatusGroup;
      ConstraintLayout workStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (workStatusGroup == null) {
        break missingId;
      }

      id = R.id.workStatusSl;
      ShadowLayout workStatusSl = ViewBindings.findChildViewById(rootView, id);
      if (workStatusSl == null) {
        break missingId;
      }

      id = R.id.workStatusTv;
      TextView workStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (workStatusTv == null) {
        break missingId;
      }

      id = R.id.workTipsTv;
      TextView workTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (workTipsTv == null) {
        break missingId;
      }

      id = R.id.ziliaoSl;
      ShadowLayout ziliaoSl = ViewBindings.findChildViewById(rootView, id);
      if (ziliaoSl == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required view was found.
      id = R.id.ziliaoTv;
      TextView ziliaoTv = ViewBindings.findChildViewById(rootView, id);
      if (ziliaoTv == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups pass, so a root that is not a
      // ConstraintLayout fails at this line with ClassCastException.
      return new FoxmainActivityLeadStudyPlanDetailLayoutBinding((ConstraintLayout) rootView,
          backIv, block, block2, block3, block4, block5, block6, contentDescSl, contentLeft,
          contentRight, dateIconIv, dateTimeTv, descIv, downFinishIv, emptyGroup, emptyIv, emptyTv,
          exitClassFl, lessonNameTv, lessonNumTv, liveingAnimView, planNameLayout, planNameTv,
          planTimeTv, reportStatusGroup, reportStatusSl, reportStatusTv, reportTipsTv, resDownIv,
          studyStatusCl, studyStatusGroup, studyStatusSl, studyStatusTv, studyTipsTv, switchIv,
          tabRv, tagCl, tagGroup, teaInfoCl, teaInfoRv, tipTv, tipTv2, titleTv, workStatusGroup,
          workStatusSl, workStatusTv, workTipsTv, ziliaoSl, ziliaoTv);
    }
    // getResourceName turns the int id into a readable package:type/entry string, so a missing
    // ziliaoTv yields a name ending in id/ziliaoTv; the local variable may share the label's name
    // because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a fully populated binding or an
    // exception, never a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
