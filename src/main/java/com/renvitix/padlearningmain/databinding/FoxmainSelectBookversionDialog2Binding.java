/*
 * Binds the views of the foxmain_select_bookversion_dialog2 layout: titles, a warning text and its
 * Group, two ShadowLayout buttons, a list and several plain Views. The inflate overloads create
 * the layout and defer to bind. bind searches beneath the top view for each of 15 IDs in field
 * order and stops at the first miss, throwing with that ID's name. Every field is final and set
 * once in the private constructor.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

/**
 * getRoot returns the ConstraintLayout that all other fields sit under.
 */
public final class FoxmainSelectBookversionDialog2Binding implements ViewBinding {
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

  @NonNull
  public final View block5;

  @NonNull
  public final View block6;

  @NonNull
  public final View btnAnchor;

  /**
   * The lookup result is assigned to a ShadowLayout variable, so a view of another type at this ID
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final ShadowLayout btnLeft;

  @NonNull
  public final ShadowLayout btnRight;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Hiding or showing this Group changes every view it references, which may include warnTipsTv,
   * depending on the layout XML.
   */
  @NonNull
  public final Group warnTipsGroup;

  @NonNull
  public final TextView warnTipsTv;

  /**
   * Private, so every instance has passed bind's null checks.
   */
  private FoxmainSelectBookversionDialog2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout anchorView, @NonNull View block, @NonNull View block2,
      @NonNull View block3, @NonNull View block4, @NonNull View block5, @NonNull View block6,
      @NonNull View btnAnchor, @NonNull ShadowLayout btnLeft, @NonNull ShadowLayout btnRight,
      @NonNull RecyclerView rv, @NonNull TextView subTitleTv, @NonNull TextView titleTv,
      @NonNull Group warnTipsGroup, @NonNull TextView warnTipsTv) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.block = block;
    this.block2 = block2;
    this.block3 = block3;
    this.block4 = block4;
    this.block5 = block5;
    this.block6 = block6;
    this.btnAnchor = btnAnchor;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.rv = rv;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.warnTipsGroup = warnTipsGroup;
    this.warnTipsTv = warnTipsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainSelectBookversionDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the top element's layout_ attributes have no container to apply to, so the
    // caller must give the view its size when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainSelectBookversionDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.foxmain_select_bookversion_dialog2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainSelectBookversionDialog2Binding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its ID.
    int id;
    // The order here sets which ID is reported. If block3 and rv are both missing, the error names
    // block3.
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

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.subTitleTv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.warnTipsGroup;
      Group warnTipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (warnTipsGroup == null) {
        break missingId;
      }

      id = R.id.warnTipsTv;
      TextView warnTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (warnTipsTv == null) {
        break missingId;
      }

      // Reached only after all 15 lookups returned non-null. A top view that is not a
      // ConstraintLayout throws ClassCastException.
      return new FoxmainSelectBookversionDialog2Binding((ConstraintLayout) rootView, anchorView,
          block, block2, block3, block4, block5, block6, btnAnchor, btnLeft, btnRight, rv,
          subTitleTv, titleTv, warnTipsGroup, warnTipsTv);
    }
    // getResourceName turns the numeric ID into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
