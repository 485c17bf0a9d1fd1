/*
 * Gives typed access to the login screen's views: two block views, two images, a ViewPager2, a
 * HomeTabLayout2 and a ConstraintLayout group, plus the root under a second name. inflate builds
 * the tree from the layout resource and hands it to bind, which resolves each child in field
 * order. bind stops at the first child it does not find, so the exception names the earliest
 * missing ID in that order. Instances exist only through bind, so every public field is set once
 * and never reassigned.
 */
package com.renvitix.padlearninglogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvitix.padlearninglogin.R;
import com.brararel.view.HomeTabLayout2;

public final class PadlearingloginLoginActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View block;

  @NonNull
  public final View block2;

  /**
   * This is the same object as the root. bind fills it by casting the root rather than by looking
   * it up, so it has no lookup that can fail.
   */
  @NonNull
  public final ConstraintLayout drawerLayout;

  @NonNull
  public final ImageView gddIv;

  @NonNull
  public final ImageView inputFoxIv;

  @NonNull
  public final ViewPager2 loginPager;

  @NonNull
  public final HomeTabLayout2 tabLayout;

  @NonNull
  public final ConstraintLayout topIvGroup;

  private PadlearingloginLoginActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View block, @NonNull View block2, @NonNull ConstraintLayout drawerLayout,
      @NonNull ImageView gddIv, @NonNull ImageView inputFoxIv, @NonNull ViewPager2 loginPager,
      @NonNull HomeTabLayout2 tabLayout, @NonNull ConstraintLayout topIvGroup) {
    this.rootView = rootView;
    this.block = block;
    this.block2 = block2;
    this.drawerLayout = drawerLayout;
    this.gddIv = gddIv;
    this.inputFoxIv = inputFoxIv;
    this.loginPager = loginPager;
    this.tabLayout = tabLayout;
    this.topIvGroup = topIvGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadlearingloginLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent, so the root gets no layout parameters from a parent and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadlearingloginLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent size the root. Adding the
    // view happens below only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.padlearinglogin_login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadlearingloginLoginActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its ID.
    int id;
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

      // findChildViewById searches the root's children, not the root itself, so the root's own
      // view is taken by a cast instead. A root of another type throws ClassCastException here.
      ConstraintLayout drawerLayout = (ConstraintLayout) rootView;

      id = R.id.gddIv;
      ImageView gddIv = ViewBindings.findChildViewById(rootView, id);
      if (gddIv == null) {
        break missingId;
      }

      id = R.id.inputFoxIv;
      ImageView inputFoxIv = ViewBindings.findChildViewById(rootView, id);
      if (inputFoxIv == null) {
        break missingId;
      }

      id = R.id.loginPager;
      ViewPager2 loginPager = ViewBindings.findChildViewById(rootView, id);
      if (loginPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      HomeTabLayout2 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topIvGroup;
      ConstraintLayout topIvGroup = ViewBindings.findChildViewById(rootView, id);
      if (topIvGroup == null) {
        break missingId;
      }

      return new PadlearingloginLoginActivityBinding((ConstraintLayout) rootView, block, block2,
          drawerLayout, gddIv, inputFoxIv, loginPager, tabLayout, topIvGroup);
    }
    // id still holds the ID whose lookup failed, because each step sets it before searching.
    // getResourceName turns that number into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
