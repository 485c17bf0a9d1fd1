/*
 * Maps the nine child views of the foxmain_item_home_self_study layout onto typed final fields
 * under a ConstraintLayout root. The inflate methods create the views and pass the root to bind;
 * bind looks each child up by id, breaks out of its labeled block at the first absent one and then
 * throws with that id's name. Otherwise it builds the binding, so a returned instance has a view
 * in every field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.brararel.view.CircularProgressView;
import com.lihang.ShadowLayout;

public final class FoxmainItemHomeSelfStudyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  /**
   * cpView is declared as CircularProgressView; the layout's view with this id must be that class
   * or a subclass.
   */
  @NonNull
  public final CircularProgressView cpView;

  @NonNull
  public final ImageView ivCourseCover;

  @NonNull
  public final ImageView ivTerm;

  @NonNull
  public final ShadowLayout takeOffSl;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressTips;

  @NonNull
  public final TextView tvTeaName;

  /**
   * Only bind calls this constructor, after checking that each of the nine views is non-null.
   */
  private FoxmainItemHomeSelfStudyBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull CircularProgressView cpView, @NonNull ImageView ivCourseCover,
      @NonNull ImageView ivTerm, @NonNull ShadowLayout takeOffSl, @NonNull TextView tvCourseName,
      @NonNull TextView tvProgress, @NonNull TextView tvProgressTips,
      @NonNull TextView tvTeaName) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.cpView = cpView;
    this.ivCourseCover = ivCourseCover;
    this.ivTerm = ivTerm;
    this.takeOffSl = takeOffSl;
    this.tvCourseName = tvCourseName;
    this.tvProgress = tvProgress;
    this.tvProgressTips = tvProgressTips;
    this.tvTeaName = tvTeaName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainItemHomeSelfStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root stays detached and its layout_
    // attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemHomeSelfStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item root; with true the inflater would return
    // the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.foxmain_item_home_self_study, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainItemHomeSelfStudyBinding bind(@NonNull View rootView) {
    // The first missing child view ends the lookup and its id is reported.
    int id;
    // Lookups run from bgView to tvTeaName; if tvProgress and tvTeaName are both missing, id is
    // R.id.tvProgress at the break and only tvProgress is named.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.cpView;
      CircularProgressView cpView = ViewBindings.findChildViewById(rootView, id);
      if (cpView == null) {
        break missingId;
      }

      id = R.id.ivCourseCover;
      ImageView ivCourseCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseCover == null) {
        break missingId;
      }

      id = R.id.ivTerm;
      ImageView ivTerm = ViewBindings.findChildViewById(rootView, id);
      if (ivTerm == null) {
        break missingId;
      }

      id = R.id.takeOffSl;
      // The generic result is cast to ShadowLayout on assignment, so a mismatched view type throws
      // ClassCastException here rather than breaking out.
      ShadowLayout takeOffSl = ViewBindings.findChildViewById(rootView, id);
      if (takeOffSl == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvProgressTips;
      TextView tvProgressTips = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTips == null) {
        break missingId;
      }

      id = R.id.tvTeaName;
      TextView tvTeaName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeaName == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new FoxmainItemHomeSelfStudyBinding((ConstraintLayout) rootView, bgView, cpView,
          ivCourseCover, ivTerm, takeOffSl, tvCourseName, tvProgress, tvProgressTips, tvTeaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always surfaces as a NullPointerException, not a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
