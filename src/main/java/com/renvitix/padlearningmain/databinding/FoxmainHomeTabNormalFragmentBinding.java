/*
 * Holds typed references to the views of the foxmain_home_tab_normal_fragment layout, so callers
 * can reach them without doing their own id lookups. Both inflate overloads create the layout and
 * pass its root to bind. bind looks up each required child by id in a fixed order and calls the
 * private constructor only when every one is found. A missing child stops binding at the first
 * absent id and throws a NullPointerException naming that resource, so no instance ever holds a
 * null field. The root must be a ConstraintLayout because bind casts it to one.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

/**
 * Every field is final and assigned once in the constructor, so a binding never changes which
 * views it points to.
 */
public final class FoxmainHomeTabNormalFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, which types it as ConstraintLayout for
   * callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields typed as plain View, such as the blocks and anchor views, are only located by id. Any
   * view class that carries this id in the layout is accepted for them.
   */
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
  public final View blockSpace;

  /**
   * Fields with a concrete type (ConstraintLayout, LinearLayout, ImageView, TextView) are cast
   * when bind assigns the lookup result. If the layout swaps the class of one of these views, bind
   * fails with a ClassCastException instead of failing later.
   */
  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final ConstraintLayout eatNum1ContentGroup;

  @NonNull
  public final LinearLayout eatNum2ContentGroup;

  @NonNull
  public final ConstraintLayout imagePlaceholderFl;

  @NonNull
  public final View leftAnchorView;

  @NonNull
  public final View leftAnchorView2;

  @NonNull
  public final View moreGroupView1;

  @NonNull
  public final View moreGroupView2;

  @NonNull
  public final ImageView noCourseDataIv;

  @NonNull
  public final View rightAnchorView;

  @NonNull
  public final View rightAnchorView2;

  @NonNull
  public final View schemeGroupView;

  @NonNull
  public final ConstraintLayout seatNum10Anchor;

  @NonNull
  public final TextView seatNum10NameTv;

  @NonNull
  public final ConstraintLayout seatNum1Anchor;

  @NonNull
  public final ImageView seatNum1MoreIv;

  @NonNull
  public final TextView seatNum1SchemeTv;

  @NonNull
  public final TextView seatNum1Tip;

  @NonNull
  public final ConstraintLayout seatNum20Anchor;

  @NonNull
  public final TextView seatNum20NameTv;

  @NonNull
  public final ConstraintLayout seatNum2Anchor;

  @NonNull
  public final ImageView seatNum2MoreIv;

  @NonNull
  public final TextView seatNum2Tip;

  @NonNull
  public final ConstraintLayout seatNum30Anchor;

  @NonNull
  public final TextView seatNum30Tip;

  @NonNull
  public final ConstraintLayout seatNum3Anchor;

  @NonNull
  public final TextView seatNum3Tip;

  @NonNull
  public final ConstraintLayout seatNumQrCodeAnchor;

  @NonNull
  public final ConstraintLayout seatNumRightAnchor;

  @NonNull
  public final View topAnchorView;

  @NonNull
  public final View topAnchorView2;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match the call in bind exactly: many neighbouring parameters share
   * the type View, so swapping two would still compile but would wire the wrong views.
   */
  private FoxmainHomeTabNormalFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View block1, @NonNull View block2, @NonNull View block3, @NonNull View block4,
      @NonNull View block5, @NonNull View blockSpace, @NonNull ConstraintLayout contentGroup,
      @NonNull ConstraintLayout eatNum1ContentGroup, @NonNull LinearLayout eatNum2ContentGroup,
      @NonNull ConstraintLayout imagePlaceholderFl, @NonNull View leftAnchorView,
      @NonNull View leftAnchorView2, @NonNull View moreGroupView1, @NonNull View moreGroupView2,
      @NonNull ImageView noCourseDataIv, @NonNull View rightAnchorView,
      @NonNull View rightAnchorView2, @NonNull View schemeGroupView,
      @NonNull ConstraintLayout seatNum10Anchor, @NonNull TextView seatNum10NameTv,
      @NonNull ConstraintLayout seatNum1Anchor, @NonNull ImageView seatNum1MoreIv,
      @NonNull TextView seatNum1SchemeTv, @NonNull TextView seatNum1Tip,
      @NonNull ConstraintLayout seatNum20Anchor, @NonNull TextView seatNum20NameTv,
      @NonNull ConstraintLayout seatNum2Anchor, @NonNull ImageView seatNum2MoreIv,
      @NonNull TextView seatNum2Tip, @NonNull ConstraintLayout seatNum30Anchor,
      @NonNull TextView seatNum30Tip, @NonNull ConstraintLayout seatNum3Anchor,
      @NonNull TextView seatNum3Tip, @NonNull ConstraintLayout seatNumQrCodeAnchor,
      @NonNull ConstraintLayout seatNumRightAnchor, @NonNull View topAnchorView,
      @NonNull View topAnchorView2) {
    this.rootView = rootView;
    this.block1 = block1;
    this.block2 = block2;
    this.block3 = block3;
    this.block4 = block4;
    this.block5 = block5;
    this.blockSpace = blockSpace;
    this.contentGroup = contentGroup;
    this.eatNum1ContentGroup = eatNum1ContentGroup;
    this.eatNum2ContentGroup = eatNum2ContentGroup;
    this.imagePlaceholderFl = imagePlaceholderFl;
    this.leftAnchorView = leftAnchorView;
    this.leftAnchorView2 = leftAnchorView2;
    this.moreGroupView1 = moreGroupView1;
    this.moreGroupView2 = moreGroupView2;
    this.noCourseDataIv = noCourseDataIv;
    this.rightAnchorView = rightAnchorView;
    this.rightAnchorView2 = rightAnchorView2;
    this.schemeGroupView = schemeGroupView;
    this.seatNum10Anchor = seatNum10Anchor;
    this.seatNum10NameTv = seatNum10NameTv;
    this.seatNum1Anchor = seatNum1Anchor;
    this.seatNum1MoreIv = seatNum1MoreIv;
    this.seatNum1SchemeTv = seatNum1SchemeTv;
    this.seatNum1Tip = seatNum1Tip;
    this.seatNum20Anchor = seatNum20Anchor;
    this.seatNum20NameTv = seatNum20NameTv;
    this.seatNum2Anchor = seatNum2Anchor;
    this.seatNum2MoreIv = seatNum2MoreIv;
    this.seatNum2Tip = seatNum2Tip;
    this.seatNum30Anchor = seatNum30Anchor;
    this.seatNum30Tip = seatNum30Tip;
    this.seatNum3Anchor = seatNum3Anchor;
    this.seatNum3Tip = seatNum3Tip;
    this.seatNumQrCodeAnchor = seatNumQrCodeAnchor;
    this.seatNumRightAnchor = seatNumRightAnchor;
    this.topAnchorView = topAnchorView;
    this.topAnchorView2 = topAnchorView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container, so its layout_ attributes
   * take effect only once the caller adds it somewhere.
   */
  @NonNull
  public static FoxmainHomeTabNormalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainHomeTabNormalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent, while attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.foxmain_home_tab_normal_fragment, parent, false);
    // When attachToParent is true, parent must be non-null. The view is added before bind runs,
    // and bind searches only under root, so it behaves the same either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root that was inflated elsewhere, for example a fragment's existing view.
   * Lookups search the descendants of rootView, so rootView itself is never matched against a
   * child id.
   */
  @NonNull
  public static FoxmainHomeTabNormalFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in field order, and only the first absent id is reported. For example, if
      // block1 and block3 are both missing, the message names block1 and the later ids are never
      // checked.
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

      id = R.id.blockSpace;
      View blockSpace = ViewBindings.findChildViewById(rootView, id);
      if (blockSpace == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      ConstraintLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.eatNum1ContentGroup;
      ConstraintLayout eatNum1ContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (eatNum1ContentGroup == null) {
        break missingId;
      }

      // The only LinearLayout in the binding. If its class changes in the layout, this declared
      // type must change with it or the assignment throws.
      id = R.id.eatNum2ContentGroup;
      LinearLayout eatNum2ContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (eatNum2ContentGroup == null) {
        break missingId;
      }

      id = R.id.imagePlaceholderFl;
      ConstraintLayout imagePlaceholderFl = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholderFl == null) {
        break missingId;
      }

      id = R.id.leftAnchorView;
      View leftAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (leftAnchorView == null) {
        break missingId;
      }

      id = R.id.leftAnchorView2;
      View leftAnchorView2 = ViewBindings.findChildViewById(rootView, id);
      if (leftAnchorView2 == null) {
        break missingId;
      }

      id = R.id.moreGroupView1;
      View moreGroupView1 = ViewBindings.findChildViewById(rootView, id);
      if (moreGroupView1 == null) {
        break missingId;
      }

      id = R.id.moreGroupView2;
      View moreGroupView2 = ViewBindings.findChildViewById(rootView, id);
      if (moreGroupView2 == null) {
        break missingId;
      }

      // Required like every other child. Hiding the view through visibility still binds, but
      // removing it from the layout makes every bind throw.
      id = R.id.noCourseDataIv;
      ImageView noCourseDataIv = ViewBindings.findChildViewById(rootView, id);
      if (noCourseDataIv == null) {
        break missingId;
      }

      id = R.id.rightAnchorView;
      View rightAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (rightAnchorView == null) {
        break missingId;
      }

      id = R.id.rightAnchorView2;
      View rightAnchorView2 = ViewBindings.findChildViewById(rootView, id);
      if (rightAnchorView2 == null) {
        break missingId;
      }

      id = R.id.schemeGroupView;
      View schemeGroupView = ViewBindings.findChildViewById(rootView, id);
      if (schemeGroupView == null) {
        break missingId;
      }

      id = R.id.seatNum10Anchor;
      ConstraintLayout seatNum10Anchor = ViewBindings.findChildViewById(rootView, id);
      if (seatNum10Anchor == null) {
        break missingId;
      }

      id = R.id.seatNum10NameTv;
      TextView seatNum10NameTv = ViewBindings.findChildViewById(rootView, id);
      if (seatNum10NameTv == null) {
        break missingId;
      }

      id = R.id.seatNum1Anchor;
      ConstraintLayout seatNum1Anchor = ViewBindings.findChildViewById(rootView, id);
      if (seatNum1Anchor == null) {
        break missingId;
      }

      id = R.id.seatNum1MoreIv;
      ImageView seatNum1MoreIv = ViewBindings.findChildViewById(rootView, id);
      if (seatNum1MoreIv == null) {
        break missingId;
      }

      id = R.id.seatNum1SchemeTv;
      TextView seatNum1SchemeTv = ViewBindings.findChildViewById(rootView, id);
      if (seatNum1SchemeTv == null) {
        break missingId;
      }

      id = R.id.seatNum1Tip;
      TextView seatNum1Tip = ViewBindings.findChildViewById(rootView, id);
      if (seatNum1Tip == null) {
        break missingId;
      }

      id = R.id.seatNum20Anchor;
      ConstraintLayout seatNum20Anchor = ViewBindings.findChildViewById(rootView, id);
      if (seatNum20Anchor == null) {
        break missingId;
      }

      id = R.id.seatNum20NameTv;
      TextView seatNum20NameTv = ViewBindings.findChildViewById(rootView, id);
      if (seatNum20NameTv == null) {
        break missingId;
      }

      id = R.id.seatNum2Anchor;
      ConstraintLayout seatNum2Anchor = ViewBindings.findChildViewById(rootView, id);
      if (seatNum2Anchor == null) {
        break missingId;
      }

      id = R.id.seatNum2MoreIv;
      ImageView seatNum2MoreIv = ViewBindings.findChildViewById(rootView, id);
      if (seatNum2MoreIv == null) {
        break missingId;
      }

      id = R.id.seatNum2Tip;
      TextView seatNum2Tip = ViewBindings.findChildViewById(rootView, id);
      if (seatNum2Tip == null) {
        break missingId;
      }

      id = R.id.seatNum30Anchor;
      ConstraintLayout seatNum30Anchor = ViewBindings.findChildViewById(rootView, id);
      if (seatNum30Anchor == null) {
        break missingId;
      }

      id = R.id.seatNum30Tip;
      TextView seatNum30Tip = ViewBindings.findChildViewById(rootView, id);
      if (seatNum30Tip == null) {
        break missingId;
      }

      id = R.id.seatNum3Anchor;
      ConstraintLayout seatNum3Anchor = ViewBindings.findChildViewById(rootView, id);
      if (seatNum3Anchor == null) {
        break missingId;
      }

      id = R.id.seatNum3Tip;
      TextView seatNum3Tip = ViewBindings.findChildViewById(rootView, id);
      if (seatNum3Tip == null) {
        break missingId;
      }

      id = R.id.seatNumQrCodeAnchor;
      ConstraintLayout seatNumQrCodeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (seatNumQrCodeAnchor == null) {
        break missingId;
      }

      id = R.id.seatNumRightAnchor;
      ConstraintLayout seatNumRightAnchor = ViewBindings.findChildViewById(rootView, id);
      if (seatNumRightAnchor == null) {
        break missingId;
      }

      id = R.id.topAnchorView;
      View topAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (topAnchorView == null) {
        break missingId;
      }

      // This is the last lookup, so passing it means every required child exists.
      id = R.id.topAnchorView2;
      View topAnchorView2 = ViewBindings.findChildViewById(rootView, id);
      if (topAnchorView2 == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups. If children are missing, the missing id is
      // reported first. If all children are present and the root is not a ConstraintLayout, this
      // line throws a ClassCastException.
      return new FoxmainHomeTabNormalFragmentBinding((ConstraintLayout) rootView, block1, block2,
          block3, block4, block5, blockSpace, contentGroup, eatNum1ContentGroup,
          eatNum2ContentGroup, imagePlaceholderFl, leftAnchorView, leftAnchorView2, moreGroupView1,
          moreGroupView2, noCourseDataIv, rightAnchorView, rightAnchorView2, schemeGroupView,
          seatNum10Anchor, seatNum10NameTv, seatNum1Anchor, seatNum1MoreIv, seatNum1SchemeTv,
          seatNum1Tip, seatNum20Anchor, seatNum20NameTv, seatNum2Anchor, seatNum2MoreIv,
          seatNum2Tip, seatNum30Anchor, seatNum30Tip, seatNum3Anchor, seatNum3Tip,
          seatNumQrCodeAnchor, seatNumRightAnchor, topAnchorView, topAnchorView2);
    }
    // Reached only through a break, so id still holds the id that failed. getResourceName turns it
    // into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never need to null-check the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
