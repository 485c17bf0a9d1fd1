/*
 * Gives typed references to the back button, a plain View named block, a ViewPager2 and a
 * HomeTabLayout3 from the foxmain_activity_my_study_more_layout resource. Both inflate overloads
 * inflate the layout and pass its root to bind. bind finds the four children by id and builds the
 * instance, or throws a NullPointerException naming the first id it could not find.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvitix.padlearningmain.R;
import com.brararel.view.HomeTabLayout3;

public final class FoxmainActivityMyStudyMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final View block;

  /**
   * ViewPager2 shows no pages until the caller sets an adapter; the binding only holds the
   * reference.
   */
  @NonNull
  public final ViewPager2 myCoursePager;

  @NonNull
  public final HomeTabLayout3 tabLayout;

  private FoxmainActivityMyStudyMoreLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIv, @NonNull View block, @NonNull ViewPager2 myCoursePager,
      @NonNull HomeTabLayout3 tabLayout) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.block = block;
    this.myCoursePager = myCoursePager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainActivityMyStudyMoreLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainActivityMyStudyMoreLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root, which bind searches
    // and casts; any attach happens next through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.foxmain_activity_my_study_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainActivityMyStudyMoreLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookup order backIv, block, myCoursePager, tabLayout decides the reported id: if both
    // myCoursePager and tabLayout are missing, the exception names myCoursePager.
    missingId: {
      id = R.id.backIv;
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.block;
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.myCoursePager;
      ViewPager2 myCoursePager = ViewBindings.findChildViewById(rootView, id);
      if (myCoursePager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      HomeTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FoxmainActivityMyStudyMoreLayoutBinding((ConstraintLayout) rootView, backIv, block,
          myCoursePager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
