/*
 * Wraps the home my-course layout, turning one inflated ConstraintLayout tree into a fixed set of
 * typed view references. Callers use either inflate overload, which inflates the layout resource
 * and passes its root to bind, or call bind directly on a root they already hold. bind looks up
 * thirty-nine child views by id in a fixed order. It builds the object only when every lookup
 * succeeds; otherwise it throws, naming the first id not found. All fields are final, so each
 * reference stays tied to the one root that getRoot returns.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvitix.padlearningmain.R;
import com.renvitix.padlearningmain.widget.LeadStudyPlanView;
import com.renvitix.padlearningmain.widget.LearningEntryHorizontalScrollView;
import com.renvitix.padlearningmain.widget.WordBreadPlusView;
import com.brararel.view.HomeTabLayout3;
import com.lihang.ShadowLayout;

public final class FoxmainFragmentHomeMyCourseBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root it is given to
   * ConstraintLayout, so a layout whose top element is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aleradyStudyTv;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ShadowLayout anchorView2;

  @NonNull
  public final ConstraintLayout anchorView3;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies its visibility to the views it
   * references, so this one reference can show or hide several views together.
   */
  @NonNull
  public final Group arrowRightGroup;

  @NonNull
  public final ImageView arrowRightIv;

  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final ConstraintLayout bg1;

  @NonNull
  public final ConstraintLayout bgGroup1;

  @NonNull
  public final ConstraintLayout bgGroup2;

  @NonNull
  public final ConstraintLayout bgGroup3;

  @NonNull
  public final ConstraintLayout bgGroup4;

  /**
   * The block fields are typed as plain View, so any view class the layout uses under these ids is
   * accepted without a cast failure.
   */
  @NonNull
  public final View block;

  @NonNull
  public final View block1;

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
  public final View block7;

  @NonNull
  public final View block8;

  @NonNull
  public final View block9;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView correctRateTv;

  @NonNull
  public final ImageView goldArrowIv;

  @NonNull
  public final ImageView goldIv;

  @NonNull
  public final ConstraintLayout goldMallGroup;

  @NonNull
  public final LeadStudyPlanView leadStudyPlanView;

  @NonNull
  public final LearningEntryHorizontalScrollView learningEntryScrollView;

  @NonNull
  public final ViewPager2 myCoursePager;

  @NonNull
  public final TextView myGoldTip;

  @NonNull
  public final TextView myGoldTv;

  @NonNull
  public final HomeTabLayout3 tabLayout;

  @NonNull
  public final TextView totalDatiTv;

  @NonNull
  public final TextView totalStudyTimeTv;

  @NonNull
  public final TextView totalStudyTv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvCumulativeStudyHour;

  @NonNull
  public final WordBreadPlusView wordBreadPlusView;

  /**
   * Private, so instances come only from bind, which passes a non-null view found under the root
   * for every argument. The constructor only stores the references; it does no lookup or checking
   * of its own.
   */
  private FoxmainFragmentHomeMyCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aleradyStudyTv, @NonNull View anchorView,
      @NonNull ShadowLayout anchorView2, @NonNull ConstraintLayout anchorView3,
      @NonNull Group arrowRightGroup, @NonNull ImageView arrowRightIv,
      @NonNull ConstraintLayout bg, @NonNull ConstraintLayout bg1,
      @NonNull ConstraintLayout bgGroup1, @NonNull ConstraintLayout bgGroup2,
      @NonNull ConstraintLayout bgGroup3, @NonNull ConstraintLayout bgGroup4, @NonNull View block,
      @NonNull View block1, @NonNull View block2, @NonNull View block3, @NonNull View block4,
      @NonNull View block5, @NonNull View block6, @NonNull View block7, @NonNull View block8,
      @NonNull View block9, @NonNull ConstraintLayout contentView,
      @NonNull TextView correctRateTv, @NonNull ImageView goldArrowIv, @NonNull ImageView goldIv,
      @NonNull ConstraintLayout goldMallGroup, @NonNull LeadStudyPlanView leadStudyPlanView,
      @NonNull LearningEntryHorizontalScrollView learningEntryScrollView,
      @NonNull ViewPager2 myCoursePager, @NonNull TextView myGoldTip, @NonNull TextView myGoldTv,
      @NonNull HomeTabLayout3 tabLayout, @NonNull TextView totalDatiTv,
      @NonNull TextView totalStudyTimeTv, @NonNull TextView totalStudyTv, @NonNull TextView tv1,
      @NonNull TextView tvCumulativeStudyHour, @NonNull WordBreadPlusView wordBreadPlusView) {
    this.rootView = rootView;
    this.aleradyStudyTv = aleradyStudyTv;
    this.anchorView = anchorView;
    this.anchorView2 = anchorView2;
    this.anchorView3 = anchorView3;
    this.arrowRightGroup = arrowRightGroup;
    this.arrowRightIv = arrowRightIv;
    this.bg = bg;
    this.bg1 = bg1;
    this.bgGroup1 = bgGroup1;
    this.bgGroup2 = bgGroup2;
    this.bgGroup3 = bgGroup3;
    this.bgGroup4 = bgGroup4;
    this.block = block;
    this.block1 = block1;
    this.block2 = block2;
    this.block3 = block3;
    this.block4 = block4;
    this.block5 = block5;
    this.block6 = block6;
    this.block7 = block7;
    this.block8 = block8;
    this.block9 = block9;
    this.contentView = contentView;
    this.correctRateTv = correctRateTv;
    this.goldArrowIv = goldArrowIv;
    this.goldIv = goldIv;
    this.goldMallGroup = goldMallGroup;
    this.leadStudyPlanView = leadStudyPlanView;
    this.learningEntryScrollView = learningEntryScrollView;
    this.myCoursePager = myCoursePager;
    this.myGoldTip = myGoldTip;
    this.myGoldTv = myGoldTv;
    this.tabLayout = tabLayout;
    this.totalDatiTv = totalDatiTv;
    this.totalStudyTimeTv = totalStudyTimeTv;
    this.totalStudyTv = totalStudyTv;
    this.tv1 = tv1;
    this.tvCumulativeStudyHour = tvCumulativeStudyHour;
    this.wordBreadPlusView = wordBreadPlusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root unchanged, narrowed to ConstraintLayout instead of the View type the
    // ViewBinding interface declares.
    return rootView;
  }

  @NonNull
  public static FoxmainFragmentHomeMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is inflated without parent layout params and
    // left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainFragmentHomeMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false even when a parent is given. The parent still supplies layout
    // params, but inflate returns the layout's own root rather than the parent. That root is what
    // bind needs, and it is added to the parent below only on request.
    View root = inflater.inflate(R.layout.foxmain_fragment_home_my_course, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainFragmentHomeMyCourseBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id kept in "id".
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it; only the
    // final return leaves the block normally.
    missingId: {
      // Each step assigns id before searching, so when several views are absent the error names
      // the first in this order. For example, with both anchorView and block3 missing, the loop
      // stops at anchorView and the message names it.
      id = R.id.aleradyStudyTv;
      // ViewBindings.findChildViewById searches the views beneath rootView for the id and returns
      // null when none matches. Its generic result is cast to the declared type on assignment.
      TextView aleradyStudyTv = ViewBindings.findChildViewById(rootView, id);
      if (aleradyStudyTv == null) {
        break missingId;
      }

      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.anchorView2;
      // A ShadowLayout is required here; a different view class under this id fails the assignment
      // cast with a ClassCastException, not the missing-view exception.
      ShadowLayout anchorView2 = ViewBindings.findChildViewById(rootView, id);
      if (anchorView2 == null) {
        break missingId;
      }

      id = R.id.anchorView3;
      ConstraintLayout anchorView3 = ViewBindings.findChildViewById(rootView, id);
      if (anchorView3 == null) {
        break missingId;
      }

      id = R.id.arrowRightGroup;
      Group arrowRightGroup = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightGroup == null) {
        break missingId;
      }

      id = R.id.arrowRightIv;
      ImageView arrowRightIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightIv == null) {
        break missingId;
      }

      id = R.id.bg;
      ConstraintLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg1;
      ConstraintLayout bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.bgGroup1;
      ConstraintLayout bgGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (bgGroup1 == null) {
        break missingId;
      }

      id = R.id.bgGroup2;
      ConstraintLayout bgGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (bgGroup2 == null) {
        break missingId;
      }

      id = R.id.bgGroup3;
      ConstraintLayout bgGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (bgGroup3 == null) {
        break missingId;
      }

      id = R.id.bgGroup4;
      ConstraintLayout bgGroup4 = ViewBindings.findChildViewById(rootView, id);
      if (bgGroup4 == null) {
        break missingId;
      }

      id = R.id.block;
      // Ten block lookups follow in sequence. Each is a plain View, so only absence, never type,
      // can stop them.
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.block1;
      View block1 = ViewBindings.findChildViewById(rootView, id);
      if (block1 == null) {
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

      id = R.id.block7;
      View block7 = ViewBindings.findChildViewById(rootView, id);
      if (block7 == null) {
        break missingId;
      }

      id = R.id.block8;
      View block8 = ViewBindings.findChildViewById(rootView, id);
      if (block8 == null) {
        break missingId;
      }

      id = R.id.block9;
      View block9 = ViewBindings.findChildViewById(rootView, id);
      if (block9 == null) {
        break missingId;
      }

      id = R.id.contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.correctRateTv;
      TextView correctRateTv = ViewBindings.findChildViewById(rootView, id);
      if (correctRateTv == null) {
        break missingId;
      }

      id = R.id.goldArrowIv;
      ImageView goldArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (goldArrowIv == null) {
        break missingId;
      }

      id = R.id.goldIv;
      ImageView goldIv = ViewBindings.findChildViewById(rootView, id);
      if (goldIv == null) {
        break missingId;
      }

      id = R.id.goldMallGroup;
      ConstraintLayout goldMallGroup = ViewBindings.findChildViewById(rootView, id);
      if (goldMallGroup == null) {
        break missingId;
      }

      id = R.id.leadStudyPlanView;
      // The app's own widget types are cast the same way as the platform views, so the layout must
      // declare exactly these classes, or subclasses of them, under these ids.
      LeadStudyPlanView leadStudyPlanView = ViewBindings.findChildViewById(rootView, id);
      if (leadStudyPlanView == null) {
        break missingId;
      }

      id = R.id.learningEntryScrollView;
      LearningEntryHorizontalScrollView learningEntryScrollView = ViewBindings.findChildViewById(rootView, id);
      if (learningEntryScrollView == null) {
        break missingId;
      }

      id = R.id.myCoursePager;
      // The pager is only located here; any adapter or page setup is left to the code that
      // receives the binding.
      ViewPager2 myCoursePager = ViewBindings.findChildViewById(rootView, id);
      if (myCoursePager == null) {
        break missingId;
      }

      id = R.id.myGoldTip;
      TextView myGoldTip = ViewBindings.findChildViewById(rootView, id);
      if (myGoldTip == null) {
        break missingId;
      }

      id = R.id.myGoldTv;
      TextView myGoldTv = ViewBindings.findChildViewById(rootView, id);
      if (myGoldTv == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      HomeTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.totalDatiTv;
      TextView totalDatiTv = ViewBindings.findChildViewById(rootView, id);
      if (totalDatiTv == null) {
        break missingId;
      }

      id = R.id.totalStudyTimeTv;
      TextView totalStudyTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (totalStudyTimeTv == null) {
        break missingId;
      }

      id = R.id.totalStudyTv;
      TextView totalStudyTv = ViewBindings.findChildViewById(rootView, id);
      if (totalStudyTv == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvCumulativeStudyHour;
      TextView tvCumulativeStudyHour = ViewBindings.findChildViewById(rootView, id);
      if (tvCumulativeStudyHour == null) {
        break missingId;
      }

      id = R.id.wordBreadPlusView;
      // This is the last lookup; passing it means all thirty-nine views were found.
      WordBreadPlusView wordBreadPlusView = ViewBindings.findChildViewById(rootView, id);
      if (wordBreadPlusView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout's top element is a
      // ConstraintLayout.
      return new FoxmainFragmentHomeMyCourseBinding((ConstraintLayout) rootView, aleradyStudyTv,
          anchorView, anchorView2, anchorView3, arrowRightGroup, arrowRightIv, bg, bg1, bgGroup1,
          bgGroup2, bgGroup3, bgGroup4, block, block1, block2, block3, block4, block5, block6,
          block7, block8, block9, contentView, correctRateTv, goldArrowIv, goldIv, goldMallGroup,
          leadStudyPlanView, learningEntryScrollView, myCoursePager, myGoldTip, myGoldTv, tabLayout,
          totalDatiTv, totalStudyTimeTv, totalStudyTv, tv1, tvCumulativeStudyHour, wordBreadPlusView);
    }
    // getResourceName turns the int id into its full resource name, so the message names the view
    // instead of showing a raw number. bind never returns null: a missing view always ends in this
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
