/*
 * Holds typed references to the eleven child views of the
 * aicompantion_fake_live_stu_link_item_layout resource, together with its ConstraintLayout root.
 * Either inflate overload builds the view tree and passes its root to bind. bind looks up each
 * child by id and builds the instance only when every lookup succeeds. A missing child ends
 * binding with an exception that names it, so a caller never receives a partly filled binding.
 * Callers then read the public fields, which do not change after construction.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;
import com.brararel.view.UserHeaderView;

public final class AicompantionFakeLiveStuLinkItemLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot(), which returns it as a
   * ConstraintLayout rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserHeaderView avatarIv;

  @NonNull
  public final LinearLayout goldGroupLL;

  @NonNull
  public final TextView goldNumTv;

  /**
   * levelGroup, linkGroup and unLinkGroup are ConstraintLayout Group helpers. Setting a Group's
   * visibility applies it to every view the layout assigns to that group, so each of these fields
   * switches a whole set of views at once.
   */
  @NonNull
  public final Group levelGroup;

  @NonNull
  public final Group linkGroup;

  @NonNull
  public final FrameLayout liveRootFl;

  @NonNull
  public final ImageView tagLevelIv;

  @NonNull
  public final TextView trophyNumTv;

  @NonNull
  public final Group unLinkGroup;

  /**
   * Found below the root by id, so this ConstraintLayout is a different object from getRoot().
   */
  @NonNull
  public final ConstraintLayout userName2Fl;

  @NonNull
  public final TextView userNameTv2;

  /**
   * Private, so bind is the only way to build an instance. bind calls it only after every lookup
   * has returned a view, so no field can hold null.
   */
  private AicompantionFakeLiveStuLinkItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserHeaderView avatarIv, @NonNull LinearLayout goldGroupLL,
      @NonNull TextView goldNumTv, @NonNull Group levelGroup, @NonNull Group linkGroup,
      @NonNull FrameLayout liveRootFl, @NonNull ImageView tagLevelIv,
      @NonNull TextView trophyNumTv, @NonNull Group unLinkGroup,
      @NonNull ConstraintLayout userName2Fl, @NonNull TextView userNameTv2) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.goldGroupLL = goldGroupLL;
    this.goldNumTv = goldNumTv;
    this.levelGroup = levelGroup;
    this.linkGroup = linkGroup;
    this.liveRootFl = liveRootFl;
    this.tagLevelIv = tagLevelIv;
    this.trophyNumTv = trophyNumTv;
    this.unLinkGroup = unLinkGroup;
    this.userName2Fl = userName2Fl;
    this.userNameTv2 = userNameTv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompantionFakeLiveStuLinkItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompantionFakeLiveStuLinkItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // while still returning this layout's own root. Attaching during inflation would return parent
    // instead, and bind could not use it.
    View root = inflater.inflate(R.layout.aicompantion_fake_live_stu_link_item_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because it is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompantionFakeLiveStuLinkItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in this fixed order, and id is reset before each lookup. If avatarIv and
    // goldGroupLL exist but goldNumTv does not, the break leaves id equal to R.id.goldNumTv, and
    // the remaining eight views are never searched.
    missingId: {
      id = R.id.avatarIv;
      UserHeaderView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.goldGroupLL;
      LinearLayout goldGroupLL = ViewBindings.findChildViewById(rootView, id);
      if (goldGroupLL == null) {
        break missingId;
      }

      id = R.id.goldNumTv;
      TextView goldNumTv = ViewBindings.findChildViewById(rootView, id);
      if (goldNumTv == null) {
        break missingId;
      }

      id = R.id.levelGroup;
      Group levelGroup = ViewBindings.findChildViewById(rootView, id);
      if (levelGroup == null) {
        break missingId;
      }

      id = R.id.linkGroup;
      Group linkGroup = ViewBindings.findChildViewById(rootView, id);
      if (linkGroup == null) {
        break missingId;
      }

      id = R.id.liveRootFl;
      FrameLayout liveRootFl = ViewBindings.findChildViewById(rootView, id);
      if (liveRootFl == null) {
        break missingId;
      }

      id = R.id.tagLevelIv;
      ImageView tagLevelIv = ViewBindings.findChildViewById(rootView, id);
      if (tagLevelIv == null) {
        break missingId;
      }

      id = R.id.trophyNumTv;
      TextView trophyNumTv = ViewBindings.findChildViewById(rootView, id);
      if (trophyNumTv == null) {
        break missingId;
      }

      id = R.id.unLinkGroup;
      Group unLinkGroup = ViewBindings.findChildViewById(rootView, id);
      if (unLinkGroup == null) {
        break missingId;
      }

      id = R.id.userName2Fl;
      ConstraintLayout userName2Fl = ViewBindings.findChildViewById(rootView, id);
      if (userName2Fl == null) {
        break missingId;
      }

      id = R.id.userNameTv2;
      TextView userNameTv2 = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv2 == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. rootView must itself be a ConstraintLayout,
      // or this cast throws ClassCastException.
      return new AicompantionFakeLiveStuLinkItemLayoutBinding((ConstraintLayout) rootView, avatarIv,
          goldGroupLL, goldNumTv, levelGroup, linkGroup, liveRootFl, tagLevelIv, trophyNumTv,
          unLinkGroup, userName2Fl, userNameTv2);
    }
    // getResourceName returns the full package:type/entry form, so the message names the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
