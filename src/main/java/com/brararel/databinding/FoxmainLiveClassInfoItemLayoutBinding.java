/*
 * Binds foxmain_live_class_info_item_layout, which has a ConstraintLayout root, four TextViews
 * (courseNameTv, lessonNameTv, statusTv, timeTv), a ShadowLayout goBtn and three plain Views
 * (anchorView, lineView, topSpace). inflate creates the view tree and passes it to bind, which
 * looks up the eight child ids in turn and stops at the first one missing. On success every field
 * is non-null and rootContainerView is the root itself, so callers can reach each child straight
 * from the binding.
 */
package com.brararel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararel.R;
import com.lihang.ShadowLayout;

public final class FoxmainLiveClassInfoItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView courseNameTv;

  /**
   * The lookup result is cast on assignment, so a view of another class under the goBtn id makes
   * bind throw ClassCastException instead of breaking out.
   */
  @NonNull
  public final ShadowLayout goBtn;

  @NonNull
  public final TextView lessonNameTv;

  @NonNull
  public final View lineView;

  @NonNull
  public final ConstraintLayout rootContainerView;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final View topSpace;

  private FoxmainLiveClassInfoItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull TextView courseNameTv, @NonNull ShadowLayout goBtn,
      @NonNull TextView lessonNameTv, @NonNull View lineView,
      @NonNull ConstraintLayout rootContainerView, @NonNull TextView statusTv,
      @NonNull TextView timeTv, @NonNull View topSpace) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.courseNameTv = courseNameTv;
    this.goBtn = goBtn;
    this.lessonNameTv = lessonNameTv;
    this.lineView = lineView;
    this.rootContainerView = rootContainerView;
    this.statusTv = statusTv;
    this.timeTv = timeTv;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainLiveClassInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainLiveClassInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here. Attaching happens separately below,
    // so bind always receives the layout's own root, because inflating with attachToRoot true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.foxmain_live_class_info_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainLiveClassInfoItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // Lookups run in field order, so when several ids are absent only the first in this order is
    // reported; if anchorView and timeTv are both missing, the message names anchorView.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.courseNameTv;
      TextView courseNameTv = ViewBindings.findChildViewById(rootView, id);
      if (courseNameTv == null) {
        break missingId;
      }

      id = R.id.goBtn;
      ShadowLayout goBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBtn == null) {
        break missingId;
      }

      id = R.id.lessonNameTv;
      TextView lessonNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lessonNameTv == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // This field gets no search of its own because the root is reused, so this cast can only
      // fail if rootView is not a ConstraintLayout.
      ConstraintLayout rootContainerView = (ConstraintLayout) rootView;

      id = R.id.statusTv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.topSpace;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      return new FoxmainLiveClassInfoItemLayoutBinding((ConstraintLayout) rootView, anchorView,
          courseNameTv, goBtn, lessonNameTv, lineView, rootContainerView, statusTv, timeTv,
          topSpace);
    }
    // Reached only by a break, and id still holds the last id tried, which is the missing one; for
    // example, it holds R.id.timeTv if every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
