/*
 * Holds direct references to the views of the foxmain_lead_study_plan_view_layout layout, so
 * callers need no lookups of their own. Either inflate overload builds the layout and passes its
 * top view to bind. bind finds each required child by ID in a fixed order and either builds the
 * holder or throws, naming the first ID it could not find. Every field is final and points into
 * the same view tree that getRoot returns.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

/**
 * Implementing ViewBinding lets generic code reach the top view through getRoot without knowing
 * this concrete type.
 */
public final class FoxmainLeadStudyPlanViewLayoutBinding implements ViewBinding {
  /**
   * This is the exact view handed to bind, cast to ConstraintLayout, and it is reached only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * As a ConstraintLayout Group, changing its visibility changes the visibility of every view it
   * references in the layout, not just the Group itself.
   */
  @NonNull
  public final Group arrowGroup;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final ImageView avatarIv2;

  @NonNull
  public final View block;

  @NonNull
  public final ConstraintLayout card1Cl;

  @NonNull
  public final ConstraintLayout card2Cl;

  @NonNull
  public final ConstraintLayout contentLL;

  /**
   * Holds only the reference; the list shows no rows until an adapter is set on it.
   */
  @NonNull
  public final RecyclerView courseRv;

  @NonNull
  public final ConstraintLayout rootContentGroup;

  @NonNull
  public final FrameLayout studyPlanFl;

  @NonNull
  public final ImageView studyPlanIv;

  @NonNull
  public final TextView studyPlanName;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView tipTv2;

  @NonNull
  public final TextView tipTv3;

  @NonNull
  public final TextView tipTv4;

  @NonNull
  public final TextView tipTv5;

  /**
   * Private, so instances come only from bind, which passes an argument only after its lookup
   * returned a non-null view.
   */
  private FoxmainLeadStudyPlanViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group arrowGroup, @NonNull ImageView arrowIv, @NonNull ImageView avatarIv,
      @NonNull ImageView avatarIv2, @NonNull View block, @NonNull ConstraintLayout card1Cl,
      @NonNull ConstraintLayout card2Cl, @NonNull ConstraintLayout contentLL,
      @NonNull RecyclerView courseRv, @NonNull ConstraintLayout rootContentGroup,
      @NonNull FrameLayout studyPlanFl, @NonNull ImageView studyPlanIv,
      @NonNull TextView studyPlanName, @NonNull TextView tipTv, @NonNull TextView tipTv2,
      @NonNull TextView tipTv3, @NonNull TextView tipTv4, @NonNull TextView tipTv5) {
    this.rootView = rootView;
    this.arrowGroup = arrowGroup;
    this.arrowIv = arrowIv;
    this.avatarIv = avatarIv;
    this.avatarIv2 = avatarIv2;
    this.block = block;
    this.card1Cl = card1Cl;
    this.card2Cl = card2Cl;
    this.contentLL = contentLL;
    this.courseRv = courseRv;
    this.rootContentGroup = rootContentGroup;
    this.studyPlanFl = studyPlanFl;
    this.studyPlanIv = studyPlanIv;
    this.studyPlanName = studyPlanName;
    this.tipTv = tipTv;
    this.tipTv2 = tipTv2;
    this.tipTv3 = tipTv3;
    this.tipTv4 = tipTv4;
    this.tipTv5 = tipTv5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainLeadStudyPlanViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout params from, so the
    // layout_ attributes on the XML's top element are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainLeadStudyPlanViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand keeps root as the layout's
    // own top view. With attach set to true, LayoutInflater would return the parent instead, and
    // bind would then search and cast the wrong view. The parent is still passed so that matching
    // layout params are made.
    View root = inflater.inflate(R.layout.foxmain_lead_study_plan_view_layout, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainLeadStudyPlanViewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its ID.
    int id;
    // id is set before each search, so on a break it holds the ID that failed. Checks run in field
    // order, so if both arrowIv and tipTv3 are missing only arrowIv is reported.
    missingId: {
      id = R.id.arrowGroup;
      Group arrowGroup = ViewBindings.findChildViewById(rootView, id);
      if (arrowGroup == null) {
        break missingId;
      }

      id = R.id.arrowIv;
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.avatarIv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.avatarIv2;
      ImageView avatarIv2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv2 == null) {
        break missingId;
      }

      id = R.id.block;
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.card1Cl;
      ConstraintLayout card1Cl = ViewBindings.findChildViewById(rootView, id);
      if (card1Cl == null) {
        break missingId;
      }

      id = R.id.card2Cl;
      ConstraintLayout card2Cl = ViewBindings.findChildViewById(rootView, id);
      if (card2Cl == null) {
        break missingId;
      }

      id = R.id.contentLL;
      ConstraintLayout contentLL = ViewBindings.findChildViewById(rootView, id);
      if (contentLL == null) {
        break missingId;
      }

      id = R.id.courseRv;
      RecyclerView courseRv = ViewBindings.findChildViewById(rootView, id);
      if (courseRv == null) {
        break missingId;
      }

      id = R.id.rootContentGroup;
      ConstraintLayout rootContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (rootContentGroup == null) {
        break missingId;
      }

      id = R.id.studyPlanFl;
      FrameLayout studyPlanFl = ViewBindings.findChildViewById(rootView, id);
      if (studyPlanFl == null) {
        break missingId;
      }

      id = R.id.studyPlanIv;
      ImageView studyPlanIv = ViewBindings.findChildViewById(rootView, id);
      if (studyPlanIv == null) {
        break missingId;
      }

      id = R.id.studyPlanName;
      TextView studyPlanName = ViewBindings.findChildViewById(rootView, id);
      if (studyPlanName == null) {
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

      id = R.id.tipTv3;
      TextView tipTv3 = ViewBindings.findChildViewById(rootView, id);
      if (tipTv3 == null) {
        break missingId;
      }

      id = R.id.tipTv4;
      TextView tipTv4 = ViewBindings.findChildViewById(rootView, id);
      if (tipTv4 == null) {
        break missingId;
      }

      id = R.id.tipTv5;
      TextView tipTv5 = ViewBindings.findChildViewById(rootView, id);
      if (tipTv5 == null) {
        break missingId;
      }

      // Reached only when all 18 lookups succeeded. The cast throws ClassCastException if bind was
      // given a view that is not a ConstraintLayout.
      return new FoxmainLeadStudyPlanViewLayoutBinding((ConstraintLayout) rootView, arrowGroup,
          arrowIv, avatarIv, avatarIv2, block, card1Cl, card2Cl, contentLL, courseRv,
          rootContentGroup, studyPlanFl, studyPlanIv, studyPlanName, tipTv, tipTv2, tipTv3, tipTv4,
          tipTv5);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // :id/tipTv3.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a holder with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
