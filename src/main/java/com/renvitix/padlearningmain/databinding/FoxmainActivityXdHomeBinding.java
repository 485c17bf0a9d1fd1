/*
 * Binds the layout foxmain_activity_xd_home, whose root is a ConstraintLayout, to twenty-three
 * typed child fields, including a ViewPager2, a HomeTabLayout, a UserHeaderView, a Button and
 * several plain Views. inflate creates the tree without attaching it, optionally adds it to a
 * parent, and hands it to bind. bind resolves the children by ID one after another and throws on
 * the first missing one, so any instance has every field non-null. The fields are final, so one
 * binding stays tied to one inflated tree.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvitix.padlearningmain.R;
import com.brararel.view.HomeTabLayout;
import com.brararel.view.UserHeaderView;

public final class FoxmainActivityXdHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout, which still satisfies ViewBinding's getRoot
   * returning View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activateGroup;

  @NonNull
  public final ImageView activateIv;

  @NonNull
  public final TextView activateTv;

  /**
   * The eight block fields are plain Views; bind accepts any widget type under these IDs because
   * no subclass is required.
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
  public final Button enterLiveBtn;

  @NonNull
  public final TextView gradeTv;

  @NonNull
  public final ImageView guideIv;

  /**
   * UserHeaderView and HomeTabLayout come from com.brararel.view; bind only checks that views with
   * these IDs exist and have these types.
   */
  @NonNull
  public final UserHeaderView headerView;

  /**
   * Only looked up here; it has no adapter until the caller provides one, and nothing in this
   * class links it to homeTab.
   */
  @NonNull
  public final ViewPager2 homePager;

  @NonNull
  public final HomeTabLayout homeTab;

  @NonNull
  public final ConstraintLayout switchGradeGroup;

  @NonNull
  public final ImageView switchGradeLeftIv;

  @NonNull
  public final ImageView switchGradeRightIv;

  @NonNull
  public final ConstraintLayout userGroup;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final ConstraintLayout vipsStatusCl;

  /**
   * Only bind calls this, after checking all twenty-three child views for null; arguments are
   * matched by position, so a change to this list needs the same change to the return call in
   * bind.
   */
  private FoxmainActivityXdHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activateGroup, @NonNull ImageView activateIv,
      @NonNull TextView activateTv, @NonNull View block, @NonNull View block1, @NonNull View block2,
      @NonNull View block3, @NonNull View block4, @NonNull View block5, @NonNull View block6,
      @NonNull View block7, @NonNull Button enterLiveBtn, @NonNull TextView gradeTv,
      @NonNull ImageView guideIv, @NonNull UserHeaderView headerView,
      @NonNull ViewPager2 homePager, @NonNull HomeTabLayout homeTab,
      @NonNull ConstraintLayout switchGradeGroup, @NonNull ImageView switchGradeLeftIv,
      @NonNull ImageView switchGradeRightIv, @NonNull ConstraintLayout userGroup,
      @NonNull TextView userNameTv, @NonNull ConstraintLayout vipsStatusCl) {
    this.rootView = rootView;
    this.activateGroup = activateGroup;
    this.activateIv = activateIv;
    this.activateTv = activateTv;
    this.block = block;
    this.block1 = block1;
    this.block2 = block2;
    this.block3 = block3;
    this.block4 = block4;
    this.block5 = block5;
    this.block6 = block6;
    this.block7 = block7;
    this.enterLiveBtn = enterLiveBtn;
    this.gradeTv = gradeTv;
    this.guideIv = guideIv;
    this.headerView = headerView;
    this.homePager = homePager;
    this.homeTab = homeTab;
    this.switchGradeGroup = switchGradeGroup;
    this.switchGradeLeftIv = switchGradeLeftIv;
    this.switchGradeRightIv = switchGradeRightIv;
    this.userGroup = userGroup;
    this.userNameTv = userNameTv;
    this.vipsStatusCl = vipsStatusCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainActivityXdHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainActivityXdHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; passing true would
    // return the parent, and bind would then search the parent instead.
    View root = inflater.inflate(R.layout.foxmain_activity_xd_home, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null, as it is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainActivityXdHomeBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup; after a break it still holds the ID whose view was
    // missing.
    int id;
    // Any null lookup leaves this labeled block early and skips the return, so the code after the
    // block runs only in that case. For example, if activateGroup and activateIv exist but
    // activateTv does not, the exception names activateTv and no later ID is looked up.
    missingId: {
      id = R.id.activateGroup;
      ConstraintLayout activateGroup = ViewBindings.findChildViewById(rootView, id);
      if (activateGroup == null) {
        break missingId;
      }

      id = R.id.activateIv;
      ImageView activateIv = ViewBindings.findChildViewById(rootView, id);
      if (activateIv == null) {
        break missingId;
      }

      id = R.id.activateTv;
      TextView activateTv = ViewBindings.findChildViewById(rootView, id);
      if (activateTv == null) {
        break missingId;
      }

      id = R.id.block;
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

      id = R.id.enterLiveBtn;
      // Like every lookup, the result is cast by the assignment, so a view with this ID that is
      // not a Button throws ClassCastException instead of yielding null.
      Button enterLiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (enterLiveBtn == null) {
        break missingId;
      }

      id = R.id.gradeTv;
      TextView gradeTv = ViewBindings.findChildViewById(rootView, id);
      if (gradeTv == null) {
        break missingId;
      }

      id = R.id.guideIv;
      ImageView guideIv = ViewBindings.findChildViewById(rootView, id);
      if (guideIv == null) {
        break missingId;
      }

      id = R.id.headerView;
      UserHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.homePager;
      ViewPager2 homePager = ViewBindings.findChildViewById(rootView, id);
      if (homePager == null) {
        break missingId;
      }

      id = R.id.homeTab;
      HomeTabLayout homeTab = ViewBindings.findChildViewById(rootView, id);
      if (homeTab == null) {
        break missingId;
      }

      id = R.id.switchGradeGroup;
      ConstraintLayout switchGradeGroup = ViewBindings.findChildViewById(rootView, id);
      if (switchGradeGroup == null) {
        break missingId;
      }

      id = R.id.switchGradeLeftIv;
      ImageView switchGradeLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (switchGradeLeftIv == null) {
        break missingId;
      }

      id = R.id.switchGradeRightIv;
      ImageView switchGradeRightIv = ViewBindings.findChildViewById(rootView, id);
      if (switchGradeRightIv == null) {
        break missingId;
      }

      id = R.id.userGroup;
      ConstraintLayout userGroup = ViewBindings.findChildViewById(rootView, id);
      if (userGroup == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.vipsStatusCl;
      ConstraintLayout vipsStatusCl = ViewBindings.findChildViewById(rootView, id);
      if (vipsStatusCl == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout; binding a view of another type that still holds
      // all these children throws ClassCastException here.
      return new FoxmainActivityXdHomeBinding((ConstraintLayout) rootView, activateGroup,
          activateIv, activateTv, block, block1, block2, block3, block4, block5, block6, block7,
          enterLiveBtn, gradeTv, guideIv, headerView, homePager, homeTab, switchGradeGroup,
          switchGradeLeftIv, switchGradeRightIv, userGroup, userNameTv, vipsStatusCl);
    }
    // getResourceName gives the readable package:type/entry form of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Apart from the casts, this is bind's only failure path, so any binding that is returned has
    // every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
