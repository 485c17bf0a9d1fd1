/*
 * Binds the views of the foxmain_activity_xd_resources layout to typed final fields, so callers
 * can reach them without repeated lookups. Either inflate overload builds the view tree and passes
 * it to bind. bind resolves eleven children by id in a fixed order and throws with the resource
 * name of the first one that is absent. The root ConstraintLayout is stored twice: once for
 * getRoot and once as the public rootView field, so both refer to the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.brararel.util.LightingAnimationView;
import com.brararel.view.HomeTabLayout3;

public final class FoxmainActivityXdResourcesBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. The trailing underscore keeps it apart from
   * the public rootView field, which bind fills with this same view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final View block3;

  @NonNull
  public final View block4;

  @NonNull
  public final ConstraintLayout gradeGroup;

  @NonNull
  public final HomeTabLayout3 homeTab;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout ivMoreCourseGroup;

  @NonNull
  public final LightingAnimationView lightingAnimView;

  @NonNull
  public final ImageView payEnterIv;

  @NonNull
  public final FrameLayout resourcesDataLayout;

  /**
   * Not a child lookup: bind fills it by casting the root passed in, so it is the identical object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView switchGradeRightIv;

  @NonNull
  public final TextView tvGradeName;

  private FoxmainActivityXdResourcesBinding(@NonNull ConstraintLayout rootView_, @NonNull View block3,
      @NonNull View block4, @NonNull ConstraintLayout gradeGroup, @NonNull HomeTabLayout3 homeTab,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout ivMoreCourseGroup,
      @NonNull LightingAnimationView lightingAnimView, @NonNull ImageView payEnterIv,
      @NonNull FrameLayout resourcesDataLayout, @NonNull ConstraintLayout rootView,
      @NonNull ImageView switchGradeRightIv, @NonNull TextView tvGradeName) {
    this.rootView_ = rootView_;
    this.block3 = block3;
    this.block4 = block4;
    this.gradeGroup = gradeGroup;
    this.homeTab = homeTab;
    this.ivClose = ivClose;
    this.ivMoreCourseGroup = ivMoreCourseGroup;
    this.lightingAnimView = lightingAnimView;
    this.payEnterIv = payEnterIv;
    this.resourcesDataLayout = resourcesDataLayout;
    this.rootView = rootView;
    this.switchGradeRightIv = switchGradeRightIv;
    this.tvGradeName = tvGradeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FoxmainActivityXdResourcesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater has no container from which to build layout params for
    // the root's layout attributes, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainActivityXdResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets LayoutInflater create layout params
    // from the parent while still returning the layout's own root instead of parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.foxmain_activity_xd_resources, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainActivityXdResourcesBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    // Each lookup assigns id before it searches, so when a break leaves this block, id still names
    // the view that was not found. For example, with block3 and block4 present but gradeGroup
    // absent, id holds R.id.gradeGroup.
    missingId: {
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

      id = R.id.gradeGroup;
      ConstraintLayout gradeGroup = ViewBindings.findChildViewById(rootView, id);
      if (gradeGroup == null) {
        break missingId;
      }

      id = R.id.homeTab;
      HomeTabLayout3 homeTab = ViewBindings.findChildViewById(rootView, id);
      if (homeTab == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMoreCourseGroup;
      ConstraintLayout ivMoreCourseGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreCourseGroup == null) {
        break missingId;
      }

      id = R.id.lightingAnimView;
      LightingAnimationView lightingAnimView = ViewBindings.findChildViewById(rootView, id);
      if (lightingAnimView == null) {
        break missingId;
      }

      id = R.id.payEnterIv;
      ImageView payEnterIv = ViewBindings.findChildViewById(rootView, id);
      if (payEnterIv == null) {
        break missingId;
      }

      id = R.id.resourcesDataLayout;
      FrameLayout resourcesDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (resourcesDataLayout == null) {
        break missingId;
      }

      // Because the cast sits here, a root that is not a ConstraintLayout throws
      // ClassCastException only after the first nine lookups have succeeded.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.switchGradeRightIv;
      ImageView switchGradeRightIv = ViewBindings.findChildViewById(rootView, id);
      if (switchGradeRightIv == null) {
        break missingId;
      }

      id = R.id.tvGradeName;
      TextView tvGradeName = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeName == null) {
        break missingId;
      }

      // The root is passed twice, as rootView_ and as rootView through the cast above.
      return new FoxmainActivityXdResourcesBinding((ConstraintLayout) rootView, block3, block4,
          gradeGroup, homeTab, ivClose, ivMoreCourseGroup, lightingAnimView, payEnterIv,
          resourcesDataLayout, rootView1, switchGradeRightIv, tvGradeName);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
