/*
 * Binds the views of the foxmain_select_bookversion_dialog layout: two AutoNewLineLayout
 * containers, their tip and title texts, two ShadowLayout buttons, a content ConstraintLayout and
 * four plain Views. inflate builds the layout and calls bind, which finds each of 14 IDs in field
 * order. bind returns the holder only when all are present and throws on the first one missing.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.brararel.view.AutoNewLineLayout;
import com.lihang.ShadowLayout;

/**
 * Unlike the dialog2 holder, there is no list or warning Group here; there are two
 * AutoNewLineLayout fields in their place.
 */
public final class FoxmainSelectBookversionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout anchorView;

  @NonNull
  public final View block;

  @NonNull
  public final View block2;

  @NonNull
  public final View block3;

  @NonNull
  public final View block4;

  /**
   * Bound as an AutoNewLineLayout, so the XML view at this ID must be that type or bind throws
   * ClassCastException on assignment.
   */
  @NonNull
  public final AutoNewLineLayout bookversionGroup;

  @NonNull
  public final View btnAnchor;

  @NonNull
  public final ShadowLayout btnLeft;

  @NonNull
  public final ShadowLayout btnRight;

  /**
   * A ConstraintLayout nested under the top view; it is found by searching beneath rootView, not
   * by being the root.
   */
  @NonNull
  public final ConstraintLayout contentCl;

  @NonNull
  public final AutoNewLineLayout periodGroup;

  @NonNull
  public final TextView periodTipTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView versionTipTv;

  /**
   * Private, so every instance comes from bind with all 14 views already checked non-null.
   */
  private FoxmainSelectBookversionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout anchorView, @NonNull View block, @NonNull View block2,
      @NonNull View block3, @NonNull View block4, @NonNull AutoNewLineLayout bookversionGroup,
      @NonNull View btnAnchor, @NonNull ShadowLayout btnLeft, @NonNull ShadowLayout btnRight,
      @NonNull ConstraintLayout contentCl, @NonNull AutoNewLineLayout periodGroup,
      @NonNull TextView periodTipTv, @NonNull TextView titleTv, @NonNull TextView versionTipTv) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.block = block;
    this.block2 = block2;
    this.block3 = block3;
    this.block4 = block4;
    this.bookversionGroup = bookversionGroup;
    this.btnAnchor = btnAnchor;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.contentCl = contentCl;
    this.periodGroup = periodGroup;
    this.periodTipTv = periodTipTv;
    this.titleTv = titleTv;
    this.versionTipTv = versionTipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainSelectBookversionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the top element's layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainSelectBookversionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the returned view is this layout's top view; it is added to parent
    // only when asked.
    View root = inflater.inflate(R.layout.foxmain_select_bookversion_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainSelectBookversionDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its ID.
    int id;
    // id is updated before each search, so after a break it names the lookup that failed, e.g.
    // periodGroup if only that view is absent.
    missingId: {
      id = R.id.anchorView;
      ConstraintLayout anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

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

      id = R.id.bookversionGroup;
      AutoNewLineLayout bookversionGroup = ViewBindings.findChildViewById(rootView, id);
      if (bookversionGroup == null) {
        break missingId;
      }

      id = R.id.btnAnchor;
      View btnAnchor = ViewBindings.findChildViewById(rootView, id);
      if (btnAnchor == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      ShadowLayout btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      ShadowLayout btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.contentCl;
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.periodGroup;
      AutoNewLineLayout periodGroup = ViewBindings.findChildViewById(rootView, id);
      if (periodGroup == null) {
        break missingId;
      }

      id = R.id.periodTipTv;
      TextView periodTipTv = ViewBindings.findChildViewById(rootView, id);
      if (periodTipTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.versionTipTv;
      TextView versionTipTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTipTv == null) {
        break missingId;
      }

      // Reached once all 14 lookups succeed. The cast fails with ClassCastException if bind was
      // given a view that is not a ConstraintLayout.
      return new FoxmainSelectBookversionDialogBinding((ConstraintLayout) rootView, anchorView,
          block, block2, block3, block4, bookversionGroup, btnAnchor, btnLeft, btnRight, contentCl,
          periodGroup, periodTipTv, titleTv, versionTipTv);
    }
    // The message carries the resource name rather than the raw integer, so it reads like
    // package:id/versionTipTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
