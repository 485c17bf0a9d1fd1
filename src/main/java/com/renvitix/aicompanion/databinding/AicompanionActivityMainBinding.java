/*
 * Binds a ConstraintLayout-rooted layout to a draggable DragAutoSuctionView in btnVideoHelp and
 * two FrameLayout containers, contentGroup and interactiveGroup. inflate creates the tree and
 * hands its root to bind; bind looks the three children up in order and returns a binding only
 * when all are present, otherwise it throws a NullPointerException naming the first missing id.
 */
package com.renvitix.aicompanion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.aicompanion.R;
import com.brararel.view.DragAutoSuctionView;

public final class AicompanionActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DragAutoSuctionView btnVideoHelp;

  /**
   * Matched purely by id; interactiveGroup has the same type, so the compiler cannot catch a
   * mix-up between the two.
   */
  @NonNull
  public final FrameLayout contentGroup;

  @NonNull
  public final FrameLayout interactiveGroup;

  private AicompanionActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull DragAutoSuctionView btnVideoHelp, @NonNull FrameLayout contentGroup,
      @NonNull FrameLayout interactiveGroup) {
    this.rootView = rootView;
    this.btnVideoHelp = btnVideoHelp;
    this.contentGroup = contentGroup;
    this.interactiveGroup = interactiveGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AicompanionActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AicompanionActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root; attaching below keeps bind
    // working on that same root.
    View root = inflater.inflate(R.layout.aicompanion_activity_main, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AicompanionActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The first failed lookup decides the message: with btnVideoHelp missing, id stays
      // R.id.btnVideoHelp and neither FrameLayout is searched.
      id = R.id.btnVideoHelp;
      DragAutoSuctionView btnVideoHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoHelp == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      FrameLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.interactiveGroup;
      FrameLayout interactiveGroup = ViewBindings.findChildViewById(rootView, id);
      if (interactiveGroup == null) {
        break missingId;
      }

      // Casting here, after every lookup, means a root of the wrong type throws ClassCastException
      // rather than the missing-view error.
      return new AicompanionActivityMainBinding((ConstraintLayout) rootView, btnVideoHelp,
          contentGroup, interactiveGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
