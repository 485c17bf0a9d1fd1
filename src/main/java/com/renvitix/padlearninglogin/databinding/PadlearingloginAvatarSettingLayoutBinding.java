/*
 * Binds the avatar-setting layout: a ConstraintLayout root containing four plain Views, a
 * UserHeaderView, a HomeTabLayout3, two TextViews and a ViewPager2. Both inflate overloads build
 * the tree from R.layout.padlearinglogin_avatar_setting_layout and pass it to bind. bind resolves
 * the nine children in declaration order; the first one not found stops the sequence and its
 * resource name goes into the thrown exception. The resulting instance only holds references and
 * exposes them through final fields and getRoot.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvitix.padlearninglogin.R;
import com.brararel.view.HomeTabLayout3;
import com.brararel.view.UserHeaderView;

public final class PadlearingloginAvatarSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View block;

  @NonNull
  public final View block2;

  @NonNull
  public final View block3;

  @NonNull
  public final View block4;

  @NonNull
  public final UserHeaderView headerView;

  @NonNull
  public final HomeTabLayout3 tabLayout;

  @NonNull
  public final TextView userGradeTv;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so only bind creates instances, which guarantees every argument was found before it is
   * stored.
   */
  private PadlearingloginAvatarSettingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View block, @NonNull View block2, @NonNull View block3, @NonNull View block4,
      @NonNull UserHeaderView headerView, @NonNull HomeTabLayout3 tabLayout,
      @NonNull TextView userGradeTv, @NonNull TextView userNameTv, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.block = block;
    this.block2 = block2;
    this.block3 = block3;
    this.block4 = block4;
    this.headerView = headerView;
    this.tabLayout = tabLayout;
    this.userGradeTv = userGradeTv;
    this.userNameTv = userNameTv;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginAvatarSettingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginAvatarSettingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of parent, which bind needs;
    // attachment, if requested, is done afterward with addView.
    View root = inflater.inflate(R.layout.padlearinglogin_avatar_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginAvatarSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Declaring id above the label lets the code after the block report which lookup broke out.
    missingId: {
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

      id = R.id.headerView;
      // The generic lookup result is cast to UserHeaderView at this assignment, so a view of a
      // different type under this ID throws ClassCastException rather than the missing-view error.
      UserHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      HomeTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.userGradeTv;
      TextView userGradeTv = ViewBindings.findChildViewById(rootView, id);
      if (userGradeTv == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the root cast is unchecked and
      // throws ClassCastException for any other root type.
      return new PadlearingloginAvatarSettingLayoutBinding((ConstraintLayout) rootView, block,
          block2, block3, block4, headerView, tabLayout, userGradeTv, userNameTv, viewPager);
    }
    // Turns the failing ID into its package:type/entry name for the message; if viewPager is
    // absent, that is the name reported even when earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
