/*
 * Collects the nine child views of the foxmain_item_lead_study_plan_layout layout into final typed
 * fields under a ConstraintLayout root. inflate creates the tree and calls bind; bind can also be
 * called on a root inflated elsewhere. bind finds each child by id in declaration order, stops at
 * the first one it cannot find and throws a NullPointerException naming it; only when all nine are
 * found does it call the private constructor.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainItemLeadStudyPlanLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * anchorView and line are typed as plain View, so no type cast is applied at their lookups.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final ShadowLayout btnSl;

  @NonNull
  public final TextView btnTv;

  @NonNull
  public final TextView courseStatusTv;

  @NonNull
  public final TextView dateTimeTv;

  /**
   * dotSl and btnSl are both ShadowLayout; the views with these ids must be that class or a
   * subclass.
   */
  @NonNull
  public final ShadowLayout dotSl;

  @NonNull
  public final TextView lessonNameTv;

  @NonNull
  public final View line;

  /**
   * Declared as LottieAnimationView, so the layout's view with this id must be one or bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView liveingAnimView;

  private FoxmainItemLeadStudyPlanLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull ShadowLayout btnSl, @NonNull TextView btnTv,
      @NonNull TextView courseStatusTv, @NonNull TextView dateTimeTv, @NonNull ShadowLayout dotSl,
      @NonNull TextView lessonNameTv, @NonNull View line,
      @NonNull LottieAnimationView liveingAnimView) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.btnSl = btnSl;
    this.btnTv = btnTv;
    this.courseStatusTv = courseStatusTv;
    this.dateTimeTv = dateTimeTv;
    this.dotSl = dotSl;
    this.lessonNameTv = lessonNameTv;
    this.line = line;
    this.liveingAnimView = liveingAnimView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemLeadStudyPlanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned detached and without LayoutParams derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemLeadStudyPlanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root; attaching is done below only on
    // request.
    View root = inflater.inflate(R.layout.foxmain_item_lead_study_plan_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemLeadStudyPlanLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view ends the lookup and its id is reported.
    int id;
    // Lookups go from anchorView to liveingAnimView; if dotSl and line are both absent, id is
    // R.id.dotSl at the break and line is never checked.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.btnSl;
      ShadowLayout btnSl = ViewBindings.findChildViewById(rootView, id);
      if (btnSl == null) {
        break missingId;
      }

      id = R.id.btnTv;
      TextView btnTv = ViewBindings.findChildViewById(rootView, id);
      if (btnTv == null) {
        break missingId;
      }

      id = R.id.courseStatusTv;
      TextView courseStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (courseStatusTv == null) {
        break missingId;
      }

      id = R.id.dateTimeTv;
      TextView dateTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTv == null) {
        break missingId;
      }

      id = R.id.dotSl;
      ShadowLayout dotSl = ViewBindings.findChildViewById(rootView, id);
      if (dotSl == null) {
        break missingId;
      }

      id = R.id.lessonNameTv;
      TextView lessonNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lessonNameTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.liveingAnimView;
      // Assigning to a LottieAnimationView variable casts the found view, so a mismatched type
      // throws ClassCastException here instead of returning null.
      LottieAnimationView liveingAnimView = ViewBindings.findChildViewById(rootView, id);
      if (liveingAnimView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast requires a ConstraintLayout at
      // the top of the layout.
      return new FoxmainItemLeadStudyPlanLayoutBinding((ConstraintLayout) rootView, anchorView,
          btnSl, btnTv, courseStatusTv, dateTimeTv, dotSl, lessonNameTv, line, liveingAnimView);
    }
    // The numeric id is turned into its resource name through the root's Resources, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
