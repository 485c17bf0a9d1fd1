/*
 * Binds the aicompanion_live_panel_view_layout layout. Its children include the project widgets
 * LivePanelImView and UserLinkView, parallel main and sub sets of avatar, dot, status, name and
 * tag views, and numbered pairs of HorizontalScrollView and LinearLayout views. An instance comes
 * either from inflate, which inflates and delegates to bind, or from bind on an existing root.
 * bind resolves nineteen ids in the order the fields are declared and builds the instance only
 * when all of them are present; otherwise it throws an exception naming the first missing one. The
 * fields are final, so re-inflating the layout needs a new binding.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.live.LivePanelImView;
import com.renvitix.aicompanion.live.UserLinkView;

public final class AicompanionLivePanelViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is assigned to LivePanelImView. If the layout puts a different class under
   * this id, the assignment in bind throws ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final LivePanelImView imView;

  @NonNull
  public final ImageView mainAvatarIv;

  /**
   * mainDot and subDot are plain View fields, so any widget class is accepted for them.
   */
  @NonNull
  public final View mainDot;

  @NonNull
  public final TextView mainStatusTv;

  @NonNull
  public final ConstraintLayout mainTeaGroup;

  @NonNull
  public final TextView mainTeaNameTv;

  @NonNull
  public final TextView mainTeaTagTv;

  /**
   * otherLinkGroup1/2 and otherLinkHsv1/2 are separate fields. bind checks only that each id
   * exists under the root, not how these views are nested relative to each other.
   */
  @NonNull
  public final LinearLayout otherLinkGroup1;

  @NonNull
  public final LinearLayout otherLinkGroup2;

  @NonNull
  public final HorizontalScrollView otherLinkHsv1;

  @NonNull
  public final HorizontalScrollView otherLinkHsv2;

  @NonNull
  public final UserLinkView selfLiveView;

  @NonNull
  public final ImageView subAvatarIv;

  @NonNull
  public final View subDot;

  @NonNull
  public final TextView subStatusTv;

  @NonNull
  public final ConstraintLayout subTeaGroup;

  @NonNull
  public final TextView subTeaNameTv;

  @NonNull
  public final TextView subTeaTagTv;

  @NonNull
  public final ConstraintLayout teaGroupCl;

  /**
   * The constructor is private, so every instance comes out of bind with all nineteen views
   * present.
   */
  private AicompanionLivePanelViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LivePanelImView imView, @NonNull ImageView mainAvatarIv, @NonNull View mainDot,
      @NonNull TextView mainStatusTv, @NonNull ConstraintLayout mainTeaGroup,
      @NonNull TextView mainTeaNameTv, @NonNull TextView mainTeaTagTv,
      @NonNull LinearLayout otherLinkGroup1, @NonNull LinearLayout otherLinkGroup2,
      @NonNull HorizontalScrollView otherLinkHsv1, @NonNull HorizontalScrollView otherLinkHsv2,
      @NonNull UserLinkView selfLiveView, @NonNull ImageView subAvatarIv, @NonNull View subDot,
      @NonNull TextView subStatusTv, @NonNull ConstraintLayout subTeaGroup,
      @NonNull TextView subTeaNameTv, @NonNull TextView subTeaTagTv,
      @NonNull ConstraintLayout teaGroupCl) {
    this.rootView = rootView;
    this.imView = imView;
    this.mainAvatarIv = mainAvatarIv;
    this.mainDot = mainDot;
    this.mainStatusTv = mainStatusTv;
    this.mainTeaGroup = mainTeaGroup;
    this.mainTeaNameTv = mainTeaNameTv;
    this.mainTeaTagTv = mainTeaTagTv;
    this.otherLinkGroup1 = otherLinkGroup1;
    this.otherLinkGroup2 = otherLinkGroup2;
    this.otherLinkHsv1 = otherLinkHsv1;
    this.otherLinkHsv2 = otherLinkHsv2;
    this.selfLiveView = selfLiveView;
    this.subAvatarIv = subAvatarIv;
    this.subDot = subDot;
    this.subStatusTv = subStatusTv;
    this.subTeaGroup = subTeaGroup;
    this.subTeaNameTv = subTeaNameTv;
    this.subTeaTagTv = subTeaTagTv;
    this.teaGroupCl = teaGroupCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionLivePanelViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attachment, so getRoot() must be
    // added to a container afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionLivePanelViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot set to false gives layout params suited to
    // parent, while leaving attachment to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.aicompanion_live_panel_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionLivePanelViewLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each id is stored before its search, so a break leaves id naming the view that failed. For
    // example, with imView through otherLinkHsv2 present and selfLiveView absent, id equals
    // R.id.selfLiveView and the message names that entry; later ids such as subAvatarIv are never
    // searched.
    missingId: {
      id = R.id.imView;
      // findChildViewById searches the views under the root. A null result is the only thing that
      // triggers a break; a wrong class fails on assignment instead.
      LivePanelImView imView = ViewBindings.findChildViewById(rootView, id);
      if (imView == null) {
        break missingId;
      }

      id = R.id.mainAvatarIv;
      ImageView mainAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (mainAvatarIv == null) {
        break missingId;
      }

      id = R.id.mainDot;
      View mainDot = ViewBindings.findChildViewById(rootView, id);
      if (mainDot == null) {
        break missingId;
      }

      id = R.id.mainStatusTv;
      TextView mainStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (mainStatusTv == null) {
        break missingId;
      }

      id = R.id.mainTeaGroup;
      ConstraintLayout mainTeaGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainTeaGroup == null) {
        break missingId;
      }

      id = R.id.mainTeaNameTv;
      TextView mainTeaNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mainTeaNameTv == null) {
        break missingId;
      }

      id = R.id.mainTeaTagTv;
      TextView mainTeaTagTv = ViewBindings.findChildViewById(rootView, id);
      if (mainTeaTagTv == null) {
        break missingId;
      }

      id = R.id.otherLinkGroup1;
      LinearLayout otherLinkGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (otherLinkGroup1 == null) {
        break missingId;
      }

      id = R.id.otherLinkGroup2;
      LinearLayout otherLinkGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (otherLinkGroup2 == null) {
        break missingId;
      }

      id = R.id.otherLinkHsv1;
      HorizontalScrollView otherLinkHsv1 = ViewBindings.findChildViewById(rootView, id);
      if (otherLinkHsv1 == null) {
        break missingId;
      }

      id = R.id.otherLinkHsv2;
      HorizontalScrollView otherLinkHsv2 = ViewBindings.findChildViewById(rootView, id);
      if (otherLinkHsv2 == null) {
        break missingId;
      }

      // This is the second project widget, and like imView its class must match, or the assignment
      // throws.
      id = R.id.selfLiveView;
      UserLinkView selfLiveView = ViewBindings.findChildViewById(rootView, id);
      if (selfLiveView == null) {
        break missingId;
      }

      id = R.id.subAvatarIv;
      ImageView subAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (subAvatarIv == null) {
        break missingId;
      }

      id = R.id.subDot;
      View subDot = ViewBindings.findChildViewById(rootView, id);
      if (subDot == null) {
        break missingId;
      }

      id = R.id.subStatusTv;
      TextView subStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (subStatusTv == null) {
        break missingId;
      }

      id = R.id.subTeaGroup;
      ConstraintLayout subTeaGroup = ViewBindings.findChildViewById(rootView, id);
      if (subTeaGroup == null) {
        break missingId;
      }

      id = R.id.subTeaNameTv;
      TextView subTeaNameTv = ViewBindings.findChildViewById(rootView, id);
      if (subTeaNameTv == null) {
        break missingId;
      }

      id = R.id.subTeaTagTv;
      TextView subTeaTagTv = ViewBindings.findChildViewById(rootView, id);
      if (subTeaTagTv == null) {
        break missingId;
      }

      id = R.id.teaGroupCl;
      ConstraintLayout teaGroupCl = ViewBindings.findChildViewById(rootView, id);
      if (teaGroupCl == null) {
        break missingId;
      }

      // This line is reached only after all nineteen lookups succeed, and the root must itself be
      // a ConstraintLayout for this cast to pass.
      return new AicompanionLivePanelViewLayoutBinding((ConstraintLayout) rootView, imView,
          mainAvatarIv, mainDot, mainStatusTv, mainTeaGroup, mainTeaNameTv, mainTeaTagTv,
          otherLinkGroup1, otherLinkGroup2, otherLinkHsv1, otherLinkHsv2, selfLiveView, subAvatarIv,
          subDot, subStatusTv, subTeaGroup, subTeaNameTv, subTeaTagTv, teaGroupCl);
    }
    // The message uses the resource name in package:type/entry form, so it identifies the view
    // without anyone having to look up a numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
